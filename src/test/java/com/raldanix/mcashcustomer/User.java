package com.raldanix.mcashcustomer;

import static org.junit.Assert.assertEquals;

import java.time.Duration;

import device.Phone;
import walletserver.WalletServer;

/** A customer on a fresh phone, as the tests play them: starts the app against the wallet server stand-in. */
public class User {

    public static Phone freshPhone() {
        WalletServer.ensureStarted();
        return new Phone().launch().wait(Duration.ofSeconds(2));
    }

    /** Binds a fresh phone to the wallet (Setup), confirms the OTP from the SMS and lands on Home. */
    public static Phone atHome(String account, String pin) {
        Phone phone = freshPhone()
                .type("mCashAccountNumber", account)
                .type("mCashPin", pin)
                .tap("registerButton");
        phone.type("mCashOtp", WalletServer.lastOtp(account)).tap("registerOTP");
        assertEquals("Home", on(phone));
        return phone;
    }

    public static String on(Phone phone) {
        return phone.screen().getClass().getSimpleName();
    }
}
