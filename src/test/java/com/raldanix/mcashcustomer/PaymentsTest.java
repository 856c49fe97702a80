/*
 * Drives the customer app's payment screens on a simulated phone and checks each outcome three
 * ways: the text the screens show, the balances the bank reports before and after, and the newest
 * statement description. Each device test starts from User.atHome with the sender wallet and its
 * PIN, then taps, types and chooses by view id, while User.text and User.error read a view's text
 * or its error. Balances are read before acting, so the assertions compare differences rather than
 * fixed amounts, and doubles are compared within 0.001. One test instead builds the scanner screen
 * with Robolectric to watch it take and release the camera.
 */
package com.raldanix.mcashcustomer;

import static com.raldanix.mcashcustomer.User.bank;
import static com.raldanix.mcashcustomer.User.balance;
import static com.raldanix.mcashcustomer.User.money;
import static com.raldanix.mcashcustomer.User.text;
import static com.raldanix.mcashcustomer.User.error;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;

import com.raldanix.mcashcustomer.activity.ScanQrCode;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import me.dm7.barcodescanner.core.BarcodeScannerView;


import device.DeviceRunner;
import device.Phone;

/**
 * Jobs 7, 9-13, 21 and 22: check balance, send money (typed, from contacts, from a scanned QR, from suggestions), cash out,
 * merchant payment, mobile top-up, GPay wallet refill, my QR code and the QR scanner.
 */
@RunWith(DeviceRunner.class)
public class PaymentsTest {

    /**
     * Twelve-digit wallet numbers for the sender, a second customer, an agent, a merchant and the
     * two wallets that collect top-ups and refills, plus the sender's PIN; expected balances below
     * are derived from these wallets.
     */
    private static final String FARHANA = "017110000019", PIN = "2468", SAJID = "019123344558", AGENT = "017130001112",
            MERCHANT = "017140002225", TOP_UP = "017000000608", GPAY = "017000000616";

    /**
     * Asks the bank for the description of the newest statement line of a wallet, so a test can
     * check what a payment it just made recorded.
     */
    private static String lastEntry(String wallet) {
        return bank().lastStatementDescription(wallet);
    }

    @Test
    public void checkBalanceAsksThePinAndShowsTheBalance() {
        Phone phone = User.atHome(FARHANA, PIN).drawer("nav_chkbalance");
        // A two-digit PIN is refused on the phone with a format error.
        phone.type("cusPin", "24").tap("checkBalanceButton");
        assertEquals("Please Enter valid PIN number.", error(phone, "cusPin"));
        // A four-digit but wrong PIN gets "Invalid PIN" on the field, and the field is then
        // emptied for retyping.
        phone.type("cusPin", "1111").tap("checkBalanceButton");
        assertEquals("Invalid PIN", error(phone, "cusPin"));
        assertEquals("", text(phone, "cusPin"));
        phone.type("cusPin", PIN).tap("checkBalanceButton");
        assertEquals("ResponsePageSuccess", User.on(phone));
        assertEquals("Check Balance", text(phone, "responseTextDescription"));
        // The expected text keeps the double space before the line break exactly as the screen
        // shows it.
        assertEquals("Your mCash Balance is  \nTk: " + money(balance(FARHANA)), text(phone, "responseText"));
    }

    @Test
    public void sendMoneyMovesAmountAndFeeThenOffersTheReceiver() {
        Phone phone = User.atHome(FARHANA, PIN).tap("llSendMoney");
        double before = balance(FARHANA), sajid = balance(SAJID);
        // Filling receiver, amount and PIN opens a confirmation dialog that repeats receiver and
        // amount; tapping its closeButton goes on to the transfer.
        phone.type("tvmCashAccountNumber", SAJID).type("etAmount", "500").type("etPin", PIN).tap("bSendMoney");
        assertEquals("To Account: " + SAJID + "\nAmount: 500\n\n\nPress Confirm to Send Money", text(phone, "responseMessage"));
        phone.tap("closeButton");
        assertEquals("ResponsePageSuccess", User.on(phone));
        // Worked example: sending 500 costs a fee of 5.00, so the sender loses 505 while the
        // receiver gains only 500; the transaction id at the end varies, hence startsWith.
        assertThat(text(phone, "responseText"), startsWith("Tk. 500 is successfully transfered to \n" + SAJID
                + "\nFee Tk. 5.00\nBalance Tk. " + money(before - 505) + "\nTrxID: "));
        assertEquals(before - 505, balance(FARHANA), 0.001);
        assertEquals(sajid + 500, balance(SAJID), 0.001);

        // Back on Send Money, tapping the receiver field offers earlier receivers, and suggestion
        // 0 must be the number just paid.
        phone.tap("responseDoneButton").tap("llSendMoney").tap("tvmCashAccountNumber").choose("tvmCashAccountNumber", 0);
        assertEquals(SAJID, text(phone, "tvmCashAccountNumber"));
    }

