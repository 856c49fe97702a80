/*
 * Catalogues transaction types, each with a display title and an int code, and turns a code into
 * its title by a linear scan of values(). Only the code-to-title direction is provided; there is
 * no lookup from title back to code.
 */
package com.raldanix.mcashcustomer.Enum;

public enum TransactionEnum {
    /**
     * Codes fall into bands (111 to 155, 201 to 284, 350 to 360, 501, 601) with gaps between them,
     * so a code cannot be derived from the position of its constant.
     */
    INITIAL_DEPOSIT("Initial Deposit", 111),
    CASH_DEPOSIT("Cash In", 120),
    CASH_WITHDRAW("Cash Out", 121),
    FUND_TRANSFER("Fund Transfer", 123),
    MERCHANT_PAYMENT("Merchant Payment", 125),
    UTILITY_PAYMENT("Utility Bill Payment", 126),
    B2B_TRANSFER("B2B Transfer", 127),
    ONLINE_PAYMENT("Online Payment", 129),
    CBS_TO_WALLET("IBBL to mCash", 140),
    WALLET_TO_CBS("mCash to IBBL", 141),
    AGENT_CASH_IN("Agent Cash In", 151),
    GP_WALLET_REFILL("GP Wallet Refill", 155),
    INTERNAL_TRANSFER("Internal Transfer", 201),
    CHARGE_DISTRIBUTION("Charge Distribution", 202),
    SYSTEM_TRANSACTION("System Transaction", 203),
    ADVICE_TRANSACTION("Advice Transaction", 204),
    CLOSING_TRANSACTION("Closing Transaction", 211),
    INWARD_REMITTANCE("Inward Remittance", 250),
    FUND_DISTRIBUTION("Fund Distribution", 251),
    SALARY("Salary Disbursement", 252),
    GOVT_ALLOWANCE("Govt. Allowance", 254),
    CLEAN_CASH_TRANSFER("Clean Cash Transfer", 255),
    SYSTEM_TO_CBS_TRANSFER("System to CBS Transfer ", 256),
    CBS_TO_SYSTEM_TRANSFER("CBS to System Transfer ", 257),
    FREE_MFS_TO_CBS("MFS to CBS - Free", 258),
    FREE_CBS_TO_MFS("CBS to MFS - Free", 259),
    IBANKING_TO_MFS("IBanking to MFS Transfer", 260),
    ATM_WITHDRAW("ATM Withdrawal", 261),
    BALANCE_CHECK("Balance Check", 262),
    MINI_STATEMENT("Mini Statement", 263),
    ACC_OPENING_1ST("Account Opening Commission", 264),
    ACC_OPENING_2ND("Registration Commission 2", 265),
    ACC_OPENING_3RD("Registration Commission 3", 266),
    GATEWAY_SETTLEMENT_TO_CBS("Gateway Settlement-CBS", 267),
    GATEWAY_REFUND_FROM_CBS("iPaySafe Refund - CBS", 268),
    GATEWAY_SETTLEMENT_MCASH("Gateway Settlement-mCash", 269),
    EFT_FOREIGN_REMITTANCE("EFT Foreign Remittance", 270),
    EFT_OTHER_BANK("EFT from Other Bank", 271),
    GATEWAY_REFUND_MCASH("iPaySafe Refund - mCash", 272),
    CORPORATE_COLLECTION("Corporate Collection", 273),
    CORPORATE_DISTRIBUTION("Corporate Distribution", 274),
    CASH_IN_COMM("Cash In Commission", 281),
    CASH_OUT_COMM("Cash Out Commission", 282),
    INCOME_EXPENSE("Income/Expense", 283),
    CASHBACK("CashBack", 284),
    IBANKING_AIRTIME_RECHARGE("Mobile Recharge", 350),
    PROFIT_PAID("Profit Paid", 351),
    TAX_PAID("Tax Paid", 352),

    BILL_PAY("Bill Payment", 360),
    REVERSE("Reverse", 501),

    /**
     * Every code in the list is unique, so each value maps to exactly one title; a duplicate added
     * later would be shadowed by whichever constant is declared first.
     */
    FEE_PAYMENT("Fee Payment", 601);

    /**
     * Titles are returned verbatim by the lookup, so any whitespace inside them reaches the caller
     * unchanged.
     */
    private final String title;
    private final int value;

    TransactionEnum(String title, int value) {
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
     * For example 601 resolves to "Fee Payment", while an unlisted code such as 0 falls through
     * the loop to "Not Specified".
     */
    public static String getTitleFromValue(int value){
        for (TransactionEnum te : TransactionEnum.values()){
            if (te.getValue() == value){
                return te.getTitle();
            }
        }
        return "Not Specified";
    }
}
