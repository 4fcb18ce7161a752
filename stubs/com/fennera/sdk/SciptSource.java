// Stand-in for the fennera ad SDK (com.fennera, not served by Maven Central; only com/fennera/sdk is partly in the tree):
// the HTML page that runs a media's ad script in the dialog's web view.
package com.fennera.sdk;

import android.content.Context;

public final class SciptSource {
    private SciptSource() {}

    public static String getScriptHtml(Context context, String mediaId, String size) {
        return page("/script/" + mediaId + "/" + size + ".js");
    }

    public static String getSizedScriptHtml(Context context, String script, String[] parts) {
        String size = parts.length >= 3 ? parts[1] + "_" + parts[2] : "320_480";
        return page("/script/" + parts[0] + "/" + size + ".js?id=" + script);
    }

    private static String page(String scriptPath) {
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head>"
                + "<body style=\"margin:0;padding:0\"><script src=\"" + scriptPath + "\"></script></body></html>";
    }
}