    @Test
    public void receiverComesFromContactsOrAScannedCode() {
        // Picking a contact by its display name fills the receiver field with that contact's
        // number.
        Phone phone = User.atHome(FARHANA, PIN).tap("llSendMoney").tap("searchContact").pickContact("Sajid Hasan");
        assertEquals(SAJID, text(phone, "tvmCashAccountNumber"));
        phone.tap("qrCodeScan");
        assertEquals("ScanQrCode", User.on(phone));
        // A scanned phone number returns to Send Money and replaces the receiver chosen before.
        phone.scan(AGENT);
        assertEquals(AGENT, text(phone, "tvmCashAccountNumber"));
        // Scanned text that is not a phone number sets an error on the field and keeps the
        // previous receiver.
        phone.tap("qrCodeScan").scan("https://example.com");
        assertEquals("Invalid phone number", error(phone, "tvmCashAccountNumber"));
        assertEquals(AGENT, text(phone, "tvmCashAccountNumber"));
    }

    @Test
    public void myQrCodeScansIntoSendMoney() {
        Phone phone = User.atHome(FARHANA, PIN).drawer("nav_generateqrcode");
        assertEquals("GenerateQrCode", User.on(phone));
        // scanQr without an argument is expected to yield the sender's own number, which lands in
        // the receiver field.
        phone.back().tap("llSendMoney").tap("qrCodeScan").scanQr();
        assertEquals("SendMoney", User.on(phone));
        assertEquals(FARHANA, text(phone, "tvmCashAccountNumber"));
    }

    @Test
    public void scannerLetsGoOfTheCameraInTheBackground() throws Exception {
        // Camera permission is granted before setup so the screen opens the camera on start
        // instead of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanQrCode> scanner = Robolectric.buildActivity(ScanQrCode.class).setup();
        Camera camera = openedCamera(scanner.get());
        // Pausing and stopping the screen, as when it goes to the background, must release the
        // camera it held.
        scanner.pause().stop();
        assertTrue(shadowOf(camera).isReleased());
        scanner.restart().resume();
        // After restart and resume the camera is read again through the view, and it must not be
        // released.
        assertFalse(shadowOf(openedCamera(scanner.get())).isReleased());
    }

    /** The camera the scanner view holds, once its camera thread has opened it. */
    private static Camera openedCamera(ScanQrCode scanner) throws Exception {
        // The library view keeps its camera wrapper in a private field, and the screen keeps its
        // view privately too, so both are read by reflection.
        Field wrapper = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
        wrapper.setAccessible(true);
        Field view = ScanQrCode.class.getDeclaredField("scannerView");
        view.setAccessible(true);
        // Polls up to 200 times at 10 ms, about two seconds, idling the main looper each round so
        // posted work runs, until the wrapper is set.
        Object held = null;
        for (int i = 0; i < 200 && held == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            held = wrapper.get(view.get(scanner));
        }
        assertNotNull("the scanner never opened the camera", held);
        // mCamera is read with getField, so it has to be public on the wrapper's class.
        return (Camera) held.getClass().getField("mCamera").get(held);
    }

