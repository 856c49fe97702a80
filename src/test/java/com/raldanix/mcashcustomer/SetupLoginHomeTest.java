/*
 * Covers setting the app up on a phone, the OTP step, logging in and the Home screen, checking the
 * screens and what setup leaves in the app's secured storage. stored and accessed read that
 * storage back through SecurityUitls, and smsSent counts the server's SMS outbox so a test can
 * tell whether an OTP went out. Tests that change shared static state, such as
 * PlayServices.canInstall, the app versions the bank reports or Build.VERSION.SDK_INT, restore it
 * in finally so later tests see the usual values. The error-path tests check that bad input leaves
 * the screen, the storage and the SMS count as they were.
 */
package com.raldanix.mcashcustomer;

import static com.raldanix.mcashcustomer.User.balance;
import static com.raldanix.mcashcustomer.User.bank;
import static com.raldanix.mcashcustomer.User.money;
import static com.raldanix.mcashcustomer.User.on;
import static com.raldanix.mcashcustomer.User.sees;
import static com.raldanix.mcashcustomer.User.setUp;
import static com.raldanix.mcashcustomer.User.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.raldanix.mcashcustomer.bean.defines.Dictionary;
import com.raldanix.mcashcustomer.util.SecurityUitls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;

import device.DeviceRunner;
import device.Phone;
import device.PlayServices;
import walletserver.Bank;
import walletserver.WalletServer;

/** Jobs 2-5: device setup, the OTP check and "send again", log in, Home; and their error paths. */
@RunWith(DeviceRunner.class)
public class SetupLoginHomeTest {

    static final String RAHIM = "017112233444", RAHIM_PIN = "1234";
    /**
     * A wallet the bank refuses as blocked, and one the test itself blocks with wrong PINs.
     */
    private static final String BLOCKED = "015529988774", SHAKIL = "016110000045", SHAKIL_PIN = "9753";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads one value from the secured storage, with the titles of the two Dictionary entries as
     * key and file.
     */
    static String stored(Dictionary key, Dictionary file) {
        Context c = RuntimeEnvironment.getApplication();
        return new SecurityUitls(c).getData(c, key.getTitle(), file.getTitle());
    }

    /**
     * The same string resource names both key and file, and the app counts as accessed only when
     * the value is exactly "true".
     */
    static boolean accessed() {
        Context c = RuntimeEnvironment.getApplication();
        String name = c.getString(R.string.is_accessed);
        return new SecurityUitls(c).getData(c, name, name).equals("true");
    }

    /** How many SMS the server's outbox holds. */
    static int smsSent() throws Exception {
        // The outbox path comes from the walletserver.outbox property; with no file yet the count
        // is 0.
        File outbox = new File(System.getProperty("walletserver.outbox"));
        return outbox.exists() ? Files.readAllLines(outbox.toPath()).size() : 0;
    }

    @Test
    public void setupBindsThePhoneAndSendsAnOtp() throws Exception {
        // Counted first because the outbox is shared; setup must add exactly one SMS.
        int sms = smsSent();
        Phone phone = setUp(RAHIM, RAHIM_PIN);

        assertEquals("OTPVerification", on(phone));
        assertEquals(sms + 1, smsSent());
        assertTrue(accessed());
        // Setup stores account number and name under PREFERENCE_NAME, while the OTP flag stays
        // "false" until the OTP is verified.
        assertEquals(RAHIM, stored(Dictionary.LOGIN_ACCOUNT_NUMBER, Dictionary.PREFERENCE_NAME));
        assertEquals("Rahim Uddin", stored(Dictionary.CUSTOMER_NAME, Dictionary.PREFERENCE_NAME));
        assertEquals("false", stored(Dictionary.APP_OTP_CHECK, Dictionary.APP_REQUIRES));
        WalletServer server = WalletServer.ensureStarted();
        // The stored request token must belong to this wallet at the bank, and the stored public
        // key must match the server's once whitespace such as line breaks is removed.
        assertEquals(RAHIM, server.bank().tokenOwner(stored(Dictionary.APP_REQ_TOKEN, Dictionary.APP_REQUIRES)));
        assertEquals(server.crypto().publicKeyBase64(),
                stored(Dictionary.APP_PUBLIC_KEY, Dictionary.APP_REQUIRES).replaceAll("\\s", ""));
    }

