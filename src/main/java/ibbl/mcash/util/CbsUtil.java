/*
 * Parses and checks 17-digit core-banking account numbers laid out as fixed fields: one leading
 * digit, three country digits, three branch digits, two type digits, six serial digits and a
 * two-digit checksum. isValidCbsAccount chains getAccountType, verifyCheckDigit and sumOfDigits.
 */
package ibbl.mcash.util;

import com.raldanix.common.StringUtil;

import ibbl.mcash.BusinessDictionary;
import ibbl.mcash.Exception.InvalidAccountFormatException;

import org.apache.commons.validator.GenericValidator;

public class CbsUtil {

    private static final char VERSION_CHAR = '2';
    private static final int VERSION_OFFSET = 0;

    private static final int COUNTRY_LENGTH = 3;
    private static final int COUNTRY_OFFSET = 1;

    private static final int BRANCH_LENGTH = 3;
    private static final int BRANCH_OFFSET = 4;

    private static final int ACCTYPE_LENGTH = 2;
    private static final int ACCTYPE_OFFSET = 7;

    private static final int ACCSERIAL_LENGTH = 6;
    private static final int ACCSERIAL_OFFSET = 9;

    private static final int CHECKSUM_LENGTH = 2;
    private static final int CHECKSUM_OFFSET = 15;

    public static final String ACC_NO_PREFIX = "2050";

    public static final int ACCNO_LENGTH = 17;

    public static final int MOD_VALUE = 19;

    public static final int MIN_VALUE_ACC_TYPE_SLAB1 = 1;

    public static final int MAX_VALUE_ACC_TYPE_SLAB1 = 40;

    public static final int MIN_VALUE_ACC_TYPE_SLAB2 = 66;

    public static final int MAX_VALUE_ACC_TYPE_SLAB2 = 80;

    /**
     * Surrounding spaces are ignored; a shorter accepted form keeps the branch in its first three
     * characters, any other length throws InvalidAccountFormatException, and null throws
     * NullPointerException.
     */
    public static String getBranchCode(String accountNo) {

        if (accountNo.trim().length() == ACCNO_LENGTH) { // CBS Account No.
            return accountNo.trim().substring(BRANCH_OFFSET, (BRANCH_OFFSET + BRANCH_LENGTH));

        } else if (accountNo.trim().length() == BusinessDictionary.CBS_ACCOUNT_REQUIRED_LENGTH) {
            return accountNo.trim().substring(0, BRANCH_LENGTH);

        } else {
            throw new InvalidAccountFormatException("CBS Account Length");
        }
    }

    public static boolean isValidCbsAccount(String accountNo) {

        // Every string under 17 characters ends as false, because the checksum substring cannot be
        // taken from it.
        if (accountNo.length() >= ACCNO_LENGTH && !StringUtil.isNumeric(accountNo)) {
            return false;
        }

        int accType = getAccountType(accountNo);
        // Valid type codes lie in 1 to 40 or 66 to 80; the -1 returned on failure falls in neither
        // range.
        if (GenericValidator.isInRange(accType, MIN_VALUE_ACC_TYPE_SLAB1, MAX_VALUE_ACC_TYPE_SLAB1) || GenericValidator.isInRange(accType, MIN_VALUE_ACC_TYPE_SLAB2, MAX_VALUE_ACC_TYPE_SLAB2)) {
            return verifyCheckDigit(accountNo);
        }
        return false;
    }

    public static int getAccountType(String accountNo) {

        // Reads positions 7 and 8, for example 2 from "20501230200004503"; -1 marks text that is
        // too short or not numeric there.
        int accType = -1;
        try {
            accType = Integer.parseInt(accountNo.substring(ACCTYPE_OFFSET, (ACCTYPE_OFFSET + ACCTYPE_LENGTH)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accType;
    }

    public static boolean verifyCheckDigit(String accountNo) {

        int checkDigit, checkValue;

        try {
            checkDigit = Integer.parseInt(accountNo.substring(CHECKSUM_OFFSET, (CHECKSUM_OFFSET + CHECKSUM_LENGTH)));
            // The digit sum of positions 1 to 14, mod 19: for "20501230200004503" the sum is 22,
            // and 22 % 19 = 3, which matches the final "03".
            checkValue = sumOfDigits(accountNo.substring(COUNTRY_OFFSET, CHECKSUM_OFFSET)) % MOD_VALUE; // get check value

        } catch (Exception e) { // Invalid integer found
            e.printStackTrace();
            return false;
        }
        return (checkValue == checkDigit);
    }

    public static int sumOfDigits(String digits) {

        int sum = 0;
        int len = digits.length();

        for (int i = 0; i < len; i++) {
            // Character.digit yields -1 for a non-digit, and that -1 is added to the sum.
            sum += Character.digit(digits.charAt(i), 10);
        }
        return sum;
    }
}
