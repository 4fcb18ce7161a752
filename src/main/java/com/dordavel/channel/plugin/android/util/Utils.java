package com.dordavel.channel.plugin.android.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class Utils {
    /** An unread count as shown on a badge; capped at "99+" when asked. */
    public static String getCount(int count, boolean cap) {
        if (cap && count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
