/*
 * Checks, ignoring case, whether a URL starts with the mailto: or tel: scheme; null gives false.
 */
package com.dordavel.channel.plugin.android.util;

public class UriUtils {
    public static boolean isMailToUri(String url) {
        return url != null && url.regionMatches(true, 0, "mailto:", 0, 7);
    }

    public static boolean isTelUri(String url) {
        return url != null && url.regionMatches(true, 0, "tel:", 0, 4);
    }
}