    @Test
    public void rightOtpOpensHomeAndAWrongOneIsRefused() {
        Phone phone = setUp(RAHIM, RAHIM_PIN);
        String otp = WalletServer.lastOtp(RAHIM);

        // A code sure to be wrong: 000000, or 111111 if the real OTP is 000000.
        phone.type("mCashOtp", otp.equals("000000") ? "111111" : "000000").tap("registerOTP");
        assertEquals("OTPVerification", on(phone));
        sees(phone, "featureNameText: OTP", "responseMessage: OTP is not valid");
        // The refused code is cleared from the field and the flag stays "false".
        assertEquals("", text(phone, "mCashOtp"));
        assertEquals("false", stored(Dictionary.APP_OTP_CHECK, Dictionary.APP_REQUIRES));

        // closeButton dismisses the error dialog; the real code then sets the flag to "true".
        phone.tap("closeButton").type("mCashOtp", otp).tap("registerOTP");
        assertEquals("Home", on(phone));
        assertEquals("true", stored(Dictionary.APP_OTP_CHECK, Dictionary.APP_REQUIRES));
    }

    @Test
    public void sendAgainClearsTheOtpFlagAndLoginAsksForANewOtp() throws Exception {
        Phone phone = setUp(RAHIM, RAHIM_PIN).tap("sendOTPagain");

        assertEquals("Login", on(phone));
        // The check looks for the hashed key because entries are stored under
        // SecurityUitls.getHash of the title; "send again" must remove the entry, not just set it
        // false.
        assertFalse(app.getSharedPreferences(Dictionary.APP_REQUIRES.getTitle(), Context.MODE_PRIVATE)
                .contains(SecurityUitls.getHash(Dictionary.APP_OTP_CHECK.getTitle())));
        // Login keeps the account number filled in.
        assertEquals(RAHIM, text(phone, "mCashAccountNumber"));

        int sms = smsSent();
        // Logging in with no verified OTP sends a new one.
        phone.type("mCashPin", RAHIM_PIN).tap("button");
        assertEquals("OTPVerification", on(phone));
        assertEquals(sms + 1, smsSent());
        phone.type("mCashOtp", WalletServer.lastOtp(RAHIM)).tap("registerOTP");
        assertEquals("Home", on(phone));
    }

    @Test
    public void logInAfterTheOtpCheckGoesStraightHome() throws Exception {
        Phone phone = User.atHome(RAHIM, RAHIM_PIN).menu("action_logout");
        assertEquals("Login", on(phone));

        int sms = smsSent();
        // The keyboard's done action submits the PIN; with the OTP already verified, no SMS is
        // sent.
        phone.type("mCashPin", RAHIM_PIN).done("mCashPin");
        assertEquals("Home", on(phone));
        assertEquals(sms, smsSent());
    }

    @Test
    public void homeShowsTheWalletAndTheBalanceForThreeSeconds() {
        Phone phone = User.atHome(RAHIM, RAHIM_PIN);
        assertEquals("Rahim Uddin", text(phone, "tvCustName"));
        assertEquals(RAHIM, text(phone, "tvCustomerAccountNumber"));
        // Home opens with no dialog.
        assertNull(phone.dialog());

        String balance = money(balance(RAHIM));
        phone.tap("show_balance");
        assertEquals("   " + balance + " TK  ", text(phone, "show_balance"));
        // Worked timing: at 2900 ms the balance is still shown, and 100 ms later, at 3000 ms, the
        // label is back to the tap prompt.
        phone.wait(Duration.ofMillis(2900));
        assertEquals("   " + balance + " TK  ", text(phone, "show_balance"));
        phone.wait(Duration.ofMillis(100));
        assertEquals("  TAP FOR BALANCE  ", text(phone, "show_balance"));

        // Back on Home asks before logging out: negative stays, positive goes to Login.
        phone.back();
        sees(phone, "Do you want to logout?");
        phone.answerDialog("negative");
        assertEquals("Home", on(phone));
        phone.back().answerDialog("positive");
        assertEquals("Login", on(phone));
    }

