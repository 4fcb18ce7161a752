package com.dordavel.channel.plugin.android.util;

import java.util.Map;

/**
 * Links to the plugin's assets (emoji images and the like), which are named by key.
 */
public class AssetUtils {
    public static final String ASSET_PREFIX = "asset://";

    /** Whether a link points to a plugin asset. */
    public static boolean isAssetUrl(String url) {
        return url != null && url.startsWith(ASSET_PREFIX);
    }

    /** The address of an asset link, from the asset table; other links stay as they are. */
    public static String resolveAsset(String url, Map<String, Object> assets) {
        if (!isAssetUrl(url) || assets == null) {
            return url;
        }
        Object resolved = assets.get(url.substring(ASSET_PREFIX.length()));
        return resolved != null ? resolved.toString() : url;
    }
}
