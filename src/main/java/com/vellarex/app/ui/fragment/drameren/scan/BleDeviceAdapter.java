/*
 * Binds a list of BLE devices into RecyclerView rows. Each row shows the device name, a connected
 * or disconnected icon, and error, fail and loading indicators. Row state comes from public fields
 * on the adapter: loadingDevice and isLoading decide which row is pressed and shows the spinner.
 * Each row is matched by address against errorDevices and failDevices. Code outside the adapter
 * changes these fields, and rows only reflect the change when they are rebound, for example
 * through notifyDataSetChanged or stopLoading.
 */
package com.vellarex.app.ui.fragment.drameren.scan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;
import app.drameren.scan.RssiTextUpdater;

import com.lanritix.blepen.helper.BleManagerHelper;
import com.vellarex.app.R;
import com.vellarex.app.databinding.DrameRenScanListItemBinding;
import com.clj.fastble.data.BleDevice;
import com.xuexiang.xui.adapter.recyclerview.XRecyclerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The base adapter stores items as Object and bindData casts each one to BleDevice, so only
 * BleDevice items may be added to its data.
 */
public final class BleDeviceAdapter extends XRecyclerAdapter {

    /**
     * Matched against rows by address rather than by object identity, both for the pressed state
     * and for the spinner.
     */
    public BleDevice loadingDevice;
    /**
     * true if it is in progress
     */
    public boolean isLoading;
    /**
     * Devices whose rows show the title text as an error marker; matched by address, and an empty
     * list hides the marker on every row.
     */
    public List<BleDevice> errorDevices;
    /**
     * Devices whose rows show the subtitle text as a fail marker, matched by address in the same
     * way as errorDevices.
     */
    public List<BleDevice> failDevices;


    /**
     * Both lists start empty rather than null, so bindData can iterate them without null checks.
     */
    public BleDeviceAdapter() {
        this.errorDevices = new ArrayList<>();
        this.failDevices = new ArrayList<>();
    }

    /**
     * Turns the spinner off on every row by rebinding all of them; loadingDevice is left
     * unchanged, so its row stays pressed until that field changes.
     */
    public final void stopLoading() {
        this.isLoading = false;
        this.notifyDataSetChanged();
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter as well as the row
     * binding.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final DrameRenScanListItemBinding binding;

        public ViewHolder(@NonNull DrameRenScanListItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position, Object item) {
        // These casts throw ClassCastException if the holder was not created by getViewHolder or
        // the item is not a BleDevice.
        BleDeviceAdapter.ViewHolder viewHolder = (ViewHolder) holder;
        BleDevice bean = (BleDevice) item;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // A null item binds nothing, so a recycled row keeps whatever the previous item drew.
        if (bean != null) {
            Intrinsics.checkNotNullParameter(bean, "bean");
                // Hands the device to the layout's binding expressions; they are applied by
                // executePendingBindings at the end of this method.
                viewHolder.binding.setItemState(bean);
                TextView nameText = viewHolder.binding.detailText;
                Intrinsics.checkNotNullExpressionValue(nameText, "binding.textView5");
                nameText.setText(AppUtils.getDeviceName(bean));
                // Gives the device a new updater tied to this holder, replacing one left by an
                // earlier bind, so later signal-strength updates go to the row now showing it.
                bean.rssiUpdater = new RssiTextUpdater(viewHolder);

                if (BleManagerHelper.getInstance().isConnected(bean)) {
                    viewHolder.binding.thumbnail.setImageResource(R.drawable.ic_pen_connected);
                } else {
                    viewHolder.binding.thumbnail.setImageResource(R.drawable.ic_pen_disconnected);
                }
                View root = viewHolder.binding.getRoot();
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                BleDevice pressedDevice = this.loadingDevice;
                // areEqual is null-safe and treats two nulls as equal, so with no loadingDevice
                // only a device whose own address is null would be drawn pressed.
                root.setPressed(Intrinsics.areEqual(pressedDevice != null ? pressedDevice.getAddress() : null, bean.getAddress()));
                // Linear search for the first error entry with the same address; errorMatch ends
                // as null when nothing matches. A different BleDevice object with the same address
                // still counts as a match.
                Iterator<BleDevice> errorIterator = this.errorDevices.iterator();
                Object errorMatch;
                while (true) {
                    if (errorIterator.hasNext()) {
                        errorMatch = errorIterator.next();
                        if (Intrinsics.areEqual(((BleDevice) errorMatch).getAddress(), bean.getAddress())) {
                            break;
                        }
                    } else {
                        errorMatch = null;
                        break;
                    }
                }
                BleDevice errorDevice = (BleDevice) errorMatch;
                // Same address search over failDevices; failMatch is null when no entry matches.
                Iterator<BleDevice> failIterator = this.failDevices.iterator();
                Object failMatch;
                while (true) {
                    if (failIterator.hasNext()) {
                        failMatch = failIterator.next();
                        if (Intrinsics.areEqual(((BleDevice) failMatch).getAddress(), bean.getAddress())) {
                            break;
                        }
                    } else {
                        failMatch = null;
                        break;
                    }
                }
                BleDevice failDevice = (BleDevice) failMatch;
                TextView errorText = viewHolder.binding.titleText;
                Intrinsics.checkNotNullExpressionValue(errorText, "binding.errorText");
                // 8 is View.GONE and 0 is View.VISIBLE, so each marker shows only when its search
                // found a match.
                errorText.setVisibility(errorDevice == null ? 8 : 0);
                TextView failText = viewHolder.binding.subtitleText;
                Intrinsics.checkNotNullExpressionValue(failText, "binding.failText");
                failText.setVisibility(failDevice == null ? 8 : 0);
                // The spinner shows only while isLoading is true, and only on the row whose
                // address equals loadingDevice's. Every other case sets GONE explicitly, because a
                // recycled row may still have it visible from an earlier bind.
                if (this.isLoading) {
                    BleDevice currentDevice = this.loadingDevice;
                    if (Intrinsics.areEqual(currentDevice != null ? currentDevice.getAddress() : null, bean.getAddress())) {
                        View loadingView = viewHolder.binding.loadingView;
                        Intrinsics.checkNotNullExpressionValue(loadingView, "binding.miniLoadingView");
                        loadingView.setVisibility(View.VISIBLE);
                    } else {
                        View hiddenLoadingView = viewHolder.binding.loadingView;
                        Intrinsics.checkNotNullExpressionValue(hiddenLoadingView, "binding.miniLoadingView");
                        hiddenLoadingView.setVisibility(View.GONE);
                    }
                } else {
                    View idleLoadingView = viewHolder.binding.loadingView;
                    Intrinsics.checkNotNullExpressionValue(idleLoadingView, "binding.miniLoadingView");
                    idleLoadingView.setVisibility(View.GONE);
                }
                // Applies the pending binding changes now instead of on the next frame, so the row
                // is already correct when RecyclerView lays it out.
                viewHolder.binding.executePendingBindings();

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row view to the parent itself; the
        // parent is still passed so the row's layout params are resolved against it.
        DrameRenScanListItemBinding inflate = DrameRenScanListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "DrameRenScanListItemBind…      false\n            )");
        return new BleDeviceAdapter.ViewHolder(inflate);
    }
}
