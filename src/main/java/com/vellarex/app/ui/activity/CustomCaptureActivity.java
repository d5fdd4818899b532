/*
 * Runs a code-scanning screen on top of the XQRCode capture activity and lets a scan through only
 * when its text starts with one of the listed origins. The overridden hooks bind the back and
 * flash views, read the camera's flash mode to set the starting torch state, and toggle the light
 * on click. On a decoded result, onAnalyzeSuccess either passes the text back as the activity
 * result or shows an error toast, and it closes the screen in both cases.
 */
package com.vellarex.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.vellarex.app.R;
import com.xuexiang.xqrcode.XQRCode;
import com.xuexiang.xqrcode.camera.CameraManager;
import com.xuexiang.xqrcode.ui.CaptureActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import me.hgj.jetpackmvvm.base.KtxKt;

public final class CustomCaptureActivity extends CaptureActivity implements View.OnClickListener {
    /**
     * Whether the light is on: set from the camera's flash mode at init, flipped on each flash
     * click, and read by updateTorchIcons.
     */
    public boolean torchOn;
    public AppCompatImageView flashButton;
    public AppCompatImageView flashToggleButton;

    // A scan result is accepted only when it starts with one of these origins
    public final ArrayList<String> allowedHosts = new ArrayList<>(Arrays.asList(new String[]{"http://site-one.example", "https://site-one.example", "http://site-two.example", "https://site-two.example", "http://site-three.example", "https://site-three.example", "http://192.168.0.222", "http://192.168.10.108"}));

    @Override
    public void onAnalyzeSuccess(@NonNull Bitmap bitmap, @NonNull String result) {
        // A linear search that stops at the first origin accepted by matchesOrigin; prefix stays
        // null when no entry matches.
        Iterator<String> iterator = allowedHosts.iterator();

        String prefix;
        do {
            if (!iterator.hasNext()) {
                prefix = null;
                break;
            }

            String element = iterator.next();
            if (matchesOrigin(result, element)) {
                prefix = element;
                break;
            }
        } while(true);

        // An empty scan is rejected even if an origin could match it, and an empty list entry
        // never counts as a match.
        if (result.length() != 0 && prefix != null && prefix.length() != 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_data", result);
            intent.putExtras(bundle);
            // -1 is the platform's RESULT_OK; the caller gets "result_type" 1 and the raw scanned
            // text under "result_data".
            this.setResult(-1, intent);
        } else {
            Toasty.error(KtxKt.getAppContext(), "无法识别该二维码！", Toast.LENGTH_SHORT, true).show();
        }

        // The screen closes on both branches, so a rejected code ends the scan rather than waiting
        // for another frame.
        this.finish();
    }

    private static boolean matchesOrigin(String result, String origin) {
        if (!result.startsWith(origin)) {
            return false;
        }
        int i = origin.length();
        if (i < result.length() && result.charAt(i) == ':') {
            int j = i + 1;
            while (j < result.length() && result.charAt(j) >= '0' && result.charAt(j) <= '9') {
                j++;
            }
            if (j == i + 1) {
                return false;
            }
            i = j;
        }
        if (i == result.length()) {
            return true;
        }
        char c = result.charAt(i);
        return c == '/' || c == '?' || c == '#';
    }

    @Override
    public int getCaptureLayoutId() {
        return 2131492893;
    }

    @Override
    public void beforeCapture() {
        // flashButton and flashToggleButton are dereferenced by onCameraInitSuccess,
        // onCameraInitFailed and updateTorchIcons, so these lookups have to run before those
        // calls.
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        this.flashButton = (AppCompatImageView)this.findViewById(R.id.switchFlash);
        this.flashToggleButton = (AppCompatImageView)this.findViewById(R.id.switchFlashToggle);
    }

    @Override
    public void onCameraInitSuccess() {
        this.flashButton.setVisibility(View.VISIBLE);
        this.flashToggleButton.setVisibility(View.VISIBLE);

        String flashMode = null;
        Camera camera = CameraManager.get().getCamera();
        if (camera != null) {
            flashMode = camera.getParameters().getFlashMode();
        }

        // Only the "torch" and "on" modes count as lit; a null camera, a null or empty mode, or
        // any other mode starts the torch as off.
        this.torchOn = flashMode != null && flashMode.length() > 0
                && (flashMode.equals("torch") || flashMode.equals("on"));
        this.updateTorchIcons();
        this.flashButton.setOnClickListener(this);
        this.flashToggleButton.setOnClickListener(this);
    }

    @Override
    public void onCameraInitFailed() {
        // Hides both flash buttons; onCameraInitSuccess makes them visible again.
        this.flashButton.setVisibility(View.GONE);
        this.flashToggleButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.switchFlash:
            case R.id.switchFlashToggle:
                // torchOn is flipped before the camera call. The catch undoes the flip and reports
                // devices that throw here.
                this.torchOn = !this.torchOn;

                try {
                    XQRCode.switchFlashLight(this.torchOn);
                    this.updateTorchIcons();
                } catch (RuntimeException ex) {
                    this.torchOn = !this.torchOn;
                    ex.printStackTrace();
                    Toasty.error(KtxKt.getAppContext(), "设备不支持闪光灯!", Toast.LENGTH_SHORT, true).show();
                }
        }

    }

    /**
     * Chooses one pair of drawables for each torch state, so it must run after every change to
     * torchOn that took effect on the camera.
     */
    public final void updateTorchIcons() {
        if (this.torchOn) {
            this.flashButton.setImageResource(2131230872);
            this.flashToggleButton.setImageResource(2131230873);
        } else {
            this.flashButton.setImageResource(2131230871);
            this.flashToggleButton.setImageResource(2131230870);
        }

    }
}
