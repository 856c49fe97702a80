/*
 * Pairs each numeric response code with a message title and resolves a code back to its title by
 * scanning values() in declaration order.
 */
package com.raldanix.mcashcustomer.Enum;

public enum ResponseCodeEnum {
    SUCCESS("Success", 0),
    INVALID_CREDENTIALS("Invalid Credentials", 1),
    TRANSACTION_FOUND("Transaction Found", 2),
    NO_TRANSACTION_FOUND("No Transaction Found", 3),
    /**
     * Constants are not in numeric order (34 sits among the single-digit codes), so nothing may
     * rely on ordinal() tracking the code.
     */
    PIN_ATTEMPT_BLOCKED("Wallet blocked for max pin attempt. Contact Support.", 34),
    WALLET_BLOCKED("Wallet Blocked", 4),
    DUPLICATE_REQUEST("Duplicate Request", 5),
    INVALID_WALLET("Invalid Wallet", 6),
    ACCOUNT_SUSPENDED("Account Suspended", 7),
    REGISTRATION_CANCELLED("Registration Cancelled", 8),
    ACCOUNT_ACTIVATED("Account Activated", 9),
    OPERATION_SUCCESSFUL("Operation Successful", 10),
    ALREADY_REGISTERED("Already Registered", 11),
    INSTITUTION_NOT_REGISTERED("Institution not Registered", 12),
    MEMBER_NOT_REGISTERED("Member not Registered", 13),
    VOUCHER_NOT_REGISTERED("Voucher not Registered", 14),
    INVALID_REQUEST("Invalid Request", 15),
    WALLET_NOT_MAPPED("Wallet not Mapped", 16),
    WALLET_NOT_REGISTERED("Wallet not Registered", 77),
    TOKEN_ERROR("Authorization Error", 75),
    INVALID_OTP("OTP is not valid", 73),
    SERVER_TOKEN_ERROR("Unauthorized", 78),
    WALLET_NOT_AGENT("Agent wallet required", 71),
    WALLET_NOT_CUSTOMER("Customer wallet required", 79),

    FAIL("Fail", 98),



    // App version
    UPDATE_REQUIRED("Update Required", 26),
    UPDATE_RECOMMENDED("Update Recommended", 27),
    UPDATE_TO_DATE("Up To Date", 28),

    // Channel Request Type
    CHANNEL_REQ_TYPE_FEE_PAYMENT_INITIAL("Fees Payment Initial", 605),
    FAILED_STUDENT_VERIFICATION("Unable to verify Student ID", 625),

    INTERNAL_ERROR("Internal Error", 99);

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


    /**
     * Only this code-to-title direction exists; an unlisted code, such as 17, returns "Not
     * Specified" rather than throwing.
     */
    public static String getTitleFromValue(int value){
        for (ResponseCodeEnum rce : ResponseCodeEnum.values()){
            if (rce.getValue() == value){
                return rce.getTitle();
            }
        }
        return "Not Specified";
    }
}
