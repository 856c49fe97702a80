/*
 * Runs a full-screen ZXing camera scanner and returns the first non-empty decoded text to the
 * caller as a result extra under RESULT_KEY_QR. The camera starts in onCreate when CAMERA
 * permission is already granted, and otherwise after onRequestPermissionsResult reports a grant; a
 * denial shows a toast and closes the page. onStop releases the camera, onRestart takes it again
 * if permission still holds, and onDestroy stops it when the page is torn down. The scanner view
 * is created at the top of onCreate, and every later lifecycle method that touches it relies on
 * that. A static field tracks the newest instance for getContext.
 */
package com.raldanix.mcashcustomer.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.prime.Main;
import com.raldanix.mcashcustomer.util.ActivityUtil;
import com.raldanix.mcashcustomer.util.AppUtils;
import com.raldanix.mcashcustomer.util.SecurityUitls;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanQrCode extends Main implements ZXingScannerView.ResultHandler {

    /**
     * The scanner is also the whole content view; it is shared by the lifecycle methods, the
     * permission callback and the result handler.
     */
    private ZXingScannerView scannerView;
    AppUtils appUtils;
    SecurityUitls securityUitls;
    private static ScanQrCode scanQrCodeInstance;
    /**
     * Returns the stored instance, or constructs one that stores itself when the field is empty.
     */
    public static Context getContext() {
        if (scanQrCodeInstance == null) {
            scanQrCodeInstance = new ScanQrCode();
        }
        return scanQrCodeInstance;
    }

    public ScanQrCode() {
        scanQrCodeInstance = this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView=new ZXingScannerView(ScanQrCode.this);
        setContentView(scannerView);
        // AppUtils is given the scanner view along with the activity, and requestPermission goes
        // through it.
        appUtils = new AppUtils(ScanQrCode.this, scannerView);
        securityUitls=new SecurityUitls(ScanQrCode.this);
        
        // With permission already granted the camera starts at once; otherwise it starts only from
        // onRequestPermissionsResult.
        if (checkPermission()) {
            if (scannerView == null) {
                scannerView = new ZXingScannerView(ScanQrCode.this);
                setContentView(scannerView);
            }
            scannerView.setResultHandler(ScanQrCode.this);
            scannerView.startCamera();
        } else {
            requestPermission();
        }
    }

    /**
     * @desc Check or ensure runtime permission of {@link Manifest.permission#CAMERA} is granted
     * or not
     *
     * @return - {true} if is granted----------{false} if not granted
     */
    private boolean checkPermission() {
        return (
                ContextCompat.checkSelfPermission(
                        getApplicationContext(),
                        Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * @desc Request proper runtime permission of {@link Manifest.permission#CAMERA}
     *
     */
    private void requestPermission() {
        appUtils.requestPermission(Manifest.permission.CAMERA);
    }

    @Override
    public void handleResult(Result result) {
        // The decoded text from the ZXing result is the only part of the scan that is passed back.
        String qrText = result.getText();
        // Empty text sets no result and leaves the scanner open.
        if (!qrText.isEmpty()){
            Intent data = new Intent();
            data.putExtra(Dictionary.RESULT_KEY_QR.getTitle(), qrText);
            // The value of REQUEST_CODE_QR is used as the result code, so the caller must test for
            // that value rather than RESULT_OK.
            setResult(Dictionary.REQUEST_CODE_QR.getValue(), data);
            finish();
        }
    }

    /**
     * @desc Release the camera while the scanner is in the background, and take it again on return
     */
    @Override
    public void onStop() {
        super.onStop();
        // After this stop, onRestart is the only place that starts the camera again.
        scannerView.stopCamera();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Permission is checked again because it can be revoked while the page is stopped; without
        // it the camera stays off.
        if (checkPermission()) {
            scannerView.setResultHandler(ScanQrCode.this);
            scannerView.startCamera();
        }
    }

    /**
     * @desc Stop camera on activity destroy
     *
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanQrCodeInstance == this) scanQrCodeInstance = null;
        // The static reference is cleared first, then the camera is released.
        scannerView.stopCamera();
    }

    /**
     * @desc Access granted runtime permission requested from this App
     *
     * @param requestCode - code of requested permission
     * @param permissions - requested permissions
     * @param grantResults - result of permitted request
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for the REQUEST_CODE_QR value are handled; any other request code is left
        // to super.
        if (requestCode == Dictionary.REQUEST_CODE_QR.getValue()) {
            // An empty grantResults array, which is what an interrupted request delivers, counts
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (scannerView == null) {
                    scannerView = new ZXingScannerView(ScanQrCode.this);
                    setContentView(scannerView);
                }
                scannerView.setResultHandler(ScanQrCode.this);
                scannerView.startCamera();
            } else {
                // Without camera access the scanner has nothing to do, so the page closes with no
                // result set.
                ActivityUtil.showToast(ScanQrCode.this, "Permission Denied, You cannot access camera");
                finish();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Called with the login account number key and preference name on every resume; the
            // result is not kept and any exception is ignored.
            securityUitls.getData(ScanQrCode.this,
                    Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(),
                    Dictionary.PREFERENCE_NAME.getTitle());

        }catch (Exception e){
        }
    }


}
