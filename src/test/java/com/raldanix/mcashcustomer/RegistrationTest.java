/*
 * Walks a new customer through the registration screens on a simulated phone and checks what the
 * wallet server records at each step. verifyNumber, uploadNid and takeSelfie bundle repeated
 * steps, and the OTP is read with WalletServer.lastOtp, so the number must have been submitted
 * first. One test replaces the phone halfway to show that registration resumes from what the
 * server kept, and three tests launch screens directly through open.
 */
package com.raldanix.mcashcustomer;

import static com.raldanix.mcashcustomer.User.bank;
import static com.raldanix.mcashcustomer.User.text;
import static com.raldanix.mcashcustomer.User.on;
import static com.raldanix.mcashcustomer.User.sees;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.raldanix.mcashcustomer.activity.BlinkProfileCapture;

import com.raldanix.mcashcustomer.register.RegStep3Activity;
import com.raldanix.mcashcustomer.register.RegStepNidInsert;
import com.raldanix.mcashcustomer.register.TermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

import device.DeviceRunner;
import device.Phone;
import walletserver.WalletServer;

/** Jobs 23-26: a new wallet from the registration screens, and the three screens nothing starts (opened by intent). */
@RunWith(DeviceRunner.class)
public class RegistrationTest {

    /** Mobile numbers with a national-ID record at the server, and their wallet numbers (mobile + Luhn digit). */
    private static final String NUSRAT = "01912000002", NUSRAT_WALLET = "019120000021";
    private static final String RAFIQUL = "01812000001", RAFIQUL_WALLET = "018120000015";
    /**
     * This number's registration never completes, so it needs no wallet number.
     */
    private static final String TANVIR = "01612000003";

    @Test
    public void registersANewWalletThenSetsItUp() {
        Phone phone = User.freshPhone().tap("regB");
        assertEquals("RegistrationActivity", on(phone));
        // Number and operator go in on the first screen; the server then records the number at the
        // OTP stage.
        phone.type("phone", NUSRAT).tap("rdBtGrameenphone").tap("reg1");
        assertEquals("RegStep2Activity", on(phone));
        assertEquals("OTP_SENT", bank().registrationStage(NUSRAT));

        // The PIN chosen here is the one the setup step uses later.
        verifyNumber(phone, NUSRAT, "1470");
        assertEquals("RegStep4Activity", on(phone));
        // Front and back images are sent; the confirmation screen then shows the national-ID
        // record the server holds for the number.
        uploadNid(phone);
        assertEquals("RegStep5NIDDataConfirmationActivity", on(phone));
        assertEquals("1995151234568", text(phone, "nidNo"));
        assertEquals("Nusrat Jahan", text(phone, "app_name_en"));
        assertEquals(NUSRAT, text(phone, "mobile"));

        // The profession must be one from the list, and this one is.
        phone.tap("female").type("professionSearch", "Teacher").tap("confirmNidData");
        assertEquals("RegStep5Activity", on(phone));
        phone.tap("takeSelfie");
        assertEquals("BlinkProfileCapture", on(phone));
        // After two blinks the prompt is still shown.
        assertEquals("Kindly blink eye 3 times", text(phone.blink(2), "textView"));
        phone.blink(3).tap("uploadConfirm");
        assertEquals("RegistrationPageSuccess", on(phone));
        assertEquals("Success", text(phone, "responseTextHeadline"));
        assertTrue(text(phone, "responseText").contains(NUSRAT_WALLET + " is active"));
        assertEquals("Nusrat Jahan", bank().walletName(NUSRAT_WALLET));

        // Done leads to setup with the new wallet number filled in; the PIN and a fresh OTP then
        // end on Home with the registered name.
        phone.tap("responseDoneButton");
        assertEquals("Setup", on(phone));
        assertEquals(NUSRAT_WALLET, text(phone, "mCashAccountNumber"));
        phone.type("mCashPin", "1470").tap("registerButton");
        phone.type("mCashOtp", WalletServer.lastOtp(NUSRAT_WALLET)).tap("registerOTP");
        assertEquals("Home", on(phone));
        assertEquals("Nusrat Jahan", text(phone, "tvCustName"));
    }

