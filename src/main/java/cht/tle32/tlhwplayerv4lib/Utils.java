/*
 * Static helpers used across the library: random strings from a secure generator, formatted and
 * epoch time, a shortened Android ID, HMAC digests rendered as lowercase hex, and checks of the
 * system's automatic time and time zone settings. hmacSha256 is the entry point that guards
 * against a null key and routes checked exceptions to RuntimeWrapper.raise. It calls hmacHex,
 * which formats the raw bytes from hmacBytes.
 */
package cht.tle32.tlhwplayerv4lib;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import unnamed.RuntimeWrapper;

public abstract class Utils {

    public static String randomString(int length) {
        Random generator = new SecureRandom();
        StringBuilder randomStringBuilder = new StringBuilder(length);
        char tempChar;
        for (int i = 0; i < length; i++) {
            // nextFloat lies in [0,1), so the char code falls in 65..122, from 'A' through 'z'
            // including the six punctuation codes between the two letter ranges; e.g. 0.5 gives 65
            // + 29 = 94.
            tempChar = (char) (generator.nextFloat() * (25 + 33) + 65);
            randomStringBuilder.append(tempChar);
        }
        return randomStringBuilder.toString();
    }

    public static String currentTimeString() {
        // The time is always formatted in the fixed GMT+1 zone, whatever zone the device uses.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00"));
        Date date = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss a");
        dateFormat.setTimeZone(calendar.getTimeZone());
        return dateFormat.format(date);
    }

    public static long currentTimeSeconds() {
        // Whole seconds since the Unix epoch; integer division drops the milliseconds.
        return System.currentTimeMillis() / 1000;
    }

    public static String getAndroidId(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id.length() > 17) {
            return id.substring(0, 16);
        } else {
            return id;
        }
    }

    /**
     * A null key returns null before any digest is computed. Both checked exceptions are passed to
     * RuntimeWrapper.raise, and null is returned if that call comes back.
     */
    public static String hmacSha256(final String key, final String data) {
        if (key == null) {
            return null;
        }
        try {
            return hmacHex(key, data, "HmacSHA256");
        } catch (NoSuchAlgorithmException e) {
            RuntimeWrapper.raise(e);
            return null;
        } catch (InvalidKeyException e) {
            RuntimeWrapper.raise(e);
            return null;
        }
    }

    public static byte[] hmacBytes(final String secret,
                                   final String message,
                                   final String algo) throws InvalidKeyException, NoSuchAlgorithmException {
        // Both key and message are encoded as UTF-8, so the same strings give the same digest on
        // any platform.
        final byte[] keyBytes = secret.getBytes(StandardCharsets.UTF_8);
        final byte[] msgBytes = message.getBytes(StandardCharsets.UTF_8);

        final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, algo);
        final Mac mac = Mac.getInstance(algo);
        mac.init(keySpec);
        return mac.doFinal(msgBytes);
    }

    public static String hmacHex(final String secret, final String message, final String algo)
            throws InvalidKeyException, NoSuchAlgorithmException {
        final byte[] digest = hmacBytes(secret, message, algo);
        final StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xFF avoids sign extension of negative bytes, and a one-digit result
            // gets a leading zero, e.g. byte 0x0A becomes "0a". SHA-256 yields 32 bytes and so 64
            // hex characters.
            final String hex = Integer.toHexString(0xFF & b);
            if (hex.length() == 1) sb.append('0');
            sb.append(hex);
        }
        return sb.toString();
    }

    public static boolean isAutoTimeEnabled(Context ctx) {
        int x;
        try {
            x = Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.AUTO_TIME);
        } catch (Settings.SettingNotFoundException e) {
            RuntimeWrapper.raise(e);
            return false;
        }
        // True only when the setting reads exactly 1; a missing setting is routed to
        // RuntimeWrapper.raise instead.
        return x == 1;
    }

    public static boolean isAutoTimeZoneEnabled(Context ctx) {
        int x;
        try {
            x = Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.AUTO_TIME_ZONE);
        } catch (Settings.SettingNotFoundException e) {
            RuntimeWrapper.raise(e);
            return false;
        }
        return x == 1;
    }
}
