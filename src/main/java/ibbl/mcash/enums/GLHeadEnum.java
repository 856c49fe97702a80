/*
 * Ledger heads as constants, each tying a readable title to an eight-character code that getCode
 * returns. Heads are declared in blocks separated by blank lines, and several blocks share a code
 * prefix with their first head, so a new head belongs in the block whose prefix it extends.
 */
package ibbl.mcash.enums;

public enum GLHeadEnum {

    /**
     * These first two heads stand alone; the income, expense, tax and per-wallet heads below each
     * form their own block.
     */
    WALLET_LIABILITY("Mobile Wallet Liability", "10320000"),
    BRANCH_SUSPENSE("Suspense - Mobile Wallet (Branch)", "07011300"),

    /**
     * Income heads share the 710046 prefix: 00 is the general head, 01 to 07 are numbered by kind,
     * and 99 covers others.
     */
    WALLET_INCOME("Income From Mobile Wallet", "71004600"),
    FUND_TRANSFER_INCOME("Income Wallet - Fund Transfer", "71004601"),
    CASH_OUT_INCOME("Income Wallet - Cash Out", "71004602"),
    RECHARGE_INCOME("Income Wallet - Mobile Recharge", "71004603"),
    PAYMENT_INCOME("Income Wallet - Merchant Payment Processing", "71004604"),
    CLOSING_INCOME("Income Wallet - Closing Charge", "71004605"),
    BILL_PAY_INCOME("Income Wallet - Utility Bill payment", "71004606"),
    CORP_SERVICE_INCOME("Income Wallet - Corporate Service", "71004607"),
    OTHERS_INCOME("Income Wallet - Others", "71004699"),

    PROFIT_EXPENSE("Profit Paid on Mobile Wallet Account", "11000129"),

    /**
     * Expense heads follow the same pattern under 110047: 00 for the general head, 01 to 05 by
     * kind, and 99 for others.
     */
    WALLET_EXPENSE("Mobile Wallet Expense", "11004700"),
    OPENING_EXPENSE("Expense Wallet - Account Opening", "11004701"),
    CASH_IN_EXPENSE("Expense Wallet - Cash in", "11004702"),
    CASH_OUT_EXPENSE("Expense Wallet - Cash Out", "11004703"),
    USSD_EXPENSE("Expense Wallet - USSD Rental", "11004704"),
    OPERATING_EXPENSE("Expense Wallet - Operating Cost", "11004705"),
    OTHERS_EXPENSE("Expense Wallet - Others", "11004799"),

    VAT("VAT on mCash", "10069063"),
    TAX("Govt. Tax on mCash", "10068410"),

    /**
     * Per-wallet liability heads extend the 1032 block of WALLET_LIABILITY, numbered 01 to 08
     * after its 00.
     */
    CUSTOMER_WALLET("Customer Wallet Liability", "10320001"),
    AGENT_WALLET("Agent Wallet Liability", "10320002"),
    DISTRIBUTOR_WALLET("Distributor Wallet Liability", "10320003"),
    PARTNER_WALLET("Partner Wallet Liability", "10320004"),
    MERCHANT_WALLET("Merchant Wallet Liability", "10320005"),
    UTILITY_WALLET("Utility Wallet Liability", "10320006"),
    GOVT_WALLET("Govt. Wallet Liability", "10320007"),
    CORP_CUST_WALLET("Corporate Customer Wallet Liability", "10320008"),
    
    BRANCH_WALLET("Branch Wallet Asset", "07250001"),
    MFSD_WALLET("MFSD Wallet Asset", "07250002"),
    
    AIT10("Govt. Tax 10% AIT", "10061401"),
    AIT15("Govt. Tax 15% AIT", "10061402"),

    MCASH_SYSTEM_WALLET("mCash System Wallet Asset", "07250000");
    
    
    private final String title;
    /**
     * The code is a String because many codes begin with zero; parsed as an int, "07011300" would
     * become 7011300 and lose its eight-character width.
     */
    private final String code;

    GLHeadEnum(String title, String code) {
        this.title = title;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the code exactly as declared, leading zeros included.
     */
    public String getCode() {
        return code;
    }

}
