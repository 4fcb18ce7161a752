/*
 * Null-tolerant equality and ordering helpers; two nulls count as equal in both.
 */
package com.dordavel.channel.plugin.android.util;

public class CompareUtils {
    public static boolean isSame(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Null sorts before any value. */
    public static <T extends Comparable<T>> int compare(T a, T b) {
        // compare(null, 5) gives -1 and compare(5, null) gives 1.
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }
}
