package device;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Contour;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.Landmark;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's front camera and for the face module that play-services-vision 19.0.0 loads from Google Play
 * services on the device; neither exists under Robolectric. The shadows below (registered by {@link DeviceRunner}) replace
 * only what reaches the device: binding the face module (FaceDetector.Builder.build), its answers (isOperational, detect)
 * and the camera (CameraSource start/stop/release/takePicture). The rest is the served library: a frame goes through the
 * app's detector and its MultiProcessor to the app's Tracker, as the real camera's frames do.
 *
 * The user's face is driven frame by frame ({@link Phone#eyes}): each frame shows one face (always the same one, so it
 * is tracked) with the eyes open by the given probabilities. The screen's preview surfaces are created on
 * the first frame that finds no camera showing on them (a display creates them when the screen shows). A picture taken
 * is a plain JPEG.
 */
public class FaceCamera {

    /** The id the face module gives the one face in front of the camera. */
    private static final int FACE_ID = 1;

    private static CameraSource running;
    private static SurfaceHolder preview;
    private static Face inView;

    /** One camera frame with this face before the screen in front; where no camera shows, the frame goes nowhere. */
    static void frame(Activity screen, Face face) {
        List<SurfaceHolder> surfaces = new ArrayList<>();
        surfacesOf(screen.getWindow().getDecorView(), surfaces);
        if (!surfaces.contains(preview)) {
            for (SurfaceHolder holder : surfaces) {
                for (SurfaceHolder.Callback callback : new ArrayList<>(((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
            }
        }
        if (running == null || !surfaces.contains(preview)) {
            return;
        }
        inView = face;
        detectorOf(running).receiveFrame(new Frame.Builder().setBitmap(picture()).build());
    }

    /** The face in front of the camera with its eyes open by these probabilities (0 to 1). */
    static Face face(float leftEyeOpen, float rightEyeOpen) {
        return new Face(FACE_ID, new PointF(312, 184), 400, 400, 0, 0, 0, new Landmark[0], new Contour[0],
                leftEyeOpen, rightEyeOpen, 0.5f, 1f);
    }

    private static void surfacesOf(View v, List<SurfaceHolder> surfaces) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof SurfaceView) {
            surfaces.add(((ShadowSurfaceView) Shadow.extract(v)).getFakeSurfaceHolder());
        } else if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                surfacesOf(group.getChildAt(i), surfaces);
            }
        }
    }

    /** The detector the camera source was built with: CameraSource.Builder wraps it in the source's frame runnable. */
    private static Detector<?> detectorOf(CameraSource camera) {
        try {
            for (Field f : CameraSource.class.getDeclaredFields()) {
                f.setAccessible(true);
                Object part = f.get(camera);
                if (part instanceof Runnable) {
                    for (Field g : part.getClass().getDeclaredFields()) {
                        if (Detector.class.isAssignableFrom(g.getType())) {
                            g.setAccessible(true);
                            return (Detector<?>) g.get(part);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("the camera source has no detector");
    }

    /** A plain picture in the preview size the app asks for, landscape as the camera's sensor gives it. */
    private static Bitmap picture() {
        Bitmap picture = Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(205, 170, 140));
        return picture;
    }

    @Implements(FaceDetector.Builder.class)
    public static class ShadowFaceDetectorBuilder {

        /** Binds to the device's face module: here always there. */
        @Implementation
        protected FaceDetector build() {
            return Shadow.newInstanceOf(FaceDetector.class);
        }
    }

    @Implements(FaceDetector.class)
    public static class ShadowFaceDetector {

        /** Replaces the library's constructor for a detector without a module, which throws; this module needs no set-up. */
        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected boolean isOperational() {
            return true;
        }

        /** Lets go of the face module: this one holds nothing. */
        @Implementation
        protected void release() {
        }

        /** The faces in the frame: the face in front of the camera. */
        @Implementation
        protected SparseArray<Face> detect(Frame frame) {
            SparseArray<Face> faces = new SparseArray<>();
            faces.put(inView.getId(), inView);
            return faces;
        }
    }

    @Implements(CameraSource.class)
    public static class ShadowCameraSource {

        @RealObject
        private CameraSource real;

        @Implementation
        protected CameraSource start(SurfaceHolder holder) {
            running = real;
            preview = holder;
            return real;
        }

        @Implementation
        protected void stop() {
            if (running == real) {
                running = null;
                preview = null;
            }
        }

        @Implementation
        protected void release() {
            stop();
        }

        /** The shutter sounds and the JPEG arrives on the main thread, as the camera's callbacks do. */
        @Implementation
        protected void takePicture(CameraSource.ShutterCallback shutter, CameraSource.PictureCallback picture) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            picture().compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (shutter != null) {
                    shutter.onShutter();
                }
                picture.onPictureTaken(jpeg.toByteArray());
            });
        }
    }
}
