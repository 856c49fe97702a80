/*
 * Agent kinds as constants, each pairing a display title with an integer code that getTitle and
 * getValue return.
 */
package ibbl.mcash.enums;

public enum AgentTypeEnum {

    // Agent Type
    ALL("All", -1),
    BRANCH_MFU("IBBL Branch MFU", 10),
    NBR_MFU("IBBL Non-Branch MFU", 11),
    IBBL_CORPORATE("Corporate Agent", 12),
    PARTNER_AGENT("Partner Agent", 13),
    PARTNER_SUB_AGENT("Partner Sub-Agent", 14),
    INDIVIDUAL("Individual Agent", 15);

    private final String title;
    /**
     * Numeric code of the agent kind; ALL's -1 lies outside the 10 to 15 range that the other
     * constants use, so it never collides with them.
     */
    private final int value;

    AgentTypeEnum(String title, int value) {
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
