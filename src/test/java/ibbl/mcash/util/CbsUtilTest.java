/*
 * Pins CbsUtil's account rules. A valid account has 17 digits, its last two digits equal the sum
 * of digits 1 to 14 mod 19, and its account type falls in one of two slabs. The tests also cover
 * branch-code extraction and its length error.
 */
package ibbl.mcash.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ibbl.mcash.Exception.InvalidAccountFormatException;

import org.junit.Test;

public class CbsUtilTest {

    /** Digits 1-14 of "20501230112345614" sum to 33; 33 % 19 = 14, the last two digits. */
    private static final String VALID = "20501230112345614";

    /** A 17-digit number of the given account type whose check digits follow the rule. */
    private static String account(String type) {
        // Builds a 15-character body: seven fixed characters, the two-digit type at indexes 7 and
        // 8, then six more. substring(1) takes indexes 1 to 14 for the sum. For type "01" that sum
        // is 33, and 33 % 19 gives 14, which rebuilds VALID; %02d pads results below 10 to two
        // digits.
        String body = "2050123" + type + "123456";
        return body + String.format("%02d", CbsUtil.sumOfDigits(body.substring(1)) % 19);
    }

    @Test
    public void checkDigitIsSumOfDigitsOneToFourteenMod19() {
        assertTrue(CbsUtil.isValidCbsAccount(VALID));
        // Off by one in the last digit gives 15, not the required 14.
        assertFalse(CbsUtil.isValidCbsAccount("20501230112345615"));
        // 33 is the raw sum before mod 19, so the check digits must be the remainder, not the sum.
        assertFalse(CbsUtil.isValidCbsAccount("20501230112345633"));
        // the digits around the letter sum to 28 and 28 % 19 = 9: only the letter makes it invalid
        assertFalse(CbsUtil.isValidCbsAccount("205012301123A5609"));
    }

    @Test
    public void accountTypeMustLieInSlab1To40Or66To80() {
        // Each number has correct check digits from account(), so the type alone decides the
        // result. These four are the inclusive ends of each slab.
        for (String type : new String[] {"01", "40", "66", "80"}) {
            assertTrue(type, CbsUtil.isValidCbsAccount(account(type)));
        }
        // These are the values just outside each slab end.
        for (String type : new String[] {"00", "41", "65", "81"}) {
            assertFalse(type, CbsUtil.isValidCbsAccount(account(type)));
        }
    }

    @Test
    public void tooShortNumbersAreInvalid() {
        // Seven characters, far too short to hold check digits.
        assertFalse(CbsUtil.isValidCbsAccount("2050123"));
        // Sixteen characters, one short of the required length.
        assertFalse(CbsUtil.isValidCbsAccount(VALID.substring(0, 16)));
    }

    @Test
    public void branchCodeComesFrom17Or13CharacterNumbers() {
        // For 17-character numbers the branch code is the characters at indexes 4 to 6.
        assertEquals("123", CbsUtil.getBranchCode(VALID));
        // Trailing spaces after the 17 characters still yield the same branch code.
        assertEquals("123", CbsUtil.getBranchCode(VALID + "  "));
        // For 13-character numbers the branch code is the first three characters.
        assertEquals("456", CbsUtil.getBranchCode("4567890123456"));
        // Sixteen is neither of the accepted lengths, so it throws with this message.
        InvalidAccountFormatException e = assertThrows(InvalidAccountFormatException.class,
                () -> CbsUtil.getBranchCode(VALID.substring(0, 16)));
        assertEquals("CBS Account Length", e.getMessage());
    }
}
