/*
 * Checks which screen the launcher routes to once its splash delay is over, depending on what the
 * test wrote to the app's preferences before launching. Values are stored through SecurityUitls in
 * the same Robolectric application the Phone runs.
 */
package com.raldanix.mcashcustomer;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.util.SecurityUitls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import device.DeviceRunner;
import device.Phone;

/** Job 1: the launcher routes by what the phone has stored. */
@RunWith(DeviceRunner.class)
public class SplashScreenTest {

    /**
     * This is the same application instance the Phone uses, so anything stored here is what the
     * launched app reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * First asserts that SplashScreen shows on launch. It then lets two seconds pass so the splash
     * can route, and returns the simple class name of the screen it routed to.
     */
    private String landsOn() {
        Phone phone = new Phone().launch();
        assertEquals("SplashScreen", phone.screen().getClass().getSimpleName());
        return phone.wait(Duration.ofSeconds(2)).screen().getClass().getSimpleName();
    }

    /**
     * Writes under the key's title into the preference store named by PREFERENCE_NAME.
     */
    private void store(Dictionary key, String value) {
        new SecurityUitls(context).setData(context, key.getTitle(), value, Dictionary.PREFERENCE_NAME.getTitle());
    }

    @Test
    public void freshInstallLandsOnSetup() {
        // With nothing stored, the app starts at Setup.
        assertEquals("Setup", landsOn());
    }

    @Test
    public void storedLoginAccountLandsOnLogin() {
        store(Dictionary.LOGIN_ACCOUNT_NUMBER, "017111111119");
        store(Dictionary.REGISTRATION_ACCOUNT_NUMBER, "019222222224");
        String accessed = context.getString(R.string.is_accessed);
        // The accessed flag uses the is_accessed string both as its key and as its preference
        // store name, unlike the values written by store.
        new SecurityUitls(context).setData(context, accessed, "true", accessed);
        assertEquals("Login", landsOn());
    }

    @Test
    public void registrationAccountAloneLandsOnRegistration() {
        // With a registration account but no login account and no accessed flag, routing goes to
        // RegistrationActivity.
        store(Dictionary.REGISTRATION_ACCOUNT_NUMBER, "019222222224");
        assertEquals("RegistrationActivity", landsOn());
    }
}
