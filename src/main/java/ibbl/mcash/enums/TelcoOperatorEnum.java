/*
 * Mobile network operators, each with a display name and a numeric code; the codes are not
 * contiguous (1, then 5 to 9), and ALL uses -1 so that it stands apart from every operator.
 */
package ibbl.mcash.enums;

public enum TelcoOperatorEnum {

    // Telco Operator
    CITYCELL("Citycell", 1),
    TELETALK("Teletalk", 5),
    AIRTEL("Airtel", 6),
    GRAMEEN("Grameenphone", 7),
    ROBI("Robi", 8),
    BANGLALINK("Banglalink", 9),
    ALL("All", -1);

    private final String title;
    private final int value;

    TelcoOperatorEnum(String title, int value) {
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
