package walletserver;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ibbl.mcash.util.CbsUtil;

/**
 * Stands in for the bank's wallet server: the bank's state and rules. Wallets, bank accounts, fee
 * institutions and national-ID records come from the data file; every change (balances, PINs,
 * statements, tokens, OTPs, registrations) lives in memory while the server runs and is never
 * written back. Answers are the JSON objects the app reads; the response codes are the app's
 * ResponseCodeEnum values.
 */
public class Bank {

    static final String OK = "0", WRONG_PIN = "1", BLOCKED = "4", INVALID_WALLET = "6", ALREADY_REGISTERED = "11",
            INSTITUTION_NOT_REGISTERED = "12", INVALID_REQUEST = "15", NOT_MAPPED = "16", PIN_BLOCKED = "34",
            INVALID_OTP = "73", TOKEN_ERROR = "75", NOT_REGISTERED = "77", NOT_CUSTOMER = "79", FAIL = "98";

    static final int CUSTOMER = 80, AGENT = 81, MERCHANT = 70;

    static final int BALANCE = 113, STATEMENT = 114, CASH_OUT = 121, SEND_MONEY = 123, MERCHANT_PAYMENT = 125,
            GPAY_REFILL = 155, TOP_UP = 350, TO_BANK = 141, FROM_BANK = 140, FEES_PAYMENT = 601;

    private static final DateTimeFormatter POST_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter TRX_TIME = DateTimeFormatter.ofPattern("yyMMddHHmmss");

    // --- the data file ---

    static class Data {
        Settings settings;
        List<Wallet> wallets;
        List<BankAccount> bankAccounts;
        List<Institution> institutions;
        List<NidRecord> nidRecords;
    }

    static class Settings {
        String newestAppVersion, oldestAppVersion;
        int maxWrongPinAttempts;
        /** The fixed first digits TransferFromIbbl shows in front of the account field. */
        String bankAccountPrefix;
        /** Telco wallets that receive mobile top-ups and GPay refills. */
        String topUpAccount, gpayAccount;
        Map<String, Double> fees;
        JsonObject customerLimits;
    }

    static class Wallet {
        String account, pin, name, email, status, bankAccount, atmPin;
        double balance;
        int walletType;
        transient int wrongPins;
        transient List<Entry> statement = new ArrayList<>();

        boolean blocked() {
            return "blocked".equals(status);
        }
    }

    static class BankAccount {
        String account, title;
        double balance;
    }

    static class Institution {
        String id, name;
        List<Payer> payers;
    }

    static class Payer {
        String reference, name;
        double amount;
    }

    static class NidRecord {
        String mobile, nid, dateOfBirth, customerNameBan, customerNameEng, fatherNameBan, motherNameBan, permanentAddress;
    }

    /** A statement line; its non-transient fields are AccStatementBean's JSON keys. */
    static class Entry {
        String trID, account, postDate, description;
        int transactionType;
        double drAmount, crAmount, balance;
        transient LocalDateTime time;
        /** The amount moved, without the fee: what the usage counters add up. */
        transient double principal;
    }

    /** A registration part-way, per mobile number; the stages follow StatusEnum (TEMP, PENDING, QUEUED, COMPLETE). */
    enum Stage {
        OTP_SENT(1), PENDING(2), QUEUED(9), COMPLETE(7);

        final int status;

        Stage(int status) {
            this.status = status;
        }
    }

    static class Registration {
        String mobile, account, operatorType, pin, gender, profession, typedName, typedNid, typedDateOfBirth;
        Stage stage = Stage.OTP_SENT;
        byte[] nidFront, nidBack, selfie;
    }

    // --- state ---

    private final Settings settings;
    private final Map<String, Wallet> wallets = new LinkedHashMap<>();
    private final Map<String, BankAccount> bankAccounts = new LinkedHashMap<>();
    private final Map<String, Institution> institutions = new LinkedHashMap<>();
    private final Map<String, NidRecord> nidRecords = new LinkedHashMap<>();
    private final Map<String, Registration> registrations = new LinkedHashMap<>();
    private final List<JsonObject> unattributedNidData = new ArrayList<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<String, String> otps = new LinkedHashMap<>();
    private final File outbox;
    private final SecureRandom random = new SecureRandom();
    private int trxSequence;

