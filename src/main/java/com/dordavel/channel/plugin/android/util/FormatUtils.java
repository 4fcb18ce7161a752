package com.dordavel.channel.plugin.android.util;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {
    public static final String KEY_MOBILE_NUMBER = "mobileNumber";

    /**
     * A profile value as shown to the user: dates as dates, whole numbers without a fraction,
     * mobile numbers in international form, the rest as text.
     */
    public static String formatUserProfile(String key, String type, Object value) {
        if (value == null) {
            return null;
        }
        if (KEY_MOBILE_NUMBER.equals(key)) {
            return formatPhoneNumber(value.toString());
        }
        if ("date".equals(type) && value instanceof Number) {
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
                    .format(new Date(((Number) value).longValue()));
        }
        if ("number".equals(type) && value instanceof Number) {
            double number = ((Number) value).doubleValue();
            if (number == Math.rint(number) && !Double.isInfinite(number)) {
                return String.valueOf((long) number);
            }
            return String.valueOf(number);
        }
        return value.toString();
    }

    /** E.164 or local numbers in international form; unparsable ones as given. */
    public static String formatPhoneNumber(String number) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber parsed = util.parse(number, Locale.getDefault().getCountry());
            return util.format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            return number;
        }
    }
}
