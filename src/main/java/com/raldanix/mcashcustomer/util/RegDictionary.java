/*
 * Shared string names: a server message key and a wallet-verified status text.
 */
package com.raldanix.mcashcustomer.util;

public class RegDictionary {

    public static String serverMsg = "serverMsg";
    public static String walletVerified = "Wallet Verified";
}
