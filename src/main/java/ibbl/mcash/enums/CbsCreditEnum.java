/*
 * Outcome codes for a credit request, each pairing a readable message with a numeric code; the
 * codes run 1 to 7 and then jump to 10 for an internal error.
 */
package ibbl.mcash.enums;

public enum CbsCreditEnum {

    //Response Code
    WALLET_NOT_FOUND("mCash Account Not Found", 1),
    NOT_CUSTOMER_WALLET("Not Customer mCash Account", 2),
    WALLET_NOT_ACTIVE("mCash Account Not Active", 3),
    WALLET_BLOCKED("mCash Account Blocked", 4),
    INVALID_WALLET("Invalid mCash Account", 5),
    ITEM_DUPLICATE("Duplicate Item", 6),
    INVALID_AMOUNT("Invalid Amount", 7),
    /**
     * The comma before the semicolon is legal Java and adds no constant.
     */
    INTERNAL_ERROR("Internal Error", 10),;
    
    private final String title;
    private final int value;

    CbsCreditEnum(String title, int value) {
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