    @Test
    public void sendMoneyChecksFieldsBeforeAsking() {
        // Tapping send with every field empty sets one error per field at once.
        Phone phone = User.atHome(FARHANA, PIN).tap("llSendMoney").tap("bSendMoney");
        assertEquals("Please Enter Customer Account Number", error(phone, "tvmCashAccountNumber"));
        assertEquals("Please Enter Cash In Amount", error(phone, "etAmount"));
        assertEquals("Please Enter valid PIN number", error(phone, "etPin"));
        // Eleven digits lack the check digit, and 5 is below the 10 Tk minimum.
        phone.type("tvmCashAccountNumber", "01912334455").type("etAmount", "5").type("etPin", "24").tap("bSendMoney");
        assertEquals("Please provide corresponding CHECK DIGIT", error(phone, "tvmCashAccountNumber"));
        assertEquals("Transaction amount must be grater or equal 10tk", error(phone, "etAmount"));
        // Worked example: 019123344550 has twelve digits but its last digit differs from the valid
        // 019123344558, so it is refused; 10001 is above the upper limit.
        phone.type("tvmCashAccountNumber", "019123344550").type("etAmount", "10001").type("etPin", PIN).tap("bSendMoney");
        assertEquals("Please Enter valid mCash Account Number", error(phone, "tvmCashAccountNumber"));
        assertEquals("Transaction amount must be less than 10000Tk", error(phone, "etAmount"));
        // No confirmation dialog appears while any field is invalid.
        assertNull(phone.dialog());
    }

    @Test
    public void aLoneDecimalPointIsNoAmount() {
        // A lone "." must count as no amount on each of the five amount screens, which all use the
        // etAmount id; back returns to Home between them.
        Phone phone = User.atHome(FARHANA, PIN).tap("llSendMoney").type("etAmount", ".").tap("bSendMoney");
        assertEquals("Please Enter valid amount", error(phone, "etAmount"));
        phone.back().tap("llCashOut").type("etAmount", ".").tap("bCashOut");
        assertEquals("Please Enter valid amount", error(phone, "etAmount"));
        phone.back().tap("llMerchantPayment").type("etAmount", ".").tap("bPayment");
        assertEquals("Please Enter valid amount", error(phone, "etAmount"));
        phone.back().tap("llMobileTopup").type("etAmount", ".").tap("btMobileTopup");
        assertEquals("Please Enter valid amount", error(phone, "etAmount"));
        phone.back().drawer("nav_gpay_wallet_refill").type("etAmount", ".").tap("btGpayWalletRefill");
        assertEquals("Please Enter valid amount", error(phone, "etAmount"));
    }

    @Test
    public void serverRefusesWrongPinUncoveredAmountAndUnknownReceiver() {
        Phone phone = User.atHome(FARHANA, PIN).tap("llSendMoney");
        double before = balance(FARHANA);
        // The wrong PIN passes the phone's checks and the confirmation, and the server's refusal
        // lands as an error on the PIN field.
        phone.type("tvmCashAccountNumber", SAJID).type("etAmount", "100").type("etPin", "1111").tap("bSendMoney").tap("closeButton");
        assertEquals("Invalid PIN", error(phone, "etPin"));
        // 9999 stays under the phone's limit; the test expects the sender's balance not to cover
        // it with its fee, so the server answers with an insufficient-balance dialog.
        phone.type("etAmount", "9999").type("etPin", PIN).tap("bSendMoney").tap("closeButton");
        assertEquals("Send Money", text(phone, "featureNameText"));
        assertThat(text(phone, "responseMessage"), startsWith("Insufficient balance."));
        // This number is well formed but is not a customer wallet; the refusal comes as a toast
        // and the screen stays on Send Money.
        phone.tap("closeButton").type("tvmCashAccountNumber", "015555555554").type("etAmount", "100").type("etPin", PIN)
                .tap("bSendMoney").tap("closeButton");
        assertEquals("Receiver is not an mCash customer wallet", phone.toast());
        assertEquals("SendMoney", User.on(phone));
        // None of the three refusals changed the sender's balance.
        assertEquals(before, balance(FARHANA), 0.001);
    }

