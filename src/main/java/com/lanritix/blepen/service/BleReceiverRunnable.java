/*
 * Holds a device address, a raw data chunk and a data callback in a Runnable; the fields are
 * public and can also be reached through the getters and setters.
 */
package com.lanritix.blepen.service;

import com.lanritix.blepen.interfaces.OnBlePenDataCallBack;

public class BleReceiverRunnable implements Runnable{
  public String mac;
  public byte[] data;
  public OnBlePenDataCallBack onBlePenDataCallBack;
  /**
   * The array reference is stored as given, so later changes made by the caller show through
   * getData.
   */
  public BleReceiverRunnable(String mac, byte [] data,OnBlePenDataCallBack onBlePenDataCallBack) {
    this.mac = mac;
    this.data = data;
    this.onBlePenDataCallBack = onBlePenDataCallBack;
  }

  public byte[] getData() {
    return data;
  }

  public String getMac() {
    return mac;
  }

  @Override
  public void run() {
  }

  public void setData(byte[] data) {
    this.data = data;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }
}
