// Stand-in for ExoPlayer 2 as relocated inside the chat plugin (com.dordavel.com.google.android.exoplayer2);
// that old relocated version is not on Maven Central. Only the members the code calls.
package com.dordavel.com.google.android.exoplayer2.upstream;

import android.text.TextUtils;

import com.dordavel.com.google.android.exoplayer2.util.Predicate;

import java.util.Locale;

public interface HttpDataSource {
    /** Refuses content types that look like a paywall or login page: text (except WebVTT), HTML, XML. */
    Predicate<String> REJECT_PAYWALL_TYPES = contentType -> {
        String type = contentType != null ? contentType.toLowerCase(Locale.US) : null;
        return !TextUtils.isEmpty(type)
                && (!type.contains("text") || type.contains("text/vtt"))
                && !type.contains("html")
                && !type.contains("xml");
    };
}
