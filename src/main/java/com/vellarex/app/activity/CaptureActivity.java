/*
 * Hosts the ZXing barcode scanner screen. onCreate builds the scanner view from a layout, hands it
 * to a CaptureManager, starts decoding, and wires a close button that finishes the activity. Every
 * lifecycle, permission and saved-state callback is forwarded to that same CaptureManager, so it
 * must exist before onResume runs.
 */
package com.vellarex.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.vellarex.app.R;

public class CaptureActivity extends Activity {
    private DecoratedBarcodeView barcodeView;
    private CaptureManager capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        barcodeView = initBarcodeView();

        capture = new CaptureManager(this, barcodeView);
        // Reads the scan options from the launching intent and any saved state before decoding
        // starts.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();

        initListeners();
    }

    private void initListeners() {
        ((ImageView) findViewById(R.id.close_zxing_barcode_scanner)).setOnClickListener(
                (view -> onCloseClicked(view)
        ));
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Override to use a different layout.
     *
     * @return the DecoratedBarcodeView
     */
    protected DecoratedBarcodeView initBarcodeView() {
        // Subclasses can override this to supply another layout, but it must still contain a view
        // with the zxing_barcode_scanner id.
        setContentView(R.layout.activity_capture);

        return findViewById(R.id.zxing_barcode_scanner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the scanner view consumes stop here, and any other key falls through to the
        // Activity's default handling.
        return (barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event));
    }
}
