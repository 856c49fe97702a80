/*
 * Exposes the mobile operator codes as int constants, matching the codes TelcoEnum assigns.
 */
package com.raldanix.mcashcustomer.Enum;

public class TelcoConstant {
    public static final int TELETALK = 5;
    public static final int AIRTEL = 6;
    public static final int GRAMEEN = 7;
    public static final int ROBI = 8;
    public static final int BANGLALINK = 9;
}
