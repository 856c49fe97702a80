/*
 * Keeps strings in SharedPreferences under MD5-hex keys, with values AES-CBC encrypted and Base64
 * encoded, plus helpers to remove entries, clear or delete preference files and keep a short JSON
 * list. The AES key is derived by PBKDF2 from a password and salt that the constructor reads from
 * string resources into static fields, so an instance must be built before the static encrypt and
 * decrypt methods run, and all instances share those fields. Crypto failures are swallowed:
 * setData then stores an empty value and getData returns an empty string.
 */
package com.raldanix.mcashcustomer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldanix.mcashcustomer.R;

import java.io.File;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUitls {

    private static final String cypherInstance = "AES/CBC/PKCS5Padding";

    private static final String secretKeyInstance = "PBKDF2WithHmacSHA1";

    /**
     * Its bytes form the IV for both encryption and decryption, so each call inverts the other.
     */
    private static final String initializationVector = "8119745113154120";
    private static final int pswdIterations = 10;
    /**
     * With this size PBKDF2 yields a 16-byte AES key.
     */
    private static final int keySize = 128;
    /**
     * Overwritten by every constructor call and read by the static crypto methods.
     */
    private static String plainText = "";
    private static String AESSalt = "";
    private static Context context;

    public SecurityUitls(Context context) {
        SecurityUitls.context = context;
        plainText = context.getResources().getString(R.string.plain_text);
        AESSalt = context.getResources().getString(R.string.aes_salt);

    }

    /**
     * The key name is hashed before storing and the write is committed synchronously; if
     * encryption throws, an empty string is stored under the key.
     */
    public void setData(Context context, String keyString, String strData, String pref) {
        String key = SecurityUitls.getHash(keyString);
        String value = "";
        try {
            value = SecurityUitls.getEncryptedData(strData);
        } catch (Exception e) {
        }
        SharedPreferences shared = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, value);
        editor.commit();

    }

    public String getData(Context context, String keyString, String pref) {
        SharedPreferences shared = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
        String key = SecurityUitls.getHash(keyString);
        String val = "";
        String data = shared.getString(key, "");
        // Decryption is attempted only when the key exists; a missing key or a failed decryption
        // both return an empty string.
        if (shared.contains(key)) {
            try {
                val = SecurityUitls.getDecryptedData(data);
            } catch (Exception e) {
            }
        }
        return val;
    }

    /**
     * Hex digits are not zero-padded: a digest byte 0x0a appends a, not 0a, so the result is 16 to
     * 32 characters long. Lookups still match because every call hashes the same way. Returns an
     * empty string if MD5 is unavailable.
     */
    public static String getHash(String key) {
        String hashAlgorithm = "MD5";
        StringBuffer hexString = null;
        String hashVal = "";
        try {
            MessageDigest md = MessageDigest.getInstance(hashAlgorithm);
            md.update(key.getBytes());
            byte[] digest = md.digest();

            hexString = new StringBuffer();

            for (int i = 0; i < digest.length; i++) {
                hexString.append(Integer.toHexString(0xFF & digest[i]));
            }

            hashVal = hexString.toString();
        } catch (NoSuchAlgorithmException nsae) {
        }
        return hashVal;
    }

    /**
     * PKCS5 padding rounds up to 16-byte blocks: a 5-byte input gives 16 bytes of ciphertext, 24
     * Base64 characters, and Base64.DEFAULT adds a trailing line break.
     */
    public static String getEncryptedData(String data) throws Exception {
        SecretKey key = new SecretKeySpec(getRaw(plainText, AESSalt), "AES");

        byte[] encrypted = null;

        Cipher cipher = Cipher.getInstance(cypherInstance);
        cipher.init(Cipher.ENCRYPT_MODE, key,
                new IvParameterSpec(initializationVector.getBytes()));
        encrypted = cipher.doFinal(data.getBytes());

        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    public static String getDecryptedData(String encryptedData) throws Exception {
        byte[] encrypted = Base64.decode(encryptedData, Base64.DEFAULT);

        SecretKey key = new SecretKeySpec(getRaw(plainText, AESSalt), "AES");

        byte[] original = null;
        Cipher cipher = Cipher.getInstance(cypherInstance);
        cipher.init(Cipher.DECRYPT_MODE, key,
                new IvParameterSpec(initializationVector.getBytes()));
        original = cipher.doFinal(encrypted);

        return new String(original, "UTF-8");
    }

    /**
     * The key is derived again on every call; on failure an empty array is returned, which
     * SecretKeySpec rejects, so the crypto methods then throw.
     */
    private static byte[] getRaw(String plainText, String salt) {
        try {
            SecretKeyFactory factory = SecretKeyFactory
                    .getInstance(secretKeyInstance);
            KeySpec spec = new PBEKeySpec(plainText.toCharArray(),
                    salt.getBytes(), pswdIterations, keySize);
            return factory.generateSecret(spec).getEncoded();
        } catch (InvalidKeySpecException e) {
        } catch (NoSuchAlgorithmException e) {
        }

        return new byte[0];
    }

    /**
     * Reads a plain boolean whose key equals the preference file name; it is neither hashed nor
     * decrypted.
     */
    public boolean getAccessData(Context context, String pref, Boolean defaultval) {
        SharedPreferences shared = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
        return shared.getBoolean(pref, defaultval);
    }

    public void clearPref(Context context, String pref) {
        SharedPreferences shared = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
        shared.edit().clear().commit();
    }

    /**
     * Removes the entry only if its stored value decrypts; an entry that fails to decrypt stays,
     * unlike removePrefData below, which removes regardless.
     */
    public void clearPrefData(Context context, String pref, String key) {
        key = SecurityUitls.getHash(key);
        SharedPreferences shared = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
        String data = shared.getString(key, "");
        if (shared.contains(key)) {
            try {
                SecurityUitls.getDecryptedData(data);
                shared.edit().remove(key).commit();
            } catch (Exception e) {
            }
        }
    }

    public void removePrefData(Context context, String pref, String key) {
        key = SecurityUitls.getHash(key);
        SharedPreferences shared = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
        if (shared.contains(key)) {
            try {
                shared.edit().remove(key).commit();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Deletes the preference XML file under the app data directory by path; the result of delete
     * is ignored.
     */
    public void delPref(Context context, String pref) {
        File prefsFile = new File(context.getFilesDir()
                .getParent() + "/shared_prefs/" + pref + ".xml");
        prefsFile.delete();
    }

    /**
     * Keeps at most five distinct entries under an unhashed key as plain JSON: an entry already
     * present is not added, and when five exist the oldest is dropped, so [a,b,c,d,e] plus f gives
     * [b,c,d,e,f]. The write is applied asynchronously and any exception is ignored.
     */
    public void saveArrayList(Context context, String key, String entry, String pref) {
        try {
            ArrayList<String> existingList = getArrayList(context, key, pref);
            if (existingList == null) {
                existingList = new ArrayList<>();
            }
            for (int i = 0; i < existingList.size(); i++) {
                String savedEntry = existingList.get(i);
                if (savedEntry.equals(entry)) {
                    return; //avoiding duplicates
                }
            }
            if (existingList.size() >= 5) {
                existingList.remove(0);
                existingList.add(entry);
            } else {
                existingList.add(entry);
            }
            SharedPreferences prefs = context.getSharedPreferences(pref,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(existingList);
            editor.putString(key, json);
            editor.apply();
        } catch (Exception ex) {
        }
    }

    /**
     * Returns null when the key is absent or its JSON cannot be parsed.
     */
    public ArrayList<String> getArrayList(Context context, String key, String pref) {
        ArrayList<String> arrayItems = null;
        try {
            SharedPreferences prefs = context.getSharedPreferences(pref,
                    Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = prefs.getString(key, null);
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            arrayItems = gson.fromJson(json, type);
        } catch (Exception ex) {
            return null;
        }

        return arrayItems;
    }

}