    @Test
    public void everyHomeTileOpensItsScreen() {
        Phone phone = User.atHome(RAHIM, RAHIM_PIN);
        String[][] tiles = {{"llSendMoney", "SendMoney"}, {"llMobileTopup", "MobileTopup"}, {"llCashOut", "CashOut"},
                {"lltransferToIbbl", "TransferToIbbl"}, {"lltransferFromIbbl", "TransferFromIbbl"},
                {"llMerchantPayment", "MerchantPayment"}, {"llFeesPayment", "FeesPayment"},
                {"llminiStatement", "MiniStatement"}, {"llchangePin", "ChangePin"}, {"llchangeAtmPin", "ChangeAtmPin"},
                {"llactivateAtmCashout", "ActivateAtmCashOut"}};
        for (String[] tile : tiles) {
            phone.tap(tile[0]);
            // The tile id is the failure message, so a failing assertion names its tile.
            assertEquals(tile[0], tile[1], on(phone));
            // Each screen is left with back, which must return to Home before the next tile.
            phone.back();
            assertEquals("Home", on(phone));
        }
    }

    // ---- error paths ----

    @Test
    public void emptyAndShortFieldsAreRefusedWithoutACall() throws Exception {
        int sms = smsSent();
        Phone phone = User.freshPhone().tap("registerButton");
        sees(phone, "(error: Please enter mCash account number)", "(error: Please Enter valid PIN number)");
        // Seven digits fail the length check.
        phone.type("mCashAccountNumber", "0171122").type("mCashPin", "12").tap("registerButton");
        sees(phone, "(error: Please check mCash account length)", "mCashPin: [PIN]\n");
        // Twelve digits with a wrong last digit are refused as invalid.
        phone.type("mCashAccountNumber", "017112233445").type("mCashPin", RAHIM_PIN).tap("registerButton");
        sees(phone, "(error: Please Enter valid mCash Account Number)");
        assertEquals("Setup", on(phone));
        // None of these reached the server: no SMS and no token stored.
        assertEquals(sms, smsSent());
        assertEquals("", stored(Dictionary.APP_REQ_TOKEN, Dictionary.APP_REQUIRES));

        // After a real setup, an empty OTP and a five-digit one are refused on the phone and the
        // flag stays "false".
        phone.type("mCashAccountNumber", RAHIM).type("mCashPin", RAHIM_PIN).tap("registerButton").tap("registerOTP");
        sees(phone, "(error: Please enter OTP number)");
        phone.type("mCashOtp", "12345").tap("registerOTP");
        sees(phone, "(error: Please provide correct OTP)");
        assertEquals("OTPVerification", on(phone));
        assertEquals("false", stored(Dictionary.APP_OTP_CHECK, Dictionary.APP_REQUIRES));

        sms = smsSent();
        // On Login, empty and three-digit PINs are refused with no dialog and no SMS.
        phone.tap("sendOTPagain").tap("button");
        sees(phone, "(error: Please Enter valid PIN number)");
        phone.type("mCashPin", "123").tap("button");
        sees(phone, "mCashPin: [PIN]\n");
        assertNull(phone.dialog());
        assertEquals("Login", on(phone));
        assertEquals(sms, smsSent());
    }

    @Test
    public void wrongPinIsRefusedAtSetupAndAtLogin() throws Exception {
        int sms = smsSent();
        // A wrong PIN keeps the phone on Setup with a credentials dialog, leaves it not accessed
        // and sends no SMS.
        Phone phone = setUp(RAHIM, "9999");
        assertEquals("Setup", on(phone));
        sees(phone, "Credentials Error", "Please enter correct mCash number or pin.", "mCashPin: [PIN]");
        assertFalse(accessed());
        assertEquals(sms, smsSent());

        // The same wrong PIN at login, after a proper setup and logout, gets the same dialog.
        phone = User.atHome(RAHIM, RAHIM_PIN).menu("action_logout").type("mCashPin", "9999").tap("button");
        assertEquals("Login", on(phone));
        sees(phone, "Credentials Error", "Please enter correct mCash number or pin.", "mCashPin: [PIN]");
    }

