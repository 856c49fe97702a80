/*
 * Names the channels as constants, each with a display title and a numeric code; the codes run 10
 * to 18 in declaration order.
 */
package ibbl.mcash.enums;

public enum ChannelEnum {

    // Channel
    WEB("Web", 10),
    USSD("USSD", 11),
    IVR("IVR", 12),
    WS("Web Service", 13),
    MOBILE("Mobile App", 14),
    SMS("SMS", 15),
    OLP("Online", 16),
    GATEWAY("Payment Gateway", 17),
    ISO("ISO", 18);

    private final String title;
    private final int value;

    ChannelEnum(String title, int value) {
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
