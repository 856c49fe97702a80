/*
 * Lifecycle statuses as constants, each with a title and a numeric code; the codes run 1 to 12 for
 * the basic states and then jump in blocks from 19 up to 99 for UNKNOWN.
 */
package ibbl.mcash.enums;

public enum StatusEnum {

    // Account Status
    TEMP("Temporary", 1),
    PENDING("Pending", 2),
    ACTIVE("Active", 3),
    BLOCKED("Blocked", 4),
    INACTIVE("Inactive", 5),
    CLOSED("Closed", 6),
    COMPLETE("Complete", 7),
    EXPIRED("Expired", 8),
    QUEUED("Queued", 9),
    SUCCESS("Success", 10),
    FAILED("Failed", 11),
    OTPNOTSENT("Otp Send Failed", 12),
    MIGRATED("Migrated", 19),
    TOKEN_MISMATCH("Token Mismatch", 20),
    /**
     * REVERSED (30) is declared before ADVICE_ISSUED (21), so declaration order, and with it
     * ordinal() and compareTo, does not follow the numeric codes.
     */
    REVERSED("Reversed", 30),
    ADVICE_ISSUED("Advice Issued", 21),
    ADVICE_RESPONDED("Advice Responded", 22),
    PIN_RESET("PIN Reset", 25),
    CASH_PAID("Cash Paid", 31),
    SETTLED("Settled", 35),
    DISTRIBUTED("Distributed", 36),
    RETURNED("Returned", 37),
    FAILED_DUE_TO_NETWORK_CONNECTION("", 51),
    UNKNOWN("Unknown", 99);

    private final String title;
    private final int value;

    StatusEnum(String title, int value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

}
