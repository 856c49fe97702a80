/*
 * Checks transfer to a bank account, transfer from the wallet's linked bank account and fees
 * payment by driving a DeviceRunner phone from Home and comparing screen texts with the balances
 * User.balance and User.bank() report before and after. Success tests assert the exact movement on
 * both sides, fee included; refusal tests assert the field error, message, dialog or toast and
 * that no balance moved. Balances are read inside each test rather than fixed, so a test holds
 * whatever ran before it.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;


import device.DeviceRunner;
import device.Phone;

/** Jobs 14-16: transfer to a bank account, transfer from the linked bank account, fees payment. */
@RunWith(DeviceRunner.class)
public class BankTransfersTest {

    /**
     * LINKED and ANWAR are full 17-digit accounts that begin with 2050; the screens take the 13
     * digits after that prefix. SCHOOL is a wallet that fees payment accepts as an institution.
     */
    private static final String WALLET = "018195566775", PIN = "2580", LINKED = "20501230200773314",
            ANWAR = "20502111000031803", SCHOOL = "017300000712";

    @Test
    public void transferToBankAccountShowsTitleThenMovesAmountAndFee() {
        Phone phone = User.atHome(WALLET, PIN).tap("lltransferToIbbl");
        double before = balance(WALLET), bankBefore = bank().bankAccountBalance(ANWAR);
        // Typing 2111000031803 after the 2050 prefix names ANWAR; a first message shows title,
        // number and amount, and closeButton moves on to the success page.
        phone.type("etToAccountNumber", "2111000031803").type("etAmount", "500").type("etReferenceText", "rent")
                .type("etPin", PIN).tap("bTransferToIbbl");
        assertThat(text(phone, "responseMessage"), startsWith(
                "IBBL Account Title: Anwar Hossain\nIBBL Account Number: 20502111000031803\nAmount: 500"));
        phone.tap("closeButton");
        assertEquals("ResponsePageSuccess", User.on(phone));
        // The wallet pays the amount plus a Tk 10 fee, so 500 costs 510 while the bank account
        // gains only 500; money formats the expected balance as the page does, and spellings such
        // as "Ammount" must match the screen exactly.
        assertThat(text(phone, "responseText"), startsWith("Transfer to IBBL A/C \n20502111000031803\nAmmount: Tk: 500"
                + "\nReference: rent\nFee Tk. 10.00\nBalance Tk. " + money(before - 510) + "\nTrxID: "));
        assertEquals(before - 510, balance(WALLET), 0.001);
        assertEquals(bankBefore + 500, bank().bankAccountBalance(ANWAR), 0.001);
    }

    @Test
    public void transferToBankAccountRefusesWrongLengthAndCheckDigit() {
        Phone phone = User.atHome(WALLET, PIN).tap("lltransferToIbbl");
        double before = balance(WALLET);
        // Twelve digits fail the length check on the phone with a field error and no dialog; 13
        // digits that differ from ANWAR only in the last digit pass it but are refused in a
        // message.
        phone.type("etToAccountNumber", "211100003180").type("etAmount", "500").type("etPin", PIN).tap("bTransferToIbbl");
        assertEquals("Please Enter 17 digit IBBL Account Number", error(phone, "etToAccountNumber"));
        assertNull(phone.dialog());
        phone.type("etToAccountNumber", "2111000031804").tap("bTransferToIbbl");
        assertEquals("Invalid IBBL account number", text(phone, "responseMessage"));
        // The refused attempt clears the PIN field and leaves the wallet balance exactly as it
        // was.
        assertEquals("", text(phone, "etPin"));
        assertEquals(before, balance(WALLET), 0);
    }

    @Test
    public void transferToBankAccountRefusesWrongPinAndAmountAboveBalance() {
        Phone phone = User.atHome(WALLET, PIN).tap("lltransferToIbbl");
        double before = balance(WALLET), bankBefore = bank().bankAccountBalance(ANWAR);
        phone.type("etToAccountNumber", "2111000031803").type("etAmount", "100").type("etPin", "9999")
                .tap("bTransferToIbbl").tap("closeButton");
        assertEquals("Invalid PIN", error(phone, "etPin"));
        // One above the whole part of the balance is always over it, e.g. 812.5 gives 813.
        phone.type("etAmount", String.valueOf((int) before + 1)).type("etPin", PIN).tap("bTransferToIbbl").tap("closeButton");
        assertThat(text(phone, "responseMessage"), startsWith("Insufficient balance."));
        assertEquals(before, balance(WALLET), 0);
        assertEquals(bankBefore, bank().bankAccountBalance(ANWAR), 0);
    }

    @Test
    public void transferFromLinkedAccountFillsItInAndMovesAmount() {
        Phone phone = User.atHome(WALLET, PIN).tap("lltransferFromIbbl");
        // The linked account is filled in, split into the 2050 prefix and the rest, and the field
        // is disabled so the source cannot be edited.
        assertEquals("2050", text(phone, "etBankAccountNumberPrefix"));
        assertEquals("1230200773314", text(phone, "etFromAccountNumber"));
        assertFalse(phone.view("etFromAccountNumber").isEnabled());
        double before = balance(WALLET), bankBefore = bank().bankAccountBalance(LINKED);
        // No fee shows on this transfer: the wallet gains exactly 700 and the linked account loses
        // 700.
        phone.type("etAmount", "700").type("etPin", PIN).done("etPin");
        assertThat(text(phone, "responseMessage"), startsWith("IBBL Account Number: 20501230200773314\nAmount: 700"));
        phone.tap("closeButton");
        assertThat(text(phone, "responseText"), containsString("From: 20501230200773314\nAmmount: Tk: 700"));
        assertThat(text(phone, "responseText"), containsString("Balance Tk. " + money(before + 700)));
        assertEquals(before + 700, balance(WALLET), 0.001);
        assertEquals(bankBefore - 700, bank().bankAccountBalance(LINKED), 0.001);
    }

