/*
 * Declares a Runnable that can be handed to a thread or executor.
 */
package com.lanritix.blepen.service;

public class WriteDataThread implements Runnable {
  @Override
  public void run() {
  }
}
