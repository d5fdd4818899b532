/*
 * Holds no state; the boolean given to the constructor is discarded.
 */
package device.model;

public final class FlagRecord {
    public FlagRecord(boolean flag) {
    }

    public FlagRecord() {
    }
}
