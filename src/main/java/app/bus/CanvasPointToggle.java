/*
 * Flips a flag only when the requested value differs from the stored one, and then posts the new
 * value on the "canvas_point_change" bus channel.
 */
package app.bus;

import com.jeremyliao.liveeventbus.LiveEventBus;

import device.model.FlagRecord;

public final class CanvasPointToggle {
    public static CanvasPointToggle instance;
    public boolean enabled;

    public final void setEnabled(boolean b) {
        boolean current = this.enabled;
        if (current == b) {
            return;
        }
        // Since current differs from b here, !current equals b; a repeated call with the same
        // value posts nothing.
        this.enabled = !current;
        LiveEventBus.get("canvas_point_change").post(new FlagRecord(this.enabled));
    }

    public CanvasPointToggle() {}
}
