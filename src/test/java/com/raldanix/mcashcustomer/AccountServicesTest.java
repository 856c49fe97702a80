/*
 * Drives the customer app on a DeviceRunner phone to check the mini statement, login PIN change,
 * ATM cash-out activation, ATM PIN change and limits screens. Each test reaches Home through
 * User.atHome with a wallet and PIN, works the screens by view id names, then checks what they
 * show and, through User.bank(), what the bank side now holds. The send helper makes real
 * transfers, so later screens have fresh statement rows and counters to compare. The wallets and
 * PINs are shared by all tests, so the one test that changes a login PIN puts it back before it
 * ends.
 */
package com.raldanix.mcashcustomer;

import static com.raldanix.mcashcustomer.User.bank;
import static com.raldanix.mcashcustomer.User.text;
import static com.raldanix.mcashcustomer.User.error;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import device.DeviceRunner;
import device.Phone;

/** Jobs 8 and 17-20: mini statement, change PIN, change ATM PIN, activate ATM cash-out, limits. */
@RunWith(DeviceRunner.class)
public class AccountServicesTest {

    /**
     * Wallets with their login PINs; RECEIVER is only the payee of send. A changed login PIN left
     * in place would break every other test that logs in with these constants.
     */
    private static final String JAMAL = "018110000025", PIN = "1357", MITU = "019110000031", MITU_PIN = "8642",
            RECEIVER = "019123344558";

    /** Sends money to RECEIVER through the Send Money screen and comes back Home; the balance the success page shows. */
    private static double send(Phone phone, int amount) {
        // closeButton closes the confirmation message so the success page, whose responseText
        // carries the new balance, comes up.
        phone.tap("llSendMoney").type("tvmCashAccountNumber", RECEIVER).type("etAmount", String.valueOf(amount))
                .type("etPin", PIN).tap("bSendMoney").tap("closeButton");
        // Takes the first "Balance Tk. <digits>.<digits>" in the success text, e.g. "Balance Tk.
        // 1234.50" gives 1234.50; the assert fails the test if the page shows no balance in that
        // form.
        Matcher balance = Pattern.compile("Balance Tk\\. (\\d+\\.\\d+)").matcher(text(phone, "responseText"));
        assertTrue(balance.find());
        // responseDoneButton goes back to Home, so a caller can tap the next Home item straight
        // away.
        phone.tap("responseDoneButton");
        return Double.parseDouble(balance.group(1));
    }

    /** A statement row as the list shows it: date | type | amount | balance. */
    private static String row(ListView list, int position) {
        // The view is built from the adapter with no view to recycle, so the row reflects the data
        // at that position without scrolling the list.
        View row = list.getAdapter().getView(position, null, list);
        // Only the first 10 characters of the date are kept so the row compares with the
        // yyyy-MM-dd text of LocalDate.now().
        return String.join(" | ", ((TextView) row.findViewById(R.id.ms_date)).getText().toString().substring(0, 10),
                ((TextView) row.findViewById(R.id.ms_type)).getText(), ((TextView) row.findViewById(R.id.ms_amount)).getText(),
                ((TextView) row.findViewById(R.id.ms_balance)).getText());
    }

    @Test
    public void miniStatementListsTheLatestPaymentsNewestFirst() {
        Phone phone = User.atHome(JAMAL, PIN);
        // Two sends today put two fresh debit rows at the top; only the balance after the later
        // one is kept.
        send(phone, 100);
        double balance = send(phone, 250);
        phone.tap("llminiStatement").type("cusPin", PIN).tap("showMiniStatementButton");
        ListView list = (ListView) phone.view("mini_statement_list");
        String today = LocalDate.now().toString();
        // Each row shows the sent amount plus 5, so 250 shows as 255.0 and 100 as 105.0; the older
        // row's balance is the newer one plus 255, e.g. 900.0 after means 1155.0 before.
        assertEquals(today + " | Fund Transfer(Dr) | 255.0 | " + balance, row(list, 0));
        assertEquals(today + " | Fund Transfer(Dr) | 105.0 | " + (balance + 255), row(list, 1));
        assertEquals("Current Balance: " + balance, text(phone, "mini_total_balance"));
        // The PIN field is hidden once the statement is on screen.
        assertEquals(View.GONE, phone.view("cusPin").getVisibility());
    }

