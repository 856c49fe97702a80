package com.raldanix.common;

/**
 * Stands in for the string helper of the bank's common module, which is not part of this project;
 * only the member that CbsUtil calls.
 */
public class StringUtil {

	/**
	 * True when the string is non-empty and every character is a decimal digit.
	 */
	public static boolean isNumeric(String str) {
		if (str == null || str.isEmpty()) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

}