    @Test
    public void blockedWalletCannotBeSetUp() throws Exception {
        int sms = smsSent();
        Phone phone = setUp(BLOCKED, "1111");
        assertEquals("Setup", on(phone));
        sees(phone, "Wallet Blocked", "Please contact customer support.");
        assertFalse(accessed());
        // The account number was never stored.
        assertEquals("", stored(Dictionary.LOGIN_ACCOUNT_NUMBER, Dictionary.PREFERENCE_NAME));
        assertEquals(sms, smsSent());
    }

    @Test
    public void phoneThatCannotSecureItsConnectionIsNotSetUp() throws Exception {
        // A static switch that the device simulation reads; restored in finally because the other
        // tests share it.
        PlayServices.canInstall = false;
        try {
            int sms = smsSent();
            Phone phone = User.freshPhone();
            // The warning shows at launch and again on the setup tap, which stays on Setup with no
            // SMS.
            assertEquals("Sorry you are not secure to use this app.", phone.toast());
            phone.type("mCashAccountNumber", RAHIM).type("mCashPin", RAHIM_PIN).tap("registerButton");
            assertEquals("Setup", on(phone));
            assertEquals("Sorry you are not secure to use this app.", phone.toast());
            assertFalse(accessed());
            assertEquals(sms, smsSent());
        } finally {
            PlayServices.canInstall = true;
        }
    }

    /**
     * The wallet gets blocked elsewhere (wrong PINs on another channel) while the customer is on Home. Bank's answers
     * are Gson objects of the server's class loader, so the test reads them as text.
     */
    @Test
    public void walletBlockedMeanwhileLogsOutFromHomeAndCannotLogIn() throws Exception {
        Phone phone = User.atHome(SHAKIL, SHAKIL_PIN);
        // Bank is called by reflection through its balance method, which takes an account and a
        // PIN.
        Method balance = Bank.class.getMethod("balance", String.class, String.class);
        // Queries the balance with the wrong PIN "0000" at most ten times, stopping once the
        // answer's text carries responseCode "4"; the condition does the work, so the body is
        // empty.
        for (int i = 0; i < 10 && !balance.invoke(bank(), SHAKIL, "0000").toString().contains("\"responseCode\":\"4\""); i++) {
        }

        // The balance tap on Home now hits the blocked wallet, and closing its error dialog logs
        // out.
        phone.tap("show_balance");
        sees(phone, "featureNameText: Check Balance", "Wallet blocked for max pin attempt. Contact Support.");
        phone.tap("closeButton");
        assertEquals("Login", on(phone));
        // Even the right PIN can no longer log in.
        phone.type("mCashPin", SHAKIL_PIN).tap("button");
        assertEquals("Login", on(phone));
        sees(phone, "Login Error");
    }

    @Test
    public void updateRequiredLogsOutAndOpensTheStore() {
        // Sets both versions the bank reports to 9.0, keeping the previous pair it returns so
        // finally can restore it.
        String[] versions = bank().setAppVersions("9.0", "9.0");
        try {
            Phone phone = User.atHome(RAHIM, RAHIM_PIN);
            sees(phone, "featureNameText: Update Required", "responseMessage: Please update your app.");
            // The update button logs out and sends an intent to the store page for this package.
            phone.tap("updateButton");
            assertEquals("Login", on(phone));
            assertEquals("market://details?id=" + app.getPackageName(),
                    phone.outside.get(phone.outside.size() - 1).intent.getDataString());
        } finally {
            bank().setAppVersions(versions[0], versions[1]);
        }
    }

    /**
     * Android 11-12 have no READ_MEDIA_IMAGES (it cannot be granted there) and still grant WRITE_EXTERNAL_STORAGE
     * (which the manifest requests up to API 32): setup must not wait for the former. The host runs API 35 only.
     */
    @Test
    public void setupOnAndroid12DoesNotAskForMediaImages() {
        Phone phone = User.freshPhone();
        // SDK_INT is static, so its real value is kept to restore in finally.
        int sdk = Build.VERSION.SDK_INT;
        // Permissions as on Android 12: media images denied, storage writes granted.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The level is lowered after the phone was created, so only the setup tap sees API 31.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S);
        try {
            phone.type("mCashAccountNumber", RAHIM).type("mCashPin", RAHIM_PIN).tap("registerButton");
            // phone.describe() is the failure message, showing the screen if setup stalls.
            assertEquals(phone.describe(), "OTPVerification", on(phone));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