    @Test
    public void cashOutPaysTheAgentWithTheCashOutFee() {
        Phone phone = User.atHome(FARHANA, PIN).tap("llCashOut");
        double before = balance(FARHANA), agent = balance(AGENT);
        phone.type("tvAgentAccountNumber", AGENT).type("etAmount", "1000").type("etPin", PIN).tap("bCashOut").tap("closeButton");
        assertEquals("Cash Out", text(phone, "responseTextDescription"));
        // Worked example: cashing out 1000 costs a fee of 18.50, so the sender loses 1018.5 while
        // the agent gains exactly 1000.
        assertThat(text(phone, "responseText"), startsWith("Agent mCash Account Number: \n" + AGENT
                + "\nAmount 1000.0Tk\nFee: 18.50Tk\nCurrent Balance: " + money(before - 1018.5) + "Tk\nTrxID: "));
        assertEquals(before - 1018.5, balance(FARHANA), 0.001);
        assertEquals(agent + 1000, balance(AGENT), 0.001);
    }

    @Test
    public void merchantPaymentCarriesReferenceAndNote() {
        Phone phone = User.atHome(FARHANA, PIN).tap("llMerchantPayment");
        double before = balance(FARHANA), merchant = balance(MERCHANT);
        // Reference and note are typed before the PIN and travel with the payment into the
        // sender's statement.
        phone.type("tvMarchantAccountNumber", MERCHANT).type("etAmount", "750").type("etReferenceText", "INV-77")
                .type("etNoteText", "groceries").type("etPin", PIN).tap("bPayment").tap("closeButton");
        // The fee shown is 0.00, so the sender loses exactly the 750 the merchant gains.
        assertThat(text(phone, "responseText"), startsWith("Pay Tk. 750.0 to\n" + MERCHANT
                + " is successful.\nFee Tk. 0.00\nBalance Tk. " + money(before - 750) + "\nTrxID: "));
        assertEquals(merchant + 750, balance(MERCHANT), 0.001);
        // The statement line names the merchant and repeats reference and note as typed.
        assertEquals("Payment to Dhaka Fresh Mart, reference: INV-77, note: groceries",
                lastEntry(FARHANA));
    }

    @Test
    public void mobileTopupToAContactWithOperatorAndPostpaid() {
        Phone phone = User.atHome(FARHANA, PIN).tap("llMobileTopup").tap("searchContact").pickContact("Nusrat Jahan");
        assertEquals("01812345678", text(phone, "etCustomerPhoneNumber"));
        double before = balance(FARHANA), telco = balance(TOP_UP);
        // Spinner position 1 picks an operator and the postpaid button sets the connection type;
        // both end up in the statement line.
        phone.choose("operator_spinner", 1).tap("rdBtPostpaid").type("etAmount", "100").type("etCustPin", PIN)
                .tap("btMobileTopup").tap("closeButton");
        // No fee: the sender loses 100 and the collecting wallet gains 100.
        assertThat(text(phone, "responseText"), startsWith("Mobile topup is successful. \nMobile Number: 01812345678"
                + "\nAmmount: Tk: 100\nFee Tk. 0.00\nA/C Balance Tk. " + money(before - 100) + "\nTrxID: "));
        assertEquals(telco + 100, balance(TOP_UP), 0.001);
        assertEquals("Top-up 01812345678 (Robi, postpaid)", lastEntry(FARHANA));
    }

    @Test
    public void gpayWalletRefillFromTheDrawer() {
        Phone phone = User.atHome(FARHANA, PIN).drawer("nav_gpay_wallet_refill");
        double before = balance(FARHANA), gpay = balance(GPAY);
        phone.type("etGpayPhoneNumber", "01712345678").type("etAmount", "300").type("etPin", PIN)
                .tap("btGpayWalletRefill").tap("closeButton");
        // No fee either: the 300 leaves the sender and reaches the collecting wallet.
        assertThat(text(phone, "responseText"), startsWith("Gpay Wallet Refill is successful: \nA/C number: 01712345678"
                + "\nAmmount: Tk: 300\nFee Tk. 0.00\nBalance Tk. " + money(before - 300) + "\nTrxID: "));
        assertEquals(gpay + 300, balance(GPAY), 0.001);
        // Only the refilled number is checked in the statement line, not its wording.
        assertThat(lastEntry(FARHANA), containsString("01712345678"));
    }
}
