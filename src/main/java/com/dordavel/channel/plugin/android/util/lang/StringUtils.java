package com.dordavel.channel.plugin.android.util.lang;

public class StringUtils {
    /**
     * Strips the given characters (whitespace when null) from the end of the text. A null text
     * stays null.
     */
    public static String stripEnd(String text, String stripChars) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        int end = text.length();
        if (stripChars == null) {
            while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
                end--;
            }
        } else if (!stripChars.isEmpty()) {
            while (end > 0 && stripChars.indexOf(text.charAt(end - 1)) >= 0) {
                end--;
            }
        }
        return text.substring(0, end);
    }
}