    @Test
    public void transferFromLinkedAccountRefusesWrongPin() {
        Phone phone = User.atHome(WALLET, PIN).tap("lltransferFromIbbl");
        double before = balance(WALLET), bankBefore = bank().bankAccountBalance(LINKED);
        // A wrong PIN leaves the user on the same screen with the error on etPin and moves no
        // money on either side.
        phone.type("etAmount", "300").type("etPin", "1111").tap("bTransferFromIbbl").tap("closeButton");
        assertEquals("Invalid PIN", error(phone, "etPin"));
        assertEquals("TransferFromIbbl", User.on(phone));
        assertEquals(before, balance(WALLET), 0);
        assertEquals(bankBefore, bank().bankAccountBalance(LINKED), 0);
    }

    @Test
    public void feesPaymentLooksUpPayerConfirmsWithPinAndPays() {
        Phone phone = User.atHome(WALLET, PIN).tap("llFeesPayment");
        double before = balance(WALLET), schoolBefore = balance(SCHOOL);
        // btFeesPayDone looks up the payer by institution wallet and reference; the 1800.0 due
        // comes from that lookup, not from the user.
        phone.type("etmCashAccountNumber", SCHOOL).type("etReferenceText", "STU-1002").tap("btFeesPayDone");
        assertEquals("Name: Tanvir Hasan\nTo Account: 017300000712\nReference Text: STU-1002\nAmount: 1800.0",
                text(phone, "tvInfo"));
        phone.type("etmCashPin", PIN).tap("btConfirm");
        assertThat(text(phone, "responseText"), startsWith("Tk. 1800.0 is successfully transfered to \n017300000712"
                + "\nFee Tk. 10.00\nBalance Tk. " + money(before - 1810)));
        // 1800 plus the Tk 10 fee leaves the wallet 1810 lower; the institution gains 1800 and the
        // due for STU-1002 drops to 0.
        assertEquals(before - 1810, balance(WALLET), 0.001);
        assertEquals(schoolBefore + 1800, balance(SCHOOL), 0.001);
        assertEquals(0, bank().amountDue(SCHOOL, "STU-1002"), 0);
    }

    @Test
    public void aLoneDecimalPointIsNoAmount() {
        // Each screen gives the same field error for a lone "."; on fees payment the unknown
        // reference STU-9999 opens the amount field, so the check is reached through
        // btFeesPayAmount.
        Phone phone = User.atHome(WALLET, PIN).tap("lltransferToIbbl").type("etAmount", ".").tap("bTransferToIbbl");
        assertEquals("Please Enter valid amount", error(phone, "etAmount"));
        phone.back().tap("lltransferFromIbbl").type("etAmount", ".").tap("bTransferFromIbbl");
        assertEquals("Please Enter valid amount", error(phone, "etAmount"));
        phone.back().tap("llFeesPayment").type("etmCashAccountNumber", SCHOOL).type("etReferenceText", "STU-9999")
                .tap("btFeesPayDone").type("etAmount", ".").tap("btFeesPayAmount");
        assertEquals("Please Enter valid amount", error(phone, "etAmount"));
    }

    @Test
    public void feesPaymentRefusesMistypedOrUnknownInstitution() {
        Phone phone = User.atHome(WALLET, PIN).tap("llFeesPayment");
        // A number differing from SCHOOL only in its last digit fails on the phone with a field
        // error; a well-formed wallet that is no institution gets a toast and no dialog.
        phone.type("etmCashAccountNumber", "017300000713").type("etReferenceText", "STU-1001").tap("btFeesPayDone");
        assertEquals("Please Enter valid mCash Account Number", error(phone, "etmCashAccountNumber"));
        phone.type("etmCashAccountNumber", "019123344558").tap("btFeesPayDone");
        assertEquals("Institution not Registered", phone.toast());
        assertNull(phone.dialog());
    }

    @Test
    public void feesPaymentRefusesWrongPinAndAmountAboveBalance() {
        Phone phone = User.atHome(WALLET, PIN).tap("llFeesPayment");
        double before = balance(WALLET), schoolBefore = balance(SCHOOL);
        phone.type("etmCashAccountNumber", SCHOOL).type("etReferenceText", "STU-1001").tap("btFeesPayDone")
                .type("etmCashPin", "9999").tap("btConfirm");
        assertThat(text(phone, "responseMessage"), startsWith("Invalid PIN."));
        // For an unknown reference the user enters the amount; the info reads Name Not Found yet
        // keeps the institution, and a confirmed amount above the balance is refused with no money
        // moved.
        phone.tap("closeButton").type("etReferenceText", "STU-9999").tap("btFeesPayDone")
                .type("etAmount", String.valueOf((int) before + 1)).tap("btFeesPayAmount");
        assertThat(text(phone, "tvInfo"), startsWith("Name: Name Not Found\nTo Account: 017300000712"));
        phone.type("etmCashPin", PIN).tap("btConfirm");
        assertThat(text(phone, "responseMessage"), startsWith("Insufficient balance."));
        assertEquals(before, balance(WALLET), 0);
        assertEquals(schoolBefore, balance(SCHOOL), 0);
    }
}
