/*
 * Maps two fee-type outcomes to integer codes and back: each constant pairs a display title with a
 * code, and the static lookups scan values() linearly in either direction, falling back to a
 * default when nothing matches.
 */
package com.raldanix.mcashcustomer.Enum;

public enum FeesTypeEnum {
    ORGANIZATION_NOT_FOUND("Organization Not Found", 80),
    ORGANIZATION_FOUND("Organization Found", 81);

    private final String title;
    private final int value;

    FeesTypeEnum(String title, int value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public static String getTitleFromValue(int value){
        for (FeesTypeEnum fte : FeesTypeEnum.values()){
            if (fte.getValue() == value){
                return fte.getTitle();
            }
        }
        return "Not Specified";
    }

    public static int getValueFromTitle(String title){
        for (FeesTypeEnum fte : FeesTypeEnum.values()){
            if (fte.getTitle().equalsIgnoreCase(title)){
                return fte.getValue();
            }
        }
        // Zero comes back for an unknown or null title, since equalsIgnoreCase(null) is false; no
        // constant uses 0.
        return 0;
    }
}
