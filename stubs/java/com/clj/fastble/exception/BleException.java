// Stand-in for FastBle (not served): a failed BLE operation and its description.
package com.clj.fastble.exception;

public class BleException extends Exception {

    public BleException(String description) {
        super(description);
    }

    public String getDescription() {
        return getMessage();
    }
}
