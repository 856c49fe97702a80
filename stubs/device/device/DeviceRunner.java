package device;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Stand-in for the phone: Robolectric runs the app, and the wallet server stand-in (package walletserver) stays outside
 * Robolectric's class loader, so one server with one state serves every screen and every test in the JVM. The phone's
 * front camera and face module are {@link FaceCamera}'s shadows, its Play services' security provider is
 * {@link PlayServices}. Android's legacy Apache HTTP classes, which Robolectric's android-all still holds, are not on a
 * phone's class path since API 28: org.apache.http is the app's own httpclient and httpmime 4.5, whole (mixed with the
 * legacy classes it fails with IncompatibleClassChangeError).
 */
public class DeviceRunner extends RobolectricTestRunner {

    public DeviceRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        return new Class<?>[] {FaceCamera.ShadowFaceDetectorBuilder.class, FaceCamera.ShadowFaceDetector.class,
                FaceCamera.ShadowCameraSource.class, PlayServices.class};
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("walletserver")
                .doNotAcquirePackage("org.apache.http")
                .addInstrumentedClass("com.google.android.gms.vision.face.FaceDetector$Builder")
                .addInstrumentedClass("com.google.android.gms.vision.face.FaceDetector")
                .addInstrumentedClass("com.google.android.gms.vision.CameraSource")
                .addInstrumentedClass("com.google.android.gms.security.ProviderInstaller")
                .build();
    }
}
