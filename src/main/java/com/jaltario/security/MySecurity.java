package com.jaltario.security;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Maps node addresses to gateway user names and ciphers the frames sent to and received from the
 * gateways.
 */
public class MySecurity {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Key of the frame cipher. Byte i of a frame is XORed with KEY[i % KEY.length], so the same
     * call both hides and restores a frame.
     */
    private static final byte[] KEY = "JaltarioNodeFrameKey2019".getBytes(UTF_8);

    public MySecurity() {
    }

    /**
     * Turns a node address into the local part of the gateway's XMPP user name: the address in
     * lower case, so "ABCDEF123456" gives "abcdef123456". A null address throws.
     */
    public String getdeviceAddress(String address) {
        return address.toLowerCase(Locale.US);
    }

    /**
     * Encrypts a frame. Returns a new array of the same length; the input is left unchanged.
     */
    public byte[] maHoaConfigNode(byte[] data) {
        return xor(data, data.length);
    }

    /**
     * Decrypts the first len bytes of a frame made by maHoaConfigNode and returns them as UTF-8
     * text.
     */
    public String giaiMaConfigNode(byte[] data, int len) {
        return new String(xor(data, len), UTF_8);
    }

    private byte[] xor(byte[] data, int len) {
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return result;
    }
}
