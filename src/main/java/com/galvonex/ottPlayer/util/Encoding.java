/*
 * Hashing and decoding helpers: md5 and sha256 digest a string's default-charset bytes and render
 * the digest through toHex, and base64Decode turns Base64 text into a UTF-8 string.
 */
package com.galvonex.ottPlayer.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encoding Utilities.
 */
public abstract class Encoding {

    public Encoding() {
    }

    // Lower-case hex, high nibble first
    public static String toHex(byte[] bytes) {
        StringBuilder digest = new StringBuilder();

        int length = bytes.length;

        for(int index = 0; index < length; ++index) {
            byte md5Byte = bytes[index];

            for(int nibbleIndex = 0; nibbleIndex < 2; ++nibbleIndex) {
                // The shift is 4 for the first pass and 0 for the second, and the mask keeps four
                // bits, so sign extension of negative bytes never leaks in; byte 0x3C yields 3
                // then 12.
                int val = md5Byte >>> 4 - nibbleIndex * 4 & 15;
                char c;
                // Values 0 to 9 add 48 to reach '0'..'9' and 10 to 15 add 87 to reach 'a'..'f', so
                // 12 becomes 'c'.
                if(val >= 0 && val <= 9) {
                    c = (char)(val + 48);
                } else {
                    c = (char)(val + 87);
                }

                digest.append(c);
            }
        }

        return digest.toString();
    }

    public static String base64Decode(String s) throws UnsupportedEncodingException {
        byte[] data = Base64.decode(s, Base64.DEFAULT);
        String text = new String(data, "UTF-8");
        return text;
    }

    public static String md5(String text) throws NoSuchAlgorithmException {
        // A null input returns null instead of a digest.
        if(text == null) {
            return null;
        } else {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(text.getBytes());
            return toHex(md5.digest());
        }
    }

    public static String sha256(String text) throws NoSuchAlgorithmException {
        // Null or empty input comes back unchanged rather than being hashed.
        if(TextUtils.isEmpty(text)) {
            return text;
        } else {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            byte[] data = text.getBytes();
            sha256.update(data, 0, data.length);
            return toHex(sha256.digest());
        }
    }

}
