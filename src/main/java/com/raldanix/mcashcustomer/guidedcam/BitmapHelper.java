package com.raldanix.mcashcustomer.guidedcam;

import android.graphics.Bitmap;

/**
 * Hands the captured selfie from BlinkProfileCapture to RegStep5Activity. A Bitmap is too large
 * for an intent extra, so it is kept here instead.
 */
public class BitmapHelper {
    public static Bitmap selfieBitmap;
}
