package com.raldanix.mcashcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.time.Duration;
import java.util.Locale;

import device.Phone;
import walletserver.Bank;
import walletserver.WalletServer;

/** A customer on a fresh phone, as the tests play them: starts the app against the wallet server stand-in. */
public class User {

    public static Phone freshPhone() {
        WalletServer.ensureStarted();
        return new Phone().launch().wait(Duration.ofSeconds(2));
    }

    /** Types the wallet and PIN into Setup on a fresh phone and taps Set up. */
    public static Phone setUp(String account, String pin) {
        return freshPhone().type("mCashAccountNumber", account).type("mCashPin", pin).tap("registerButton");
    }

    /** Binds a fresh phone to the wallet (Setup), confirms the OTP from the SMS and lands on Home. */
    public static Phone atHome(String account, String pin) {
        Phone phone = setUp(account, pin);
        phone.type("mCashOtp", WalletServer.lastOtp(account)).tap("registerOTP");
        assertEquals("Home", on(phone));
        return phone;
    }

    public static void sees(Phone phone, String... texts) {
        String seen = phone.describe();
        for (String text : texts) {
            assertTrue("'" + text + "' not in:\n" + seen, seen.contains(text));
        }
    }

    public static String on(Phone phone) {
        return phone.screen().getClass().getSimpleName();
    }

    public static Bank bank() {
        return WalletServer.ensureStarted().bank();
    }

    public static double balance(String wallet) {
        return bank().walletBalance(wallet);
    }

    public static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    public static String text(Phone phone, String id) {
        return ((TextView) phone.view(id)).getText().toString();
    }

    public static String error(Phone phone, String id) {
        return String.valueOf(((TextView) phone.view(id)).getError());
    }
}
