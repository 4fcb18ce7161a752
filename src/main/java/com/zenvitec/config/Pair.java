/*
 * Holds one query parameter's name and value, built by ApiClient.parameterToPair and read by
 * buildUrl. A null or blank argument is ignored, so that field keeps the empty string it starts
 * with; e.g. new Pair("unit", " ") has value "".
 */
package com.zenvitec.config;

/**
 * One query parameter: a name and its value (both non-empty to be kept).
 */
public class Pair {
    private String name = "";
    private String value = "";

    public Pair(String name, String value) {
        setName(name);
        setValue(value);
    }

    private void setName(String name) {
        if (!isValidString(name)) return;
        this.name = name;
    }

    private void setValue(String value) {
        if (!isValidString(value)) return;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    private boolean isValidString(String arg) {
        if (arg == null) return false;
        if (arg.trim().isEmpty()) return false;
        return true;
    }
}
