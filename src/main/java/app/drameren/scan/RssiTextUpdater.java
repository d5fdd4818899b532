/*
 * Writes each RSSI reading for a listed BLE device into its row's summary text, for example -60
 * becomes "-60 dBm".
 */
package app.drameren.scan;

import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.vellarex.app.ui.fragment.drameren.scan.BleDeviceAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class RssiTextUpdater implements BleDevice.RssiUpdater {
    public final BleDeviceAdapter.ViewHolder holder;

    public RssiTextUpdater(BleDeviceAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void onRssi(int rssi) {
        TextView textView = this.holder.binding.summaryText;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.textView11");
        textView.setText(rssi + " dBm");
    }
}