    @Test
    public void miniStatementOfARangeWithoutOperationsShowsNoRows() {
        // done submits through the keyboard action of the PIN field instead of the button; this
        // wallet has no operations, so the list is empty, the balance reads 0.0 and no dialog
        // appears.
        Phone phone = User.atHome(MITU, MITU_PIN).tap("llminiStatement").type("cusPin", MITU_PIN).done("cusPin");
        assertEquals(0, ((ListView) phone.view("mini_statement_list")).getCount());
        assertEquals("Current Balance: 0.0", text(phone, "mini_total_balance"));
        assertNull(phone.dialog());
    }

    @Test
    public void changedPinIsTheOneTheNextLogInNeeds() {
        String newPin = "2468";
        Phone phone = User.atHome(MITU, MITU_PIN).tap("llchangePin").type("etCurrentPin", MITU_PIN)
                .type("etNewPin", newPin).type("etConfirmNewPin", newPin).done("etConfirmNewPin");
        assertEquals("ResponsePinChanged", User.on(phone));
        assertThat(phone.describe(), containsString("PIN changed"));
        phone.tap("responseDoneButton");
        // After a PIN change the app leaves the session and opens Login.
        assertEquals("Login", User.on(phone));
        phone.type("mCashPin", MITU_PIN).tap("button");
        assertThat(phone.describe(), containsString("Please enter correct mCash number or pin."));
        // The old PIN now fails with an error dialog; answering it positive closes it so the new
        // PIN can be typed.
        phone.answerDialog("positive").type("mCashPin", newPin).tap("button");
        assertEquals("Home", User.on(phone));
        // the wallet's other tests use its first PIN: the user changes it back
        phone.tap("llchangePin").type("etCurrentPin", newPin).type("etNewPin", MITU_PIN).type("etConfirmNewPin", MITU_PIN)
                .tap("bChangePin");
        // issueToken gives a non-null token only for a PIN the bank accepts, which confirms the
        // PIN was put back.
        assertNotNull(bank().issueToken(MITU, MITU_PIN));
    }

    @Test
    public void wrongCurrentPinLeavesThePinAsItWas() {
        Phone phone = User.atHome(MITU, MITU_PIN).tap("llchangePin").type("etCurrentPin", "0000")
                .type("etNewPin", "2468").type("etConfirmNewPin", "2468").tap("bChangePin");
        assertThat(text(phone, "responseMessage"), containsString("Invalid PIN"));
        phone.tap("closeButton");
        assertEquals("ChangePin", User.on(phone));
        // The rejected current PIN is cleared for a new try, and the bank still accepts only the
        // old PIN.
        assertEquals("", text(phone, "etCurrentPin"));
        assertNotNull(bank().issueToken(MITU, MITU_PIN));
        assertNull(bank().issueToken(MITU, "2468"));
    }

