package com.dordavel.channel.plugin.android.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public interface OnWaitSuccessListener {
        void onSuccess();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** The time of day for today's moments, else the date. Null gives an empty text. */
    public static String get(Long time) {
        if (time == null || time <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        if (today) {
            return getTime(time);
        }
        return DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(new Date(time));
    }

    /** The time of day, as HH:mm. */
    public static String getTime(Long time) {
        if (time == null) {
            return "";
        }
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** A wait ended: the listener is told. */
    public static void notifyWaitSuccess(OnWaitSuccessListener listener, Integer ignored) {
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
