/*
 * Turns system Bluetooth broadcasts into calls on the BluetoothSPPManager singleton. Discovery
 * start, each found device and discovery end go to its scan listener, and adapter connection-state
 * changes go to stateChange. Intents with any other action are ignored. The receiver keeps no
 * state of its own, so each broadcast is handled on its own.
 */
package com.lanritix.blepen.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanritix.blepen.helper.BluetoothSPPManager;

public class BluetoothScanReceiver extends BroadcastReceiver {
  public final String TAG = BluetoothScanReceiver.class.getSimpleName();

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
      // Scan events reach only the listener registered on the manager singleton; when none is
      // registered, the event is dropped.
      if (BluetoothSPPManager.getInstance().getOnBluetoothScanListener() != null) {
        BluetoothSPPManager.getInstance().getOnBluetoothScanListener().onScanStarted();
      }
    } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
      // The found device comes from the intent's EXTRA_DEVICE extra and is passed to onScanning as
      // given.
      BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
      device.getBondState();
      if (BluetoothSPPManager.getInstance().getOnBluetoothScanListener() != null) {
        BluetoothSPPManager.getInstance().getOnBluetoothScanListener().onScanning(device);
      }
    } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
      if (BluetoothSPPManager.getInstance().getOnBluetoothScanListener() != null) {
        BluetoothSPPManager.getInstance().getOnBluetoothScanListener().onScanFinished();
      }
    } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
      //连接状态发生改变
      int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
      // A missing EXTRA_CONNECTION_STATE is passed on as 0.
      BluetoothSPPManager.getInstance().stateChange(state);
    }
  }
}