    @Test
    public void mismatchedNewPinsAreRefusedOnEveryPinScreen() {
        // Read first rather than assumed, since atmCashOutIsActivatedThenItsPinChanged changes
        // this wallet's ATM PIN and the class sets no test order.
        String atmPin = bank().atmPin(JAMAL);
        Phone phone = User.atHome(JAMAL, PIN).tap("llchangePin").type("etCurrentPin", PIN)
                .type("etNewPin", "2468").type("etConfirmNewPin", "2469").tap("bChangePin");
        assertEquals("New PIN and Confirm New PIN are not same", error(phone, "etConfirmNewPin"));
        assertEquals("ChangePin", User.on(phone));
        // back() returns to Home between screens; on each of the three screens the mismatch is
        // caught on the phone, with the error on the confirm field and the screen left open.
        phone.back().tap("llactivateAtmCashout").type("etCurrentPin", PIN)
                .type("etNewAtmPin", "3344").type("etConfirmNewAtmPin", "3345").tap("bActivateAtmPin");
        assertEquals("New PIN and Confirm New PIN are not same", error(phone, "etConfirmNewAtmPin"));
        assertEquals("ActivateAtmCashOut", User.on(phone));
        phone.back().tap("llchangeAtmPin").type("etCurrentPin", PIN)
                .type("etNewAtmPin", "3344").type("etConfirmNewAtmPin", "3345").tap("bChangeAtmPin");
        assertEquals("New PIN and Confirm New PIN are not same", error(phone, "etConfirmNewAtmPin"));
        assertEquals("ChangeAtmPin", User.on(phone));
        // No dialog, an unchanged login PIN and an unchanged ATM PIN show that none of the three
        // refusals changed anything at the bank.
        assertNull(phone.dialog());
        assertNotNull(bank().issueToken(JAMAL, PIN));
        assertEquals(atmPin, bank().atmPin(JAMAL));
    }

    @Test
    public void atmCashOutIsActivatedThenItsPinChanged() {
        // The current field takes the login PIN on both ATM screens; activation sets the ATM PIN
        // to 3344 and the change then moves it to 4455.
        Phone phone = User.atHome(JAMAL, PIN).tap("llactivateAtmCashout").type("etCurrentPin", PIN)
                .type("etNewAtmPin", "3344").type("etConfirmNewAtmPin", "3344").tap("bActivateAtmPin");
        assertEquals("ResponsePageSuccess", User.on(phone));
        assertEquals("ATM cash-out is activated for " + JAMAL + ".", text(phone, "responseText"));
        assertEquals("3344", bank().atmPin(JAMAL));
        phone.tap("responseDoneButton").tap("llchangeAtmPin").type("etCurrentPin", PIN)
                .type("etNewAtmPin", "4455").type("etConfirmNewAtmPin", "4455").done("etConfirmNewAtmPin");
        assertEquals("ResponsePageSuccess", User.on(phone));
        assertEquals("Your ATM PIN has been changed.", text(phone, "responseText"));
        assertEquals("4455", bank().atmPin(JAMAL));
    }

    @Test
    public void limitsShowTheSettingsAndCountTodaysTransfers() {
        Phone phone = User.atHome(JAMAL, PIN).drawer("nav_showlimits");
        assertEquals("AppLimits", User.on(phone));
        // The configured limits are fixed values, while the Actual counters depend on what earlier
        // tests sent today, so they are read before and compared after.
        assertEquals("10", text(phone, "dailyTransferLimitNo"));
        assertEquals("25000.0", text(phone, "dailyTransferLimitAmount"));
        assertEquals("5", text(phone, "dailyWithdrawLimitNo"));
        assertEquals("20", text(phone, "rechargeLimitNo"));
        int transfers = Integer.parseInt(text(phone, "dailyTransferLimitNoActual"));
        double amount = Double.parseDouble(text(phone, "dailyTransferLimitAmountActual"));
        int monthly = Integer.parseInt(text(phone, "monthlyTransferLimitNoActual"));
        String withdrawn = text(phone, "dailyWithdrawLimitAmountActual");
        // One send of 300 must add 1 to the daily and monthly counts and 300 to the daily amount,
        // e.g. 2 and 450.0 become 3 and 750.0, while the daily withdrawn amount stays as it was.
        send(phone.back(), 300);
        phone.drawer("nav_showlimits");
        assertEquals(String.valueOf(transfers + 1), text(phone, "dailyTransferLimitNoActual"));
        assertEquals(String.valueOf(amount + 300), text(phone, "dailyTransferLimitAmountActual"));
        assertEquals(String.valueOf(monthly + 1), text(phone, "monthlyTransferLimitNoActual"));
        assertEquals(withdrawn, text(phone, "dailyWithdrawLimitAmountActual"));
    }
}
