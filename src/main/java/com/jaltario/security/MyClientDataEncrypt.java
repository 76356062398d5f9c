package com.jaltario.security;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Hides the rights data of a client user. The text's UTF-8 bytes are XORed with the bytes of the
 * user id, repeated, and the result is Base64 (NO_WRAP) text. Decrypting with the same user id
 * gives the text back.
 */
public class MyClientDataEncrypt {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Separates the user id from the encrypted name in a QR code. Base64 text never contains it.
     */
    private static final String QR_SEPARATOR = "@";

    public static MyClientDataEncrypt myClientDataEncrypt = null;

    public static MyClientDataEncrypt getInstance() {
        if (myClientDataEncrypt == null) {
            myClientDataEncrypt = new MyClientDataEncrypt();
        }
        return myClientDataEncrypt;
    }

    public String getEncryptClientData(String userId, String text) {
        byte[] data = xor(text.getBytes(UTF_8), userId);
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Inverse of getEncryptClientData. Text that is not Base64 throws IllegalArgumentException.
     */
    public String getDecryptClientData(String userId, String text) {
        byte[] data = xor(Base64.decode(text, Base64.NO_WRAP), userId);
        return new String(data, UTF_8);
    }

    /**
     * QR text for a client: the user id, "@", then the user name encrypted with
     * getEncryptClientData, e.g. "1A2B3C4D@" + Base64 text. A reader splits at the first "@" and
     * decrypts the rest with getDecryptClientData and the id before it.
     */
    public String getEncryptQRBarcode(String userId, String userName) {
        return userId + QR_SEPARATOR + getEncryptClientData(userId, userName);
    }

    /**
     * A null or empty user id leaves the bytes unchanged.
     */
    private byte[] xor(byte[] data, String userId) {
        byte[] key = userId == null ? new byte[0] : userId.getBytes(UTF_8);
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = key.length == 0 ? data[i] : (byte) (data[i] ^ key[i % key.length]);
        }
        return result;
    }
}
