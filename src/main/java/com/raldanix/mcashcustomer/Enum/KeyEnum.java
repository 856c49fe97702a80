/*
 * Pairs a fixed title with an integer; its one constant carries the title REQUEST_CODE_QR and the
 * value 199.
 */
package com.raldanix.mcashcustomer.Enum;

public enum KeyEnum {
    REQUEST_CODE_QR("REQUEST_CODE_QR", 199);

    private final String title;
    private final int value;

    KeyEnum(String title, int value) {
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
