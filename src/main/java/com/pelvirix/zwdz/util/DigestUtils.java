/*
 * Hashes strings with MD5 or SHA-1 and renders the digests as lowercase hex through toHex.
 * signRequest builds an uppercase MD5 of its input wrapped on both sides by a fixed string.
 */
package com.pelvirix.zwdz.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    /**
     * 十六进制下数字到字符的映射数组
     */
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
            'f' };

    /**
     * 把字节数组转换为十六进制字符串
     */
    public static String toHex(byte[] bytes) {
        // Two hex characters per byte, so a 16-byte MD5 digest becomes 32 characters.
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The mask handles signed bytes: 0xAB is -85, and -85 & 0xf0 is 0xa0, which shifts to
            // 10 and gives 'a'; the low nibble 0x0b gives 'b', so the byte becomes "ab".
            ret.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]); // 取字节中高 4 位的数字转换
                                                             // 无符号右移填0
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]); // 取字节中低 4 位的数字转换
        }
        return ret.toString();
    }

    public static String md5(String inputString) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // Encodes with the platform default charset, unlike sha1, which encodes as UTF-8.
            messageDigest.update(inputString.getBytes());

            return toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, in which case the input comes back unhashed.
        return inputString;
    }

    public static String signRequest(String str) {
        return md5("SIGN_SALT_PLACEHOLDER" + str + "SIGN_SALT_PLACEHOLDER").toUpperCase();
    }

    public static String sha1(String str) {
        MessageDigest sha1 = null;
        String result = "";
        try {
            sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(str.getBytes("UTF-8"));

            byte[] digest = sha1.digest();
            //Converting bytes to Hex
            result = toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Empty when either exception was caught; otherwise 40 hex characters.
        return result;
    }
}
