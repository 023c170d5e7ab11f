/*
 * Fills the whole screen with a barcode scanner and decodes a single code. It passes the code's
 * text to the scan-login route and then closes the activity.
 */
package com.lanrozo.z_common.Custom.QRCode;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lanrozo.z_common.MyRoute.RouteActivity;

/**
 * 扫码: the camera scanner (zxing); the scanned web page's scene id goes to the scan-login confirm screen.
 */
@Route(path = "/Custom/QRCodeActivity")
public class QRCodeActivity extends AppCompatActivity {
    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcodeView = new DecoratedBarcodeView(this);
        setContentView(barcodeView);
        // decodeSingle delivers one result and stops. finish() then closes the scanner so it
        // cannot fire again.
        barcodeView.decodeSingle(result -> {
            RouteActivity.getScanLoginActivity(result.getText());
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview follows the activity lifecycle, running only between onResume and
        // onPause.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }
}