    public Bank(File dataFile, File outbox) throws IOException {
        Data data;
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        settings = data.settings;
        for (Wallet w : data.wallets) wallets.put(w.account, w);
        for (BankAccount b : data.bankAccounts) bankAccounts.put(b.account, b);
        for (Institution i : data.institutions) institutions.put(i.id, i);
        for (NidRecord n : data.nidRecords) nidRecords.put(n.mobile, n);
        this.outbox = outbox;
    }

    // --- sign-in, set-up, log-in, OTP, app version ---

    /** The password grant: a fresh token for account+PIN, or null. */
    public synchronized String issueToken(String account, String pin) {
        Wallet w = account == null ? null : wallets.get(account);
        if (w == null || !w.pin.equals(pin)) return null;
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    public synchronized String tokenOwner(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** register.do: binds the phone to the wallet and sends an OTP. */
    public synchronized JsonObject setup(String account, String pin, String email) throws IOException {
        Wallet w = wallets.get(account);
        if (w == null || !w.pin.equals(pin)) return answer(FAIL, "Please enter correct mCash number or pin.");
        if (w.blocked()) return answer(BLOCKED, "Wallet Blocked");
        if (w.walletType != CUSTOMER) return answer(NOT_CUSTOMER, "Customer wallet required");
        if (email != null) w.email = email;
        sendOtp(w.account);
        JsonObject a = answer(OK, UUID.randomUUID().toString());
        a.addProperty("custName", w.name);
        a.addProperty("deviceId", UUID.randomUUID().toString());
        return a;
    }

    public synchronized JsonObject login(String account, String pin) {
        Wallet w = wallets.get(account);
        if (w == null) return answer(NOT_REGISTERED, "Wallet is not yet registered.");
        if (!w.pin.equals(pin)) return answer(FAIL, "Please enter correct mCash number or pin.");
        if (w.walletType != CUSTOMER) return answer(NOT_CUSTOMER, "Customer wallet required");
        if (w.blocked()) return answer(BLOCKED, "Wallet Blocked");
        JsonObject a = answer(OK, "Welcome " + w.name);
        a.addProperty("custName", w.name);
        return a;
    }

    /** sendotp.do */
    public synchronized JsonObject requestOtp(String account) throws IOException {
        if (!wallets.containsKey(account)) return answer(NOT_REGISTERED, "Wallet is not yet registered.");
        sendOtp(account);
        return answer(OK, "An OTP has been sent to your mobile number.");
    }

    public synchronized JsonObject verifyOtp(String account, String otp) {
        Wallet w = wallets.get(account);
        if (w == null || otp == null || !otp.equals(otps.get(account))) return answer(INVALID_OTP, "OTP is not valid");
        otps.remove(account);
        JsonObject a = answer(OK, "OTP verified");
        a.addProperty("custName", w.name);
        return a;
    }

    /** upcheck.do: the verdict travels in msg (26 update required, 27 recommended, 28 up to date). */
    public synchronized JsonObject updateCheck(String appVersion) {
        String verdict = compareVersions(appVersion, settings.oldestAppVersion) < 0 ? "26"
                : compareVersions(appVersion, settings.newestAppVersion) < 0 ? "27" : "28";
        return answer(OK, verdict);
    }

    /** Sets the newest and oldest supported app version (an operator's change at runtime); returns the previous pair. */
    public synchronized String[] setAppVersions(String newest, String oldest) {
        String[] previous = {settings.newestAppVersion, settings.oldestAppVersion};
        settings.newestAppVersion = newest;
        settings.oldestAppVersion = oldest;
        return previous;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    // --- balance, statement, limits ---

    /** checkBalance.do: the Home tile, no PIN. */
    public synchronized JsonObject balanceStatus(String account) {
        Wallet w = wallets.get(account);
        if (w == null) return answer(NOT_REGISTERED, "Wallet is not yet registered.");
        if (w.blocked()) return answer(PIN_BLOCKED, "Wallet blocked for max pin attempt. Contact Support.");
        JsonObject a = answer(OK, null);
        a.addProperty("balance", money(w.balance));
        return a;
    }

    /** ops 113 */
    public synchronized JsonObject balance(String account, String pin) {
        Wallet w = wallets.get(account);
        if (w == null) return answer(NOT_REGISTERED, "Wallet is not yet registered.");
        JsonObject refused = checkPin(w, pin);
        if (refused != null) return refused;
        JsonObject a = answer(OK, "Your balance is Tk. " + money(w.balance));
        a.addProperty("balance", money(w.balance));
        return a;
    }

    /** ops 114: the lines posted from fromDate to toDate (yyyy-MM-dd, both inclusive), newest first. */
    public synchronized JsonObject statement(String account, String pin, String fromDate, String toDate) {
        Wallet w = wallets.get(account);
        if (w == null) return answer(NOT_REGISTERED, "Wallet is not yet registered.");
        JsonObject refused = checkPin(w, pin);
        if (refused != null) return refused;
        LocalDate from, to;
        try {
            from = fromDate == null ? LocalDate.MIN : LocalDate.parse(fromDate);
            to = toDate == null ? LocalDate.MAX : LocalDate.parse(toDate);
        } catch (DateTimeParseException e) {
            return answer(INVALID_REQUEST, "Invalid date range");
        }
        JsonArray lines = new JsonArray();
        for (int i = w.statement.size() - 1; i >= 0; i--) {
            Entry e = w.statement.get(i);
            LocalDate day = e.time.toLocalDate();
            if (!day.isBefore(from) && !day.isAfter(to)) lines.add(new Gson().toJsonTree(e));
        }
        JsonObject a = answer(OK, lines.isEmpty() ? "No transaction found" : "Transaction found");
        a.add("accStatementBeans", lines);
        return a;
    }

    /**
     * limits.do: the customer limits from the settings and today's and this month's usage counted
     * from the statement. Credits count as deposits (Cr), cash-outs as withdrawals (Dr), every
     * other debit as a transfer.
     */
    public synchronized JsonObject limits(String account) {
        Wallet w = wallets.get(account);
        if (w == null) return answer(NOT_REGISTERED, "Wallet is not yet registered.");
        int dailyCr = 0, dailyDr = 0, dailyTr = 0, monthlyCr = 0, monthlyDr = 0, monthlyTr = 0;
        double dailyCrAmt = 0, dailyDrAmt = 0, dailyTrAmt = 0, monthlyCrAmt = 0, monthlyDrAmt = 0, monthlyTrAmt = 0;
        for (Entry e : w.statement) {
            if (!YearMonth.from(e.time).equals(YearMonth.now())) continue;
            boolean today = e.time.toLocalDate().equals(LocalDate.now());
            if (e.crAmount > 0) {
                monthlyCr++;
                monthlyCrAmt += e.principal;
                if (today) { dailyCr++; dailyCrAmt += e.principal; }
            } else if (e.transactionType == CASH_OUT) {
                monthlyDr++;
                monthlyDrAmt += e.principal;
                if (today) { dailyDr++; dailyDrAmt += e.principal; }
            } else {
                monthlyTr++;
                monthlyTrAmt += e.principal;
                if (today) { dailyTr++; dailyTrAmt += e.principal; }
            }
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("dailyCrTrNo", dailyCr);
        profile.addProperty("dailyDrTrNo", dailyDr);
        profile.addProperty("dailyTransferNo", dailyTr);
        profile.addProperty("monthlyCrTrNo", monthlyCr);
        profile.addProperty("monthlyDrTrNo", monthlyDr);
        profile.addProperty("monthlyTransferNo", monthlyTr);
        profile.addProperty("totalDailyCrTrAmount", round(dailyCrAmt));
        profile.addProperty("totalDailyDrTrAmount", round(dailyDrAmt));
        profile.addProperty("dailyTransferAmount", round(dailyTrAmt));
        profile.addProperty("totalMonthlyCrTrAmount", round(monthlyCrAmt));
        profile.addProperty("totalMonthlyDrTrAmount", round(monthlyDrAmt));
        profile.addProperty("monthlyTransferAmount", round(monthlyTrAmt));
        JsonObject a = answer(OK, null);
        a.add("customerLimits", settings.customerLimits.deepCopy());
        a.add("transactionProfileBean", profile);
        return a;
    }

    // --- money ---

    /**
     * ops 123, 121, 125, 155, 350, 141 and 601: the sender pays amount + fee; the receiver (a
     * wallet of the right kind, a telco wallet for a phone number, an institution's wallet, or a
     * bank account) gets the amount.
     */
    public synchronized JsonObject move(int opType, String account, String pin, String toAccount, Double amount,
                                        String referenceText, String noteText, String operatorType, String operatorName) {
        Wallet w = wallets.get(account);
        if (w == null) return answer(NOT_REGISTERED, "Wallet is not yet registered.");
        JsonObject refused = checkPin(w, pin);
        if (refused != null) return refused;
        if (amount == null || amount <= 0) return answer(INVALID_REQUEST, "Invalid amount");

        Wallet receiver = null;
        BankAccount bankReceiver = null;
        Payer payer = null;
        String description;
        switch (opType) {
            case SEND_MONEY:
                receiver = walletOfType(toAccount, CUSTOMER);
                if (receiver == null) return answer(INVALID_WALLET, "Receiver is not an mCash customer wallet");
                description = "Send money to " + toAccount;
                break;
            case CASH_OUT:
                receiver = walletOfType(toAccount, AGENT);
                if (receiver == null) return answer(INVALID_WALLET, "Receiver is not an mCash agent");
                description = "Cash out at agent " + toAccount;
                break;
            case MERCHANT_PAYMENT:
                receiver = walletOfType(toAccount, MERCHANT);
                if (receiver == null) return answer(INVALID_WALLET, "Receiver is not an mCash merchant");
                description = "Payment to " + receiver.name + detail("reference", referenceText) + detail("note", noteText);
                break;
            case GPAY_REFILL:
            case TOP_UP:
                if (toAccount == null || !toAccount.matches("01\\d{9}")) return answer(INVALID_WALLET, "Invalid mobile number");
                receiver = wallets.get(opType == TOP_UP ? settings.topUpAccount : settings.gpayAccount);
                description = opType == TOP_UP
                        ? "Top-up " + toAccount + " (" + operatorName + ", " + operatorType + ")"
                        : "GPay wallet refill " + toAccount;
                break;
            case TO_BANK:
                bankReceiver = toAccount == null ? null : bankAccounts.get(toAccount);
                if (bankReceiver == null || !isValidCbsAccount(toAccount)) return answer(INVALID_WALLET, "IBBL account not found");
                description = "Transfer to IBBL A/C " + toAccount + detail("reference", referenceText);
                break;
            case FEES_PAYMENT:
                Institution institution = toAccount == null ? null : institutions.get(toAccount);
                if (institution == null) return answer(INVALID_WALLET, "Institution not registered");
                receiver = wallets.get(institution.id);
                payer = payer(institution, referenceText);
                description = "Fees to " + institution.name + detail("reference", referenceText) + detail("note", noteText);
                break;
            default:
                return answer(INVALID_REQUEST, "Unknown operation " + opType);
        }

        double fee = fee(opType);
        if (amount + fee > w.balance) {
            return answer(INVALID_REQUEST, "Insufficient balance. Tk. " + money(amount + fee)
                    + " needed (amount + fee), balance Tk. " + money(w.balance) + ".");
        }
        String trxId = nextTrxId();
        w.balance = round(w.balance - amount - fee);
        post(w, trxId, opType, amount + fee, 0, amount, description + (fee > 0 ? detail("fee", money(fee)) : ""));
        if (receiver != null) {
            receiver.balance = round(receiver.balance + amount);
            post(receiver, trxId, opType, 0, amount, amount, "From " + account);
        } else {
            bankReceiver.balance = round(bankReceiver.balance + amount);
        }
        if (payer != null) payer.amount = Math.max(0, round(payer.amount - amount));
        return moved(trxId, toAccount, fee, w, "Transaction successful. TrxID " + trxId);
    }

    /** ops 140: from the wallet's linked bank account into the wallet; the PIN is the wallet's. */
    public synchronized JsonObject fromBank(String bankAccount, String account, String pin, Double amount, String referenceText) {
        Wallet w = wallets.get(account);
        if (w == null) return answer(NOT_REGISTERED, "Wallet is not yet registered.");
        JsonObject refused = checkPin(w, pin);
        if (refused != null) return refused;
        if (amount == null || amount <= 0) return answer(INVALID_REQUEST, "Invalid amount");
        BankAccount b = bankAccount == null ? null : bankAccounts.get(bankAccount);
        if (b == null || !bankAccount.equals(w.bankAccount)) return answer(INVALID_WALLET, "This IBBL account is not linked to your wallet");
        double fee = fee(FROM_BANK);
        if (amount > b.balance) return answer(INVALID_REQUEST, "Insufficient balance in the IBBL account.");
        if (fee > w.balance + amount) return answer(INVALID_REQUEST, "Insufficient balance for the fee.");
        String trxId = nextTrxId();
        b.balance = round(b.balance - amount);
        w.balance = round(w.balance + amount - fee);
        post(w, trxId, FROM_BANK, 0, round(amount - fee), amount, "From IBBL A/C " + bankAccount + detail("reference", referenceText));
        return moved(trxId, account, fee, w, "Transaction successful. TrxID " + trxId);
    }

    /** ops 605 (APP_FEESPAY_REQS): what the payer owes the institution. */
    public synchronized JsonObject feesLookup(String institutionId, String reference) {
        Institution institution = institutionId == null ? null : institutions.get(institutionId);
        if (institution == null) return answer(INSTITUTION_NOT_REGISTERED, "Institution not Registered");
        Payer payer = payer(institution, reference);
        boolean due = payer != null && payer.amount > 0;
        JsonObject a = answer(OK, institution.name);
        a.addProperty("requestStatus", due ? "Organization Found" : "Organization Not Found");
        if (payer != null) a.addProperty("custName", payer.name);
        a.addProperty("referenceText", reference);
        if (due) a.addProperty("amount", payer.amount);
        return a;
    }

    /** cbsCheck.do: the title of a valid, known bank account. */
    public synchronized JsonObject cbsCheck(String bankAccount) {
        BankAccount b = bankAccount == null ? null : bankAccounts.get(bankAccount);
        if (b == null || !isValidCbsAccount(bankAccount)) return answer(INVALID_WALLET, "Invalid IBBL account number");
        return answer(OK, b.title);
    }

    /** What the bank account holds now (the bank's side of transfers to and from wallets). */
    public synchronized double bankAccountBalance(String bankAccount) {
        return bankAccounts.get(bankAccount).balance;
    }

    /** What the wallet holds now. */
    public synchronized double walletBalance(String account) {
        return wallets.get(account).balance;
    }

    /** The description of the wallet's newest statement line, or null when it has none. */
    public synchronized String lastStatementDescription(String account) {
        List<Entry> lines = wallets.get(account).statement;
        return lines.isEmpty() ? null : lines.get(lines.size() - 1).description;
    }

    /** What the payer still owes the institution by the fee table. */
    public synchronized double amountDue(String institutionId, String reference) {
        return payer(institutions.get(institutionId), reference).amount;
    }

    /** checkDebitAcc.do: the linked bank account without the prefix TransferFromIbbl puts in front of it. */
    public synchronized JsonObject debitAccount(String account) {
        Wallet w = wallets.get(account);
        if (w == null) return answer(NOT_REGISTERED, "Wallet is not yet registered.");
        if (w.bankAccount == null) return answer(NOT_MAPPED, "Please connect your account with mCash. Call Customer support 16259");
        String prefix = settings.bankAccountPrefix;
        JsonObject a = answer(OK, "Linked IBBL account found");
        a.addProperty("fromAccount", w.bankAccount.startsWith(prefix) ? w.bankAccount.substring(prefix.length()) : w.bankAccount);
        return a;
    }

    // --- PINs ---

    /** ops 124 */
    public synchronized JsonObject changePin(String account, String pin, String newPin) {
        Wallet w = wallets.get(account);
        if (w == null) return answer(NOT_REGISTERED, "Wallet is not yet registered.");
        JsonObject refused = checkPin(w, pin);
        if (refused != null) return refused;
        if (newPin == null || !newPin.matches("\\d{4}")) return answer(INVALID_REQUEST, "The new PIN must be 4 digits");
        w.pin = newPin;
        return answer(OK, "Your PIN has been changed.");
    }

    /** ops 263: sets the ATM cash-out PIN. */
    public synchronized JsonObject activateAtm(String account, String pin, String atmPin) {
        Wallet w = wallets.get(account);
        if (w == null) return answer(NOT_REGISTERED, "Wallet is not yet registered.");
        JsonObject refused = checkPin(w, pin);
        if (refused != null) return refused;
        if (atmPin == null || !atmPin.matches("\\d{4}")) return answer(INVALID_REQUEST, "The ATM PIN must be 4 digits");
        w.atmPin = atmPin;
        return answer(OK, "ATM cash-out is activated for " + account + ".");
    }

    /** ops 262: a new ATM PIN, once ATM cash-out is activated. */
    public synchronized JsonObject changeAtmPin(String account, String pin, String atmPin) {
        Wallet w = wallets.get(account);
        if (w == null) return answer(NOT_REGISTERED, "Wallet is not yet registered.");
        JsonObject refused = checkPin(w, pin);
        if (refused != null) return refused;
        if (w.atmPin == null) return answer(INVALID_REQUEST, "ATM cash-out is not activated. Please activate it first.");
        if (atmPin == null || !atmPin.matches("\\d{4}")) return answer(INVALID_REQUEST, "The ATM PIN must be 4 digits");
        w.atmPin = atmPin;
        return answer(OK, "Your ATM PIN has been changed.");
    }

    /** The wallet's ATM cash-out PIN, or null while ATM cash-out is not activated. */
    public synchronized String atmPin(String account) {
        return wallets.get(account).atmPin;
    }

    /** Null when the PIN is right; wrong PINs count, and the last allowed one blocks the wallet. */
    private JsonObject checkPin(Wallet w, String pin) {
        if (w.blocked()) return answer(BLOCKED, "Wallet Blocked");
        if (w.pin.equals(pin)) {
            w.wrongPins = 0;
            return null;
        }
        w.wrongPins++;
        if (w.wrongPins >= settings.maxWrongPinAttempts) {
            w.status = "blocked";
            return answer(BLOCKED, "Wallet blocked for max pin attempt. Contact Support.");
        }
        return answer(WRONG_PIN, "Invalid PIN. " + (settings.maxWrongPinAttempts - w.wrongPins) + " attempt(s) left.");
    }

    // --- registration of a new wallet, per mobile number ---

    /** reg01.do: starts a registration, or tells where a started one stands. */
    public synchronized JsonObject reg01(String number, String operatorType, String pin) throws IOException {
        String mobile = mobileOf(number);
        if (mobile == null) return answer(INVALID_REQUEST, "Please enter a valid 11-digit mobile number.");
        String account = mobile + luhnDigit(mobile);
        if (wallets.containsKey(account)) return answer(ALREADY_REGISTERED, "This number already has an mCash wallet. Please set up the app with it.");
        Registration r = registrations.get(mobile);
        if (r == null) {
            if (!nidRecords.containsKey(mobile)) return answer(FAIL, "No national ID record was found for this number.");
            r = new Registration();
            r.mobile = mobile;
            r.account = account;
            r.operatorType = operatorType;
            registrations.put(mobile, r);
        }
        JsonObject a;
        if (r.stage == Stage.OTP_SENT) {
            sendOtp(account);
            a = answer(OK, "An OTP has been sent to " + mobile + ".");
        } else if (pin == null) {
            a = answer(WRONG_PIN, "Registration in progress. Enter your PIN to continue.");
        } else if (!pin.equals(r.pin)) {
            return answer(FAIL, "Wrong PIN.");
        } else {
            a = answer(NOT_REGISTERED, String.valueOf(r.stage.status));
        }
        a.addProperty("fromAccount", account);
        return a;
    }

    /** reg02.do: the OTP proves the number; the PIN becomes the new wallet's. */
    public synchronized JsonObject reg02(String number, String otp, String pin) {
        Registration r = registration(number);
        if (r == null) return answer(FAIL, "No registration in progress for this number.");
        if (r.stage != Stage.OTP_SENT) return answer(FAIL, "This number is already verified.");
        if (otp == null || !otp.equals(otps.get(r.account))) return answer(INVALID_OTP, "OTP is not valid");
        if (pin == null || !pin.matches("\\d{4}")) return answer(INVALID_REQUEST, "The PIN must be 4 digits.");
        otps.remove(r.account);
        r.pin = pin;
        r.stage = Stage.PENDING;
        return answer(OK, "Number verified.");
    }

    /** reg03.do: both sides of the NID card; answers the national-ID data on record. */
    public synchronized JsonObject reg03(String number, byte[] nidFront, byte[] nidBack) {
        Registration r = registration(number);
        if (r == null) return answer(FAIL, "No registration in progress for this number.");
        if (r.stage == Stage.OTP_SENT) return answer(FAIL, "Please verify your number with the OTP first.");
        if (nidFront == null || nidBack == null) return answer(INVALID_REQUEST, "Both sides of the NID card are needed.");
        r.nidFront = nidFront;
        r.nidBack = nidBack;
        if (r.stage == Stage.PENDING) r.stage = Stage.QUEUED;
        NidRecord n = nidRecords.get(r.mobile);
        JsonObject ekyc = new JsonObject();
        ekyc.addProperty("nid", n.nid);
        ekyc.addProperty("dateOfBirth", n.dateOfBirth);
        ekyc.addProperty("customerNameBan", n.customerNameBan);
        ekyc.addProperty("customerNameEng", n.customerNameEng);
        ekyc.addProperty("fatherNameBan", n.fatherNameBan);
        ekyc.addProperty("motherNameBan", n.motherNameBan);
        ekyc.addProperty("permanentAddress", n.permanentAddress);
        ekyc.addProperty("mobile", r.mobile);
        JsonObject a = answer(OK, "NID received.");
        a.add("ekycBean", ekyc);
        return a;
    }

    /** reg04.do: the selfie, gender and profession. */
    public synchronized JsonObject reg04(String number, byte[] selfie, String gender, String profession) {
        Registration r = registration(number);
        if (r == null) return answer(FAIL, "No registration in progress for this number.");
        if (r.stage != Stage.QUEUED && r.stage != Stage.COMPLETE) return answer(FAIL, "Please upload your NID first.");
        if (selfie == null) return answer(INVALID_REQUEST, "The photo is missing.");
        r.selfie = selfie;
        r.gender = gender;
        r.profession = profession;
        // The gender (1, 2 or 3) comes from the NID confirmation screen; a selfie sent without it (resumed at the selfie
        // step, the app sends 0) leaves the NID details unconfirmed, so the registration goes back to the NID step.
        r.stage = gender != null && gender.matches("[123]") ? Stage.COMPLETE : Stage.PENDING;
        return answer(OK, "Photo received.");
    }

    /** verify.do: with every step in, the number becomes an active customer wallet. */
    public synchronized JsonObject verify(String number) {
        String mobile = mobileOf(number);
        if (mobile == null) return regAnswer(INVALID_REQUEST, "Awaiting Verification", "The wallet number is missing.", null);
        String account = mobile + luhnDigit(mobile);
        if (wallets.containsKey(account)) return regAnswer(ALREADY_REGISTERED, "Already Registered", "This number already has an mCash wallet.", account);
        Registration r = registrations.get(mobile);
        if (r == null) return regAnswer(FAIL, "Not Registered", "No registration was found for this number.", account);
        if (r.stage != Stage.COMPLETE) {
            String missing = r.stage == Stage.OTP_SENT ? "the OTP and PIN" : r.stage == Stage.PENDING ? "the NID photos and details" : "your photo";
            return regAnswer(NOT_REGISTERED, "Awaiting Verification", "Your registration is not complete yet: " + missing + " still needed.", account);
        }
        Wallet w = new Wallet();
        w.account = account;
        w.pin = r.pin;
        w.name = r.typedName != null ? r.typedName : nidRecords.get(mobile).customerNameEng;
        w.status = "active";
        w.walletType = CUSTOMER;
        wallets.put(account, w);
        registrations.remove(mobile);
        return regAnswer(OK, "Registration complete",
                "Your mCash wallet " + account + " is active. Set up the app with this number and your PIN.", account);
    }

    /** reg05nidInsertData.do: NID data typed in by hand, kept with the registration when the number is known. */
    public synchronized JsonObject nidInsert(String number, String name, String nid, String dateOfBirth) {
        Registration r = registration(number);
        if (r != null) {
            r.typedName = name;
            r.typedNid = nid;
            r.typedDateOfBirth = dateOfBirth;
        } else {
            JsonObject typed = new JsonObject();
            typed.addProperty("name", name);
            typed.addProperty("nid", nid);
            typed.addProperty("dateOfBirth", dateOfBirth);
            unattributedNidData.add(typed);
        }
        return answer(OK, "NID data received.");
    }

    /** The NID data typed in by hand that came without a wallet number, oldest first, as JSON: name, nid, dateOfBirth. */
    public synchronized List<String> typedNidData() {
        List<String> typed = new ArrayList<>();
        for (JsonObject t : unattributedNidData) typed.add(t.toString());
        return typed;
    }

    /** Where the open registration of this mobile number stands (OTP_SENT, PENDING, QUEUED, COMPLETE), or null. */
    public synchronized String registrationStage(String mobile) {
        Registration r = registrations.get(mobile);
        return r == null ? null : r.stage.name();
    }

    /** The wallet's name, or null when the bank has no such wallet. */
    public synchronized String walletName(String account) {
        Wallet w = wallets.get(account);
        return w == null ? null : w.name;
    }

    private Registration registration(String number) {
        String mobile = mobileOf(number);
        return mobile == null ? null : registrations.get(mobile);
    }

    // --- helpers ---

    /** The 11-digit mobile number of an 11-digit number or a 12-digit wallet number, else null. */
    static String mobileOf(String number) {
        if (number == null) return null;
        String n = number.trim();
        if (n.matches("\\d{11}")) return n;
        if (n.matches("\\d{12}") && n.charAt(11) - '0' == luhnDigit(n.substring(0, 11))) return n.substring(0, 11);
        return null;
    }

    /** The Luhn check digit of the digits (the wallet number is mobile number + this digit). */
    static int luhnDigit(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 0) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return (10 - sum % 10) % 10;
    }

    /** The bank's account rule: the library's own CbsUtil, on 17 digits. */
    static boolean isValidCbsAccount(String account) {
        return account.matches("\\d{17}") && CbsUtil.isValidCbsAccount(account);
    }

    private Wallet walletOfType(String account, int walletType) {
        Wallet w = account == null ? null : wallets.get(account);
        return w != null && w.walletType == walletType ? w : null;
    }

    private static Payer payer(Institution institution, String reference) {
        for (Payer p : institution.payers) {
            if (p.reference.equalsIgnoreCase(reference == null ? "" : reference.trim())) return p;
        }
        return null;
    }

    private double fee(int opType) {
        Double fee = settings.fees.get(String.valueOf(opType));
        return fee == null ? 0 : fee;
    }

    private void post(Wallet w, String trxId, int opType, double dr, double cr, double principal, String description) {
        Entry e = new Entry();
        e.trID = trxId;
        e.account = w.account;
        e.time = LocalDateTime.now();
        e.postDate = e.time.format(POST_DATE);
        e.transactionType = opType;
        e.drAmount = round(dr);
        e.crAmount = round(cr);
        e.balance = w.balance;
        e.principal = principal;
        e.description = description;
        w.statement.add(e);
    }

    private String nextTrxId() {
        return LocalDateTime.now().format(TRX_TIME) + String.format("%04d", ++trxSequence);
    }

    /** Appends the OTP to the outbox, the SMS gateway's stand-in. */
    private void sendOtp(String account) throws IOException {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(account, otp);
        outbox.getAbsoluteFile().getParentFile().mkdirs();
        String line = LocalDateTime.now().format(POST_DATE) + "\t" + account + "\tYour mCash OTP is " + otp + "\n";
        Files.writeString(outbox.toPath(), line, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static String detail(String label, String value) {
        return value == null || value.isEmpty() ? "" : ", " + label + ": " + value;
    }

    private static JsonObject moved(String trxId, String toAccount, double fee, Wallet sender, String msg) {
        JsonObject a = answer(OK, msg);
        a.addProperty("toAccount", toAccount);
        a.addProperty("fee", money(fee));
        a.addProperty("balance", money(sender.balance));
        a.addProperty("trxID", trxId);
        return a;
    }

    static JsonObject answer(String code, String msg) {
        JsonObject a = new JsonObject();
        a.addProperty("responseCode", code);
        if (msg != null) a.addProperty("msg", msg);
        return a;
    }

    private static JsonObject regAnswer(String code, String msg, String referenceText, String account) {
        JsonObject a = answer(code, msg);
        a.addProperty("referenceText", referenceText);
        if (account != null) a.addProperty("fromAccount", account);
        return a;
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.US, "%.2f", amount);
    }
}
