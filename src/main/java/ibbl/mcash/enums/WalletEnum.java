/*
 * Wallet kinds as constants, each with a title and a numeric code; the codes range from 10 to 82
 * and are not declared in numeric order.
 */
package ibbl.mcash.enums;

public enum WalletEnum {

    //Wallet Type
    M_CUSTOMER("Mobile Customer", 80),
    M_AGENT("Mobile Agent", 81),
    EXTERNAL_AGENT("External Agent", 82),
    /**
     * Codes 10 and 12 equal those of BRANCH_MFU and IBBL_CORPORATE in AgentTypeEnum, so a bare
     * number does not show which enum it came from.
     */
    M_IBBL_BR("Mobile IBBL Branch", 10),
    M_CORPORATE_AGENT("Mobile Corporate Agent", 12),
    CORPORATE_PARTNER("Corporate Partner", 41),
    PARTNER_DISTRIBUTOR("Partner Distributor", 42),
    SUB_DISTRIBUTOR("Sub-Distributor", 43),
    FUND_DISTRIBUTOR("Fund Distributor", 44),
    SYSTEM("System Account", 50),
    TELCO("Telco Operator", 60),
    MERCHANT("Merchant", 70),
    COLLECTION("Collection Account", 71),
    UTILITY("Utility Company", 40),
    M_CORPORATE_CUSTOMER("Corporate Customer", 75);

    private final String title;
    private final int value;

    WalletEnum(String title, int value) {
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
