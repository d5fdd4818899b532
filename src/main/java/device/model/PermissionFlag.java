/*
 * A mutable boolean holder; the no-argument constructor leaves granted false.
 */
package device.model;

public final class PermissionFlag {
    public PermissionFlag(boolean granted) {
        this.granted = granted;
    }

    public PermissionFlag() {
        this.granted = false;
    }

    public boolean granted = false;
}
