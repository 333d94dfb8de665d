/*
 * Computes an MD5 digest of a string and renders it as lowercase hex, two characters per byte, so
 * the result is always 32 characters long.
 */
package unnamed;

import java.security.MessageDigest;

public class Md5Util {

    public static final String[] strDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };


    public static String byteToHex(byte b) {
        int n = b;
        // Java bytes are signed, so -1 becomes 255 here and yields "ff" (15 and 15).
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return strDigits[d1] + strDigits[d2];
    }

    public static String bytesToHex(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHex(b[i]));
        }
        return resultSb.toString();
    }

    public static String md5(String message) {
        String result = null;
        try {
            result = new String(message);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The string is encoded with the platform default charset, so non-ASCII input can hash
            // differently on platforms whose default charset differs.
            result = bytesToHex(md.digest(result.getBytes()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

}
