package device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.security.ProviderInstaller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Google Play services' security provider module on the phone, which ProviderInstaller loads from the
 * device and which does not exist under Robolectric (registered by {@link DeviceRunner}). Like the real module it
 * answers the app's listener later on the main thread: installed, or, on a phone whose Play services cannot install
 * the provider ({@link #canInstall} false), failed with an error the user cannot resolve.
 */
@Implements(ProviderInstaller.class)
public class PlayServices {

    public static boolean canInstall = true;

    @Implementation
    protected static void installIfNeededAsync(Context context, final ProviderInstaller.ProviderInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (canInstall) {
                    listener.onProviderInstalled();
                } else {
                    listener.onProviderInstallFailed(ConnectionResult.INTERNAL_ERROR, null);
                }
            }
        });
    }
}
