/*
 * Runs Google Mobile Vision face detection on the front camera and turns each tracked face's
 * eye-open probabilities into blink counts. The camera source and detector are built in onCreate
 * when camera permission is already held, or in onRequestPermissionsResult once it is granted.
 * Preview and detection start only when the SurfaceView's surface is created. Each EyesTracker
 * runs a three-state open, closed, open machine and adds to the activity-wide blinkCount, and the
 * fifth counted blink triggers takePicture, whose callback mirrors and rotates the image. Pausing,
 * destroying, losing the surface, losing the face and the picture callback all reset blinkCount,
 * so any interruption restarts the count from zero.
 */
package com.raldanix.mcashcustomer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.raldanix.mcashcustomer.R;
import com.raldanix.mcashcustomer.guidedcam.BitmapHelper;
import com.raldanix.mcashcustomer.util.AppUtils;

import java.util.ArrayList;

/**
 * Captures a front-camera photo after five blinks, stores it in BitmapHelper.selfieBitmap and
 * finishes with RESULT_OK.
 */
public class BlinkProfileCapture extends AppCompatActivity {
    private static final String featureName = "Image Capture";
    AppUtils appUtils;
    ArrayAdapter adapter;
    FaceDetector detector;
    ArrayList<String> list = new ArrayList<>();
    CameraSource cameraSource;
    SurfaceView cameraView;
    /**
     * Blinks counted so far across all trackers; displayCounter derives the remaining-blinks text
     * from it, and the capture fires when it reaches 5.
     */
    int blinkCount = 0;
    TextView statusText;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    static int REQUEST_CAMERA_PERMISSION = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View view = getLayoutInflater().inflate(R.layout.activity_blink_profile_capture, null);
        setContentView(view);
        appUtils = new AppUtils(this, view);
        cameraView = findViewById(R.id.surface_view);
        statusText = findViewById(R.id.textView);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list);
        // Without camera permission the camera source is built only once it is granted, which is
        // why onPause and onDestroy check it for null.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            appUtils.showPopup(featureName, "Grant Permission to Take Profile Picture");
        } else {
            createCameraSource();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, since the request in onCreate asks for the
        // camera permission alone; a denial leaves cameraSource null and nothing starts.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createCameraSource();
        }
    }

    public void createCameraSource() {
        // ALL_CLASSIFICATIONS makes the detector compute the eye-open probabilities that
        // EyesTracker reads, and tracking keeps one tracker following the same face across frames.
        detector = new FaceDetector.Builder(this)
                .setTrackingEnabled(true)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .setMode(FaceDetector.FAST_MODE)
                .build();
        cameraSource = new CameraSource.Builder(this, detector)
                .setRequestedPreviewSize(1024, 768)
                .setFacing(CameraSource.CAMERA_FACING_FRONT)
                .setRequestedFps(30.0f)
                .build();

        // The camera cannot start before the preview surface exists, so starting and attaching the
        // processor wait for surfaceCreated; a failure there is only printed.
        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    cameraSource.start(cameraView.getHolder());
                    // Each newly tracked face gets its own EyesTracker and state, but all trackers
                    // add to the shared blinkCount counter.
                    detector.setProcessor(new MultiProcessor.Builder<>(new FaceTrackerFactory()).build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stopping here and resetting the count means a recreated surface begins a fresh
                // five-blink sequence.
                cameraSource.stop();
                resetBlinkCount();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(cameraSource != null)
            cameraSource.stop();
        resetBlinkCount();
    }

    /**
     * Tracker callbacks come from the detector rather than the UI thread, so the TextView is only
     * touched inside runOnUiThread.
     */
    public void showStatus(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusText.setText(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(cameraSource != null)
            cameraSource.release();
        resetBlinkCount();
    }

    private class FaceTrackerFactory implements MultiProcessor.Factory<Face> {
        @Override
        public Tracker<Face> create(Face face) {
            return new EyesTracker();
        }
    }

    private class EyesTracker extends Tracker<Face> {
        /**
         * Together the two thresholds give hysteresis: openness must rise above 0.85 to count as
         * open and fall below 0.4 to count as closed, so a value such as 0.6 leaves the state
         * unchanged.
         */
        private final float OPEN_THRESHOLD = 0.85f;
        private final float CLOSE_THRESHOLD = 0.4f;

        /**
         * 0 waits for open eyes, 1 holds open eyes and waits for a close, 2 holds closed eyes and
         * waits for them to reopen.
         */
        private int state = 0;

        @Override
        public void onUpdate(Detector.Detections<Face> detections, Face face) {
            float left = face.getIsLeftEyeOpenProbability();
            float right = face.getIsRightEyeOpenProbability();
            // Frames where either probability was not computed are skipped without changing state
            // or the count.
            if ((left == Face.UNCOMPUTED_PROBABILITY) ||
                    (right == Face.UNCOMPUTED_PROBABILITY)) {
                return;
            }
            // Taking the smaller value means one closed eye is enough to count as closed, while
            // both must exceed 0.85 to count as open: left 0.9 and right 0.3 give 0.3, a close.
            float openness = Math.min(left, right);
            blink(openness);
        }

        /**
         * Trace: 0.9 moves state 0 to 1, 0.2 moves 1 to 2 and counts a blink, 0.9 moves 2 back to
         * 0, and one more frame above 0.85 is needed to reach 1 before the next close can count.
         */
        void blink(float openness) {
            switch (state) {
                case 0:
                    if (openness > OPEN_THRESHOLD) {
                        displayCounter();
                        state = 1;
                    }
                    break;

                case 1:
                    if (openness < CLOSE_THRESHOLD) {
                        state = 2;
                        blinkCount += 1;
                        displayCounter();
                        // The picture is taken only when the count reaches exactly 5; further
                        // blinks before resetBlinkCount push it past 5 without a second capture.
                        if (blinkCount == 5) {
                            showStatus("Please wait....");
                            cameraSource.takePicture(null, new CameraSource.PictureCallback() {
                                @Override
                                public void onPictureTaken(byte[] bytes) {
                                    // The JPEG bytes are decoded, and a landscape result, with
                                    // height less than width, is rotated 90 degrees so the stored
                                    // selfie is portrait.
                                    Bitmap src = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    int rotation = 0;
                                    if (src.getHeight() < src.getWidth()) {
                                        rotation = 90;
                                    } else {
                                        rotation = 0;
                                    }
                                    Matrix matrix = new Matrix();
                                    // Mirroring comes first to undo the front camera's left-right
                                    // flip, then the rotation is applied; createBitmap with filter
                                    // true smooths the transformed pixels.
                                    matrix.preScale(-1.0f, 1.0f);
                                    matrix.postRotate(rotation);
                                    BitmapHelper.selfieBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
                                    // Resetting before the null check means a failed decode leaves
                                    // the user retrying from a zero count.
                                    resetBlinkCount();
                                    if (BitmapHelper.selfieBitmap != null) {
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    } else {
                                        appUtils.showPopup(featureName, "Please try again");
                                    }
                                }
                            });
                        }
                    }
                    break;

                case 2:
                    if (openness > OPEN_THRESHOLD) {
                        state = 0;
                    }
                    break;
            }
        }

        @Override
        public void onMissing(Detector.Detections<Face> detections) {
            super.onMissing(detections);
            // Losing the face restarts the count, so all five blinks must come from one
            // uninterrupted detection.
            showStatus("Face Not Detected yet!");
            resetBlinkCount();
        }

        @Override
        public void onDone() {
            super.onDone();
        }
    }

    protected void resetBlinkCount() {
        blinkCount = 0;
    }

    protected void displayCounter() {
        // At zero the text asks for all 5 blinks.
        if (blinkCount > 0) {
            // Remaining blinks are 5 - blinkCount, so after 2 blinks the text asks for 3.
            showStatus("Kindly blink eye " + (5 - blinkCount) + " times");
        } else {
            showStatus("Kindly blink eye 5 times");
        }
    }
}
