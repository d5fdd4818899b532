// Stand-in for XQRCode's CaptureActivity: shows the capture layout, opens the camera, and decodes QR images with zxing.
package com.xuexiang.xqrcode.ui;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.xuexiang.xqrcode.camera.CameraManager;

public abstract class CaptureActivity extends AppCompatActivity {

    protected abstract int getCaptureLayoutId();

    /** Called after the layout is set, to look up its views. */
    protected void beforeCapture() {
    }

    protected void onCameraInitSuccess() {
    }

    protected void onCameraInitFailed() {
    }

    protected void onAnalyzeSuccess(Bitmap bitmap, String result) {
    }

    protected void onAnalyzeFailed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getCaptureLayoutId());
        beforeCapture();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            CameraManager.get().openDriver();
            onCameraInitSuccess();
        } catch (RuntimeException e) {
            onCameraInitFailed();
        }
    }

    @Override
    protected void onPause() {
        CameraManager.get().closeDriver();
        super.onPause();
    }

    /** Decodes a captured frame and reports the text it holds, or that it holds none. */
    public void analyze(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            onAnalyzeSuccess(bitmap, result.getText());
        } catch (NotFoundException e) {
            onAnalyzeFailed();
        }
    }
}
