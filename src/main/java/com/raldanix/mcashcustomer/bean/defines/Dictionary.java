/*
 * Keeps a fixed table of named constants, each pairing a text title with an int value; the titles
 * serve as server endpoint URLs, result messages and key strings, and the ints serve as codes. The
 * endpoint titles are built once, when the enum class initializes, by appending a path to
 * API_IP_URL's title, which comes from the mcash.api.url system property read at that moment.
 * getTitleFromValue maps an int back to a title by scanning the constants in declaration order.
 */
package com.raldanix.mcashcustomer.bean.defines;

public enum Dictionary {
    /**
     * Must stay above every constant that reads its title. A constant used before its own
     * initializer has run is still null, so getTitle() would throw during class initialization.
     */
    // The system property mcash.api.url points the app at another server (the wallet server stand-in).
    API_IP_URL(System.getProperty("mcash.api.url", "https://api.example"), 111),
    API_CASHIN_URL("Proprietorship", 999),
    HOME_ACTIVITY("Home", 500),
    API_COMMON_URL(API_IP_URL.getTitle() + "/olp/app/ops.do", 998),
    API_AUTH_URL(API_IP_URL.getTitle() + "/oauth/token?client_id=YOUR_CLIENT_ID", 997),
    /**
     * Titles ending in access_token= carry an empty query value, so any text appended to the title
     * becomes that parameter's value.
     */
    API_REGISTER_URL(API_IP_URL.getTitle() + "/app/register.do?access_token=", 996),
    APP_OTP_URL(API_IP_URL.getTitle() + "/app/verifyotp.do?access_token=", 992),
    API_LOGIN_URL(API_IP_URL.getTitle() + "/app/login.do?access_token=", 995),
    API_COM_URL(API_IP_URL.getTitle() + "/app/ops.do?access_token=", 994),
    API_OTP_SEND_URL(API_IP_URL.getTitle() + "/app/sendotp.do?access_token=", 993),
    /**
     * Shares value 994 with API_COM_URL, so getTitleFromValue(994) returns API_COM_URL's title,
     * the earlier of the two.
     */
    API_LIMITS_URL(API_IP_URL.getTitle() + "/app/limits.do?access_token=", 994),
    API_UPDATE_CHECK_URL(API_IP_URL.getTitle() + "/app/upcheck.do?access_token=", 990),
    API_CBS_CHECK_URL(API_IP_URL.getTitle() + "/app/cbsCheck.do?access_token=", 991),
    API_DEBIT_STATUS_CHECK_URL(API_IP_URL.getTitle() + "/app/checkDebitAcc.do?access_token=", 991),
    API_BALANCE_STATUS_CHECK_URL(API_IP_URL.getTitle() + "/app/checkBalance.do?access_token=", 991),

    API_REG_INIT_URL(API_IP_URL.getTitle() + "/reg/regInitKey.do", 1201),
    API_REG_STEP1_URL(API_IP_URL.getTitle() + "/reg/reg01.do", 1202),
    API_REG_STEP2_URL(API_IP_URL.getTitle() + "/reg/reg02.do", 1203),
    API_REG_STEP3_URL(API_IP_URL.getTitle() + "/reg/reg03.do", 1204),
    API_REG_STEP4_URL(API_IP_URL.getTitle() + "/reg/reg04.do", 1205),
    API_REG_STEP5_URL(API_IP_URL.getTitle() + "/reg/reg05.do", 1206),
    /**
     * Has the same value, 1206, as API_REG_STEP5_URL, which wins any reverse lookup by coming
     * first.
     */
    API_REG_VERIFY_URL(API_IP_URL.getTitle() + "/reg/verify.do", 1206),
    API_REG_STEP5_NID_URL(API_IP_URL.getTitle() + "/reg/reg05nidDataConfirm.do", 1207),
    API_REG_STEP_NID_INSERT_URL(API_IP_URL.getTitle() + "/reg/reg05nidInsertData.do", 1208),
    API_EKYC_URL(API_IP_URL.getTitle() + "/reg/getEkyc.do", 1209),

    //common error
    SUCCESS("Success", 0),
    INVALID_CREDENTIALS("Invalid Credentials", 1),
    TRANSACTION_FOUND("Transaction Found", 2),
    NO_TRANSACTION_FOUND("No Transaction Found", 3),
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
    FAIL("Fail", 98),
    INTERNAL_ERROR("Internal Error", 99),

    ///Shared PReference
    LOGIN_ACCOUNT_NUMBER("AccountNumber", 101),
    REGISTRATION_ACCOUNT_NUMBER("RegAccountNumber", 102),
    SETUP_ACCOUNT_NUMBER("SetupAccountNumber", 105),
    PREFERENCE_NAME("LogData", 103),
    CUSTOMER_NAME("CustomerName", 104),

