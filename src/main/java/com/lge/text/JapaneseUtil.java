package com.lge.text;

/**
 * Every constructor and method here throws RuntimeException, so callers compile against these
 * signatures but get no result at runtime.
 */
public class JapaneseUtil {

    public JapaneseUtil() {
        throw new RuntimeException("Stub!"); }

    /**
     * true if ch is Japanese character
     */
    public static boolean isJapaneseCharacter(char ch) {
        throw new RuntimeException("Stub!"); }

    /**
     * true if ch is Japanese letter (Hiragana / full width Katakana /
     *                                 half width Katakana)
     */
    public static boolean isJapaneseLetter(char ch) {
        throw new RuntimeException("Stub!"); }

    /**
     * true if ch is Hiragana
     */
    public static boolean isHiraganaLetter(char ch) {
        throw new RuntimeException("Stub!"); }

    /**
     * true if ch is Katakana
     */
    public static boolean isKatakanaLetter(char ch) {
        throw new RuntimeException("Stub!"); }

    /**
     * true if ch is full width Katakana
     */
    public static boolean isFullWidthKatakanaLetter(char ch) {
        throw new RuntimeException("Stub!"); }

    /**
     * true if ch is half width Katakana
     */
    public static boolean isHalfWidthKatakanaLetter(char ch) {
        throw new RuntimeException("Stub!"); }

    /**
     * convert ch to half width Katakana
     */
    public static char toHalfWidthKatakana(char ch) {
        throw new RuntimeException("Stub!"); }

    /**
     * String overload of toHalfWidthKatakana(char); it also throws.
     */
    public static String toHalfWidthKatakana(String str) {
        throw new RuntimeException("Stub!"); }

    /**
     * convert ch to full width Katakana
     */
    public static char toFullWidthKatakana(char ch) {
        throw new RuntimeException("Stub!"); }

    /**
     * String overload of toFullWidthKatakana(char); it also throws.
     */
    public static String toFullWidthKatakana(String str) {
        throw new RuntimeException("Stub!"); }

    /**
     * convert ch to Hiragana
     */
    public static char toHiragana(char ch) {
        throw new RuntimeException("Stub!"); }

    /**
     * String overload of toHiragana(char); it also throws.
     */
    public static String toHiragana(String str) {
        throw new RuntimeException("Stub!"); }
}