    /** Restarted on the NID confirmation: the selfie comes without the NID details, so the NID step comes again. */
    @Test
    public void resumesAfterARestartAndAwaitsTheNidDetails() {
        Phone phone = User.freshPhone().tap("regB").type("phone", RAFIQUL).tap("rdBtRobi").tap("reg1");
        verifyNumber(phone, RAFIQUL, "2580");
        uploadNid(phone);
        assertEquals("RegStep5NIDDataConfirmationActivity", on(phone));

        // A new Phone stands for the app started again; the server still knows the number, so the
        // first screen locks it and offers to continue.
        phone = User.freshPhone();
        assertEquals("RegistrationActivity", on(phone));
        sees(phone, "phone: " + RAFIQUL_WALLET + "  (locked)", "reg1: Continue Registration");
        // The PIN chosen at verification resumes at the selfie, past the NID confirmation that was
        // never sent.
        phone.type("pass", "2580").tap("reg1");
        assertEquals("RegStep5Activity", on(phone));
        takeSelfie(phone);
        // With only the selfie, the server keeps the registration PENDING and the screen tells
        // what is still missing.
        assertEquals("RegistrationPageFail", on(phone));
        assertEquals("Awaiting Verification", text(phone, "responseTextHeadline"));
        sees(phone, "the NID photos and details still needed");
        assertEquals("PENDING", bank().registrationStage(RAFIQUL));

        // Continuing again goes back to the NID upload; confirming the details this time lets the
        // selfie finish the registration.
        phone.tap("responseDoneButton").type("pass", "2580").tap("reg1");
        assertEquals("RegStep4Activity", on(phone));
        uploadNid(phone);
        phone.tap("confirmNidData");
        takeSelfie(phone);
        assertEquals("RegistrationPageSuccess", on(phone));
        assertEquals("Rafiqul Islam", bank().walletName(RAFIQUL_WALLET));
    }