    //ministatement
    MINI_STATEMENT_FROM_DAY("Day Number", -5),
    /**
     * Value 1 also belongs to INVALID_CREDENTIALS, so getTitleFromValue(1) returns "Invalid
     * Credentials" rather than "Day Number".
     */
    MINI_STATEMENT_TO_DAY("Day Number", 1),

    //QRGenerator
    QR_CODE_WIDTH("Width", 700),
    QR_CODE_HIGHT("Hight", 800),
    APP_QR("APP_SIM_TWO", 804),

    //permission
    REQUEST_CODE_CONTACT("REQUEST_CODE_CONTACT", 99),
    REQUEST_PHONE_STATE("REQUEST_PHONE_STATE", 929),
    WRITE_EXTERNAL_STORAGE("WRITE_EXTERNAL_STORAGE", 925),
    READ_MEDIA_IMAGES("READ_MEDIA_IMAGES", 926),

    //QR
    REQUEST_CODE_QR("REQUEST_CODE_QR", 199),
    RESULT_KEY_QR("QR_RESULT", 1999),
    APP_DEVICE_BUILD_ID("APP_DEVICE_BUILD_ID", 798),
    APP_DEVICE_IMEI("APP_DEVICE_IMEI", 798),
    APP_ANDROID_ID("APP_ANDROID_ID", 799),
    APP_UNIQUE_ID("APP_UNIQUE_ID", 800),
    APP_INSTALLATION_ID("APP_INSTALLATION_ID", 801),
    APP_SIM_ONE("APP_SIM_ONE", 802),
    APP_SIM_TWO("APP_SIM_TWO", 803),

    //token
    APP_OTP_CHECK("APP_OTP_CHECK",  805),
    APP_PUBLIC_KEY("APP_PUBLIC_KEY",  807),
    APP_REQUIRES("APP_REQUIRES",  201),

    //SDK Token
    APP_REQ_TOKEN("APP_REQ_TOKEN", 804),

    //Broadcast
    APP_UPDATE_REQS("APP_UPDATE_REQS", 659),
    APP_OTP_REQS("APP_OTP_REQS", 669),
    APP_SEND_OTP_REQS("APP_SEND_OTP_REQS", 639),
    APP_LIMITS_REQS("APP_LIMITS_REQS", 654),
    APP_SETUP_REQS("APP_SETUP_REQS", 651),
    APP_CHANGEPIN_REQS("APP_CHANGEPIN_REQS", 653),
    APP_FEESPAY_REQS("APP_FEESPAY_REQS", 655),
    APP_CHECKBALANCE_REQS("APP_CHECKBALANCE_REQS", 656),
    APP_CBSACCCHECK_REQS("APP_CBSACCCHECK_REQS", 657),
    APP_DEBITCHECK_REQS("APP_DEBITCHECK_REQS", 658),

    //suggestion
    APP_NUM_SUGGESTIONS("APP_NUM_SUGGESTIONS", 559),
    SUGGESTION_SENDMONEY("SUGGESTION_SENDMONEY", 551),
    SUGGESTION_TOPUP("SUGGESTION_TOPUP", 552),
    SUGGESTION_CASHOUT("SUGGESTION_CASHOUT", 553),
    SUGGESTION_MERCHANT("SUGGESTION_MERCHANT", 554),
    SUGGESTION_TRANSTOIBBL("SUGGESTION_TRANSTOIBBL", 555),
    SUGGESTION_TRANSFROMIBBL("SUGGESTION_TRANSFROMIBBL", 556),
    SUGGESTION_GPAYWALLET("SUGGESTION_GPAYWALLET", 557),

    SUGGESTION_FEES("SUGGESTION_FEES", 527),

    //update config
    UPDATE_FLAG("UPDATE_FLAG", 569);

    /**
     * title and value are final and set only by the constructor, so each constant's pair is fixed
     * once the class is loaded.
     */
    private final String title;
    private final int value;

    Dictionary(String title, int value) {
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
     * Walks values() in declaration order and stops at the first constant whose value matches, so
     * when values are duplicated only the earliest constant is reachable; for example, 804 gives
     * APP_QR's title rather than APP_REQ_TOKEN's. A value that matches no constant returns "Not
     * Specified". In the worst case each call scans the whole table, and values() builds a fresh
     * array on every call.
     */
    public static String getTitleFromValue(final int value) {
        String title = "Not Specified";
        for (Dictionary e : Dictionary.values()) {
            if (e.getValue() == value) {
                title = e.getTitle();
                break;
            }
        }
        return title;
    }
}
