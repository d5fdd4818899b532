// Stand-in for XQRCode's XQRCode entry class: the torch switch of the open camera.
package com.xuexiang.xqrcode;

import android.hardware.Camera;

import com.xuexiang.xqrcode.camera.CameraManager;

public final class XQRCode {

    private XQRCode() {
    }

    /** Turns the torch of the open camera on or off; throws when no camera is open or it has no torch. */
    public static void switchFlashLight(boolean isEnable) {
        Camera camera = CameraManager.get().getCamera();
        if (camera == null) {
            throw new RuntimeException("camera is not open");
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(isEnable ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }
}
