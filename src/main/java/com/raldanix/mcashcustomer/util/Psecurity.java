/*
 * Encrypts strings with an RSA public key kept in the app's encrypted preferences and returns
 * Base64 ciphertext. The constructor reads the Base64 X.509 key through SecurityUitls.getData
 * under APP_PUBLIC_KEY in the APP_REQUIRES file, so that key must already be stored there; if it
 * is absent, key parsing fails in the constructor.
 */
package com.raldanix.mcashcustomer.util;

import android.content.Context;
import android.util.Base64;

import com.raldanix.mcashcustomer.bean.defines.Dictionary;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Psecurity {

    private static final String cypherInstance = "RSA/ECB/OAEPwithSHA-1andMGF1Padding";
    private static final int keySize = 1024;
    private PublicKey publicKey = null;
    private static Context context;
    private SecurityUitls securityUitls;
    private KeyFactory keyFactory;

    public Psecurity(Context context) throws NoSuchAlgorithmException, InvalidKeySpecException {
        Psecurity.context = context;
        securityUitls = new SecurityUitls(context);
        String encodedPublicKey;
        keyFactory = KeyFactory.getInstance("RSA");
        encodedPublicKey = securityUitls.getData(context, Dictionary.APP_PUBLIC_KEY.getTitle(), Dictionary.APP_REQUIRES.getTitle());
        publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(encodedPublicKey, Base64.DEFAULT)));
    }

    /**
     * Uses OAEP with SHA-1, so the input must fit one RSA block: with a 1024-bit key that is 128 -
     * 2*20 - 2 = 86 bytes.
     */
    public String getEncryptedData(String plainTxt) throws Exception {
        Cipher cipher = Cipher.getInstance(cypherInstance);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encryptVal = cipher.doFinal(plainTxt.getBytes());
        return Base64.encodeToString(encryptVal, Base64.DEFAULT);

    }

}
