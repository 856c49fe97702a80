package walletserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stands in for the bank's wallet server: its side of the app's two ciphers. AES as the app's
 * SecurityUitls does it (register.do), and an RSA key pair whose public half register.do hands out
 * for the app's Psecurity (RSA-OAEP); the server decrypts with the private half.
 */
public class Crypto {

    private static final String AES = "AES/CBC/PKCS5Padding";
    private static final String IV = "8119745113154120";
    private static final String RSA = "RSA/ECB/OAEPwithSHA-1andMGF1Padding";

    private final SecretKey aesKey;
    private final KeyPair rsaKeys;

    public Crypto(String plainText, String salt) throws GeneralSecurityException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] raw = factory.generateSecret(new PBEKeySpec(plainText.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 10, 128)).getEncoded();
        aesKey = new SecretKeySpec(raw, "AES");
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        rsaKeys = generator.generateKeyPair();
    }

    /** Reads plain_text and aes_salt from the app's strings.xml, so the key material is not copied here. */
    public static Crypto fromStringsXml(File stringsXml) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stringsXml);
        String plainText = null, salt = null;
        NodeList strings = doc.getElementsByTagName("string");
        for (int i = 0; i < strings.getLength(); i++) {
            Element e = (Element) strings.item(i);
            if ("plain_text".equals(e.getAttribute("name"))) plainText = e.getTextContent();
            if ("aes_salt".equals(e.getAttribute("name"))) salt = e.getTextContent();
        }
        if (plainText == null || salt == null) {
            throw new IllegalStateException("plain_text or aes_salt missing in " + stringsXml);
        }
        return new Crypto(plainText, salt);
    }

    public String aesEncrypt(String data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(IV.getBytes(StandardCharsets.US_ASCII)));
        return Base64.getMimeEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /** The app's Base64.DEFAULT output has line breaks, hence the MIME decoder. */
    public String aesDecrypt(String base64) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(IV.getBytes(StandardCharsets.US_ASCII)));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** Base64 of the X.509 SubjectPublicKeyInfo, as Psecurity decodes it. */
    public String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(rsaKeys.getPublic().getEncoded());
    }

    public PublicKey publicKey() {
        return rsaKeys.getPublic();
    }

    public String rsaDecrypt(String base64) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(RSA);
        cipher.init(Cipher.DECRYPT_MODE, rsaKeys.getPrivate());
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** What Psecurity does on the phone; for tests and manual calls. */
    public static String rsaEncrypt(PublicKey key, String data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(RSA);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getMimeEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }
}
