package com.lge.emoji;

/**
 * Utils class for checking unicode character to represent as emoji icon.
 *
 */
public class EmojiUtil {
    /**
     * Constructor to define EmojiUtil.
     */
    public EmojiUtil() {
        throw new RuntimeException("Stub!");
    }

    /**
     * This method returns the CharSequence length, taking emoji into account.
     * @param text
     * @return text length
     */
    public static int lengthEmoji(final CharSequence text) {
        // Emoji are counted specially, so the result need not equal text.length().
        throw new RuntimeException("Stub!");
    }

    /**
     * This method checks whether the CharSequence contains emoji unicodes.
     * @param text
     * @return emoji present or not
     */
    public static boolean hasEmoji(final CharSequence text) {
        throw new RuntimeException("Stub!");
    }

    /**
     * This method checks whether the CharSequence contains a surrogate pair emoji.
     * @param text
     * @return emoji surrogate present or not
     */
    public static boolean hasSurrogatePairEmoji(final CharSequence text) {
        // A surrogate pair is two chars, a high surrogate from 0xD800 to 0xDBFF followed by a low
        // one from 0xDC00 to 0xDFFF, and together they encode a code point above 0xFFFF.
        throw new RuntimeException("Stub!");
    }

    /**
     * This method will check code point to see whether its unicode EMOJI.
     * @param codePoint
     * @return emoji or not
     */
    public static boolean isInEmojiUnicodeTable(final int codePoint) {
        // This overload takes a full code point, such as the one Character.codePointAt(text, i)
        // yields, so values above 0xFFFF can be tested here.
        throw new RuntimeException("Stub!");
    }

    /**
     * This method will check CharSequence to see whether it has a diacritical mark at the location.
     * @param text
     * @param location
     * @return diacritical mark or not
     */
    public static boolean isDiacriticalMark(final CharSequence text, final int location) {
        // The CharSequence and char[] overloads share a name, and a String argument picks the
        // CharSequence version.
        throw new RuntimeException("Stub!");
    }

    /**
     * This method will check CharSequence to see whether it is in Country code table or not.
     * @param text
     * @param location
     * @return in country code table or not
     */
    public static boolean isInCountryCodeTable(final CharSequence text, final int location) {
        throw new RuntimeException("Stub!");
    }

    /**
     * This method will check whether the character is in the emoji unicode table
     * @param unicodes
     * @return has emoji Unicode or not
     */
    public static boolean isInEmojiUnicodeTable(final char unicodes) {
        // A char holds only one UTF-16 unit, so this overload cannot see code points above 0xFFFF.
        // A char argument selects it over the int overload.
        throw new RuntimeException("Stub!");
    }

    /**
     * This method will check array to sequence whether any country code present or not
     * @param text
     * @param location
     * @return has country code table or not
     */
    public static boolean isInCountryCodeTable(final char[] text, final int location) {
        throw new RuntimeException("Stub!");
    }

    /**
     * This method will check the array to see whether it has a diacritical mark at the location
     * @param text
     * @param location
     * @return diacritical mark or not
     */
    public static boolean isDiacriticalMark(final char[] text, final int location) {
        throw new RuntimeException("Stub!");
    }
}
