/*
 * Produces lowercase hex digests of text. md5 and sha256 hash the string's bytes in the platform
 * default charset, and convertToHex writes each digest byte as two hex digits, giving 32 and 64
 * characters.
 */
package com.galvonex.ottPlayer.menu.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encoding {

    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte b : data) {
            // The mask removes sign extension, so negative bytes work too: 0xA5 (-91) gives a high
            // nibble of 10 and then a low nibble of 5, written "a5". The loop body runs exactly
            // twice, high nibble first.
            int halfByte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                buf.append((0 <= halfByte) && (halfByte <= 9) ? (char) ('0' + halfByte) : (char) ('a' + (halfByte - 10)));
                halfByte = b & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    public static String md5(String text) throws NoSuchAlgorithmException {
        if (text == null) {
            return null;
        }
        String md5 = null;
        MessageDigest md5Digest = MessageDigest.getInstance("MD5");
        //Resetting the digest for reuse
        //after this invocation.
        md5Digest.reset();
        md5Digest.update(text.getBytes());
        byte[] digest = md5Digest.digest();
        md5 = convertToHex(digest);
        return md5;
    }

    public static String sha256(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        if (android.text.TextUtils.isEmpty(text)) {
            // md5 returns null only for null input, whereas here an empty string is returned
            // unchanged instead of hashed.
            return text;
        }
        String pwd = null;

        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] textBytes = text.getBytes();
        md.update(textBytes, 0, textBytes.length);
        byte[] sha256 = md.digest();
        pwd = convertToHex(sha256);
        return pwd;
    }

}
