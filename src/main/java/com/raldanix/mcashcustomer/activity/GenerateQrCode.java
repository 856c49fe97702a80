package com.raldanix.mcashcustomer.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.prime.Main;
import com.raldanix.mcashcustomer.util.ActivityUtil;
import com.raldanix.mcashcustomer.util.SecurityUitls;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a QR code of the logged-in account number. The bitmap is cached in app-private storage and
 * reused on later visits.
 */
public class GenerateQrCode extends Main {
    SecurityUitls securityUitls;
    ImageView ivQrCode;

    // Account Number
    private String mCashAccountNumber;
    final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_qrcode);

        //Creating a object of SecurityUitls
        securityUitls = new SecurityUitls(this);

        //Taking instances of the following components
        ivQrCode = findViewById(R.id.ivQrCode);

        //Getting the mCash account number from the shared preference
        mCashAccountNumber = securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());

        // The stored value is the directory only. The file name here must match the one in
        // saveToInternalStorage.
        String qrPath = securityUitls.getData(this, Dictionary.APP_QR.getTitle(), Dictionary.APP_REQUIRES.getTitle());
        if( !qrPath.isEmpty()){
            //Load Qr code from local storage

            try (FileInputStream in = new FileInputStream(new File(qrPath, "mcashQR.bmp"))) {
                Bitmap cachedQr = BitmapFactory.decodeStream(in);
                if (cachedQr == null) throw new IOException("unreadable QR file");
                ivQrCode.setImageBitmap(cachedQr);
            }catch (Exception ex){
                // Any failure to read the cached file, or a file that does not decode, falls back
                // to regenerating and saving it again.
                generateQrCode(mCashAccountNumber);
            }

        }else {
            generateQrCode(mCashAccountNumber);
        }


    }

    /*@generateQrCode
     *Method to generate the QR code for mCash number
     *@params: String mCash account number
     */
    private void generateQrCode(String mCashAccountNumber) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        // With no stored account number nothing is encoded or saved, so the next visit tries
        // again.
        if (!mCashAccountNumber.isEmpty()) {
            try {
                BitMatrix bitMatrix = multiFormatWriter.encode(mCashAccountNumber, BarcodeFormat.QR_CODE, Dictionary.QR_CODE_WIDTH.getValue(), Dictionary.QR_CODE_HIGHT.getValue());
                int width = bitMatrix.getWidth();
                int height = bitMatrix.getHeight();
                // RGB_565 has no alpha channel. Every pixel is set explicitly to black or white
                // from the matrix.
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        bmp.setPixel(x, y, bitMatrix.get(x,y) ? Color.BLACK : Color.WHITE);
                    }
                }
                ivQrCode.setImageBitmap(bmp);

                // Saving the generated QR code.
                String qrPath = saveToInternalStorage(bmp);
                //saving path
                securityUitls.setData(this, Dictionary.APP_QR.getTitle(), qrPath, Dictionary.APP_REQUIRES.getTitle());

            } catch (WriterException e) {
            }
        } else {
            ActivityUtil.showToast(getApplicationContext(), "Internal Error. Unable to generate QR code.");
        }
    }

    // Close this activity when it is paused while a check class is set.
    @Override
    protected void onPause() {
        super.onPause();
        if(getCheckClass() != null && getCheckClass().length() >0 )
            finish();
    }

    /**
     * Writes PNG data despite the .bmp name. BitmapFactory detects the format from the content, so
     * loading still works.
     */
    private String saveToInternalStorage(Bitmap bitmapImage){
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // path to the app's private imageDir
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        // QR image file inside imageDir
        File qrFile=new File(directory,"mcashQR.bmp");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(qrFile);
            // Use the compress method on the Bitmap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
        // Returns the directory even when writing failed. The next load then fails to read the
        // file and regenerates it.
        return directory.getAbsolutePath();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            securityUitls.getData(this, Dictionary.LOGIN_ACCOUNT_NUMBER.getTitle(), Dictionary.PREFERENCE_NAME.getTitle());
        }catch (Exception ex){

        }
    }
}
