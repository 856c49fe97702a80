/*
 * Response codes, each a message with a numeric code; codes 1 to 8 name specific account, item,
 * amount and credential failures, and 10 names an internal error.
 */
package ibbl.mcash.enums;

public enum ResponseCodeEnum {

    //Response Code
    WALLET_NOT_FOUND("mCash Account Not Found", 1),
    NOT_CUSTOMER_WALLET("Not Customer mCash Account", 2),
    WALLET_NOT_ACTIVE("mCash Account Not Active", 3),
    WALLET_BLOCKED("mCash Account Blocked", 4),
    INVALID_WALLET("Invalid mCash Account", 5),
    ITEM_DUPLICATE("Duplicate Item", 6),
    INVALID_AMOUNT("Invalid Amount", 7),
    INVALID_CREDENTIALS("Invalid Credentials", 8),
    /**
     * No constant takes code 9.
     */
    INTERNAL_ERROR("Internal Error", 10);

    private final String title;
    private final int value;

    ResponseCodeEnum(String title, int value) {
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
