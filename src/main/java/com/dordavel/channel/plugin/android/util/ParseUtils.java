package com.dordavel.channel.plugin.android.util;

import android.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Turns texts and JSON from the server into plain values.
 */
public class ParseUtils {

    /**
     * A number typed or stored as text: a whole number as Long, else a Double; null when the text
     * is no number.
     */
    public static Number parseNumber(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return null;
        }
        try {
            return Long.parseLong(trimmed);
        } catch (NumberFormatException ignored) {
        }
        try {
            double value = Double.parseDouble(trimmed);
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                return null;
            }
            if (value == Math.rint(value) && Math.abs(value) < Long.MAX_VALUE) {
                return (long) value;
            }
            return value;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A JSON value as a plain one: text, number, boolean, or the JSON text of anything else. */
    public static Object parseJsonElement(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                return parseNumber(primitive.getAsString());
            }
            return primitive.getAsString();
        }
        return element.toString();
    }

    /** A map entry as a (key, plain value) pair. */
    public static Pair<Object, Object> a(Map.Entry<?, ?> entry) {
        Object value = entry.getValue() instanceof JsonElement ? parseJsonElement((JsonElement) entry.getValue()) : entry.getValue();
        return Pair.create(entry.getKey(), value);
    }

    /** A (key, value) pair as a map entry. */
    public static Map.Entry<Object, Object> f(Pair<?, ?> pair) {
        return new AbstractMap.SimpleEntry<>(pair.first, pair.second);
    }

    /** Whether the phone number belongs to the country calling code. */
    public static boolean matchesCountryCode(Integer countryCode, Phonenumber.PhoneNumber phoneNumber) {
        return countryCode != null && phoneNumber != null && phoneNumber.getCountryCode() == countryCode;
    }
}
