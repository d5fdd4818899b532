// Stand-in for XQRCode's CameraManager: holds the platform camera while the capture screen is open.
package com.xuexiang.xqrcode.camera;

import android.hardware.Camera;

public final class CameraManager {

    private static final CameraManager INSTANCE = new CameraManager();

    private Camera camera;

    private CameraManager() {
    }

    public static CameraManager get() {
        return INSTANCE;
    }

    /** The open camera, or null while none is open. */
    public Camera getCamera() {
        return camera;
    }

    /** Opens the back camera; throws when the device has none or it is in use. */
    public void openDriver() {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no camera");
            }
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