    @Test
    public void selfieCameraStartsOnceTheUserGrantsIt() {
        Phone phone = new Phone();
        // Camera denied first, so the screen must ask for it on launch.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        phone.launch(new Intent(RuntimeEnvironment.getApplication(), BlinkProfileCapture.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is delivered with the request code of the screen's own last request, as the
        // system would; only then should the camera start.
        phone.screen().onRequestPermissionsResult(shadowOf(phone.screen()).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Kindly blink eye 3 times", text(phone.blink(2), "textView"));
    }

    @Test
    public void aShortNumberOrNoOperatorSendsNothing() {
        String mobile = "01755500001";
        // With no operator chosen, a dialog asks for one.
        Phone phone = User.freshPhone().tap("regB").type("phone", mobile).tap("reg1");
        sees(phone, "Please select a network");
        // Ten digits, one short, fail the mandatory check even with an operator chosen.
        phone.answerDialog("negative").type("phone", "0175550000").tap("rdBtAirtel").tap("reg1");
        sees(phone, "phone: 0175550000  (error: This field is mandatory)");
        assertEquals("RegistrationActivity", on(phone));
        // No OTP exists for the full number, so the first attempt never reached the server.
        assertNull(WalletServer.lastOtp(mobile));
    }

    @Test
    public void wrongPinsAndCodesAndAProfessionNotInTheListStopTheUser() {
        Phone phone = User.freshPhone().tap("regB").type("phone", TANVIR).tap("rdBtTeletalk").tap("reg1");
        String otp = WalletServer.lastOtp(TANVIR);
        // PIN and confirmation differ by two swapped digits.
        phone.type("vcode", otp).type("pin", "3690").type("confirmpin", "3609").tap("vcbutton");
        sees(phone, "(error: Pin is not same.)");
        // Dropping the first digit makes the code one short, which the phone refuses itself.
        phone.type("confirmpin", "3690").type("vcode", otp.substring(1)).tap("vcbutton");
        sees(phone, "vcode: " + otp.substring(1) + "  (error: This field is mandatory)");
        // A code sure to differ from the real one: 000000, or 111111 if the real one happens to be
        // 000000.
        String wrong = otp.equals("000000") ? "111111" : "000000";
        phone.type("vcode", wrong).tap("vcbutton");
        // The full-length wrong code reaches the server, which refuses it with a toast, and the
        // user stays on verification.
        assertEquals("OTP is not valid", phone.toast());
        assertEquals("RegStep2Activity", on(phone));

        phone.type("vcode", otp).tap("vcbutton");
        uploadNid(phone);
        // A typed profession not in the list keeps the user on the confirmation screen with an
        // error.
        phone.type("professionSearch", "Singer").tap("confirmNidData");
        assertEquals("RegStep5NIDDataConfirmationActivity", on(phone));
        sees(phone, "professionSearch: Singer  (error: Choose a profession from the list)");
    }

    @Test
    public void nameEmailAndReferrerStepAwaitsVerification() {
        Phone phone = open(RegStep3Activity.class)
                .type("name", "Tanvir Ahmed").type("email", "tanvir@example.com").type("referrer", "017112233444")
                .tap("reg3");
        assertEquals("RegStep3Activity", on(phone));
        // The screen stays put and shows "Awaiting Verification" in a dialog.
        sees(phone, "featureNameText: Registration", "responseMessage: Awaiting Verification");
    }

    @Test
    public void nidDataTypedInByHandReachesTheServer() {
        // The count is taken first because the server is shared between tests, so the new entry
        // sits at index before.
        int before = bank().typedNidData().size();
        Phone phone = open(RegStepNidInsert.class).type("nidName", "Tanvir Ahmed").type("nidNo", "1988931234569")
                .tap("nidDob").pickDate(LocalDate.of(1988, 11, 25));
        assertEquals("1988/11/25", text(phone, "nidDob"));
        phone.tap("regNidInsert");
        assertEquals("RegStepNidInsert", on(phone));
        List<String> typed = bank().typedNidData();
        assertEquals(before + 1, typed.size());
        // The server receives the typed values as JSON with exactly these three keys.
        assertEquals("{\"name\":\"Tanvir Ahmed\",\"nid\":\"1988931234569\",\"dateOfBirth\":\"1988/11/25\"}",
                typed.get(before));
    }

    @Test
    public void termsScreenHandsTheTermsToAViewer() {
        Phone phone = open(TermsActivity.class);
        assertEquals("TermsActivity", on(phone));
        phone.view("pdfWebView");
        // phone.outside collects intents sent out of the app; the newest is the one the viewer tap
        // sent.
        Intent sent = phone.outside.get(phone.outside.size() - 1).intent;
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("https://mcash.example/public/mcash_app_privacy_policy.pdf", sent.getDataString());
    }

    private static Phone open(Class<?> screen) {
        // Makes sure the wallet server runs before the screen is launched by an explicit intent.
        WalletServer.ensureStarted();
        return new Phone().launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static void verifyNumber(Phone phone, String mobile, String pin) {
        // Types the newest OTP the server issued for the mobile, and the same PIN twice.
        phone.type("vcode", WalletServer.lastOtp(mobile)).type("pin", pin).type("confirmpin", pin).tap("vcbutton");
    }

    private static void uploadNid(Phone phone) {
        // Front image, back image, then confirm.
        phone.tap("uploadButton").pickImage().tap("uploadButtonBack").pickImage().tap("uploadConfirm");
    }

    private static void takeSelfie(Phone phone) {
        // Five blinks, enough to pass the capture screen.
        phone.tap("takeSelfie").blink(5).tap("uploadConfirm");
    }

}
