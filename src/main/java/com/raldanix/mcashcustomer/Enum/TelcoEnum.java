/*
 * Pairs each mobile operator name with its int code and converts either way by scanning values().
 */
package com.raldanix.mcashcustomer.Enum;

public enum TelcoEnum {
    GRAMEEN("Grameenphone", 7),
    TELETALK("Teletalk", 5),
    AIRTEL("Airtel", 6),
    ROBI("Robi", 8),
    BANGLALINK("Banglalink", 9);

    private final String title;
    private final int value;

    TelcoEnum(String title, int value) {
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
     * Comparison ignores case, so "robi" gives 8; an unknown or null name gives 0.
     */
    public static int getValueFromTitle(String title){
        for (TelcoEnum te : TelcoEnum.values()){
            if (te.getTitle().equalsIgnoreCase(title)){
                return te.getValue();
            }
        }
        return 0;
    }

    public static String getTitleFromValue(int value){
        for (TelcoEnum te : TelcoEnum.values()){
            if (te.getValue() == value){
                return te.getTitle();
            }
        }
        // Unlike the other lookups, a miss here yields an empty string rather than "Not
        // Specified".
        return "";
    }
}
