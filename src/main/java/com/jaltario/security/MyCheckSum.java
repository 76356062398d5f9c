package com.jaltario.security;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.zip.CRC32;

/**
 * CRC32 checksums and hex text for the frames and ids.
 */
public class MyCheckSum {

    public static MyCheckSum myCheckSum = null;

    public static MyCheckSum getInstance() {
        if (myCheckSum == null) {
            myCheckSum = new MyCheckSum();
        }
        return myCheckSum;
    }

    public MyCheckSum() {
    }

    /**
     * CRC32 of the UTF-8 bytes of text, as 8 upper-case hex digits. For example "123456789" gives
     * "CBF43926".
     */
    public String getStringChecksum(String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(text.getBytes(Charset.forName("UTF-8")));
        return long2HexString(crc32.getValue());
    }

    /**
     * Upper-case hex, padded with zeros to at least 8 digits: 255 gives "000000FF".
     */
    public String long2HexString(long value) {
        return String.format(Locale.US, "%08X", value);
    }

    /**
     * Reads hex text in either letter case. Text that is not hex throws NumberFormatException.
     */
    public long hexString2Long(String hex) {
        return Long.parseLong(hex.trim(), 16);
    }
}
