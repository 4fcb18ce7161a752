/*
 * Gson model of the type and value pair that names whom an auth is for. Two identifiers with the
 * same pair are equal and hash alike, so they match in sets and as map keys.
 */
package com.zenvitec.auth.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Identifier: who asks for an auth, as a kind (e.g. "ifa", "user_id") and a value.
 */
public class V1Identifier {
    @SerializedName("type")
    private String type;

    @SerializedName("value")
    private String value;

    public V1Identifier(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a subclass instance never equals a V1Identifier.
        if (o == null || getClass() != o.getClass()) return false;
        V1Identifier other = (V1Identifier) o;
        // Objects.equals accepts nulls, so two identifiers whose type and value are both null are
        // equal.
        return Objects.equals(type, other.type) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        // This is consistent with equals, and Objects.hash also accepts null fields.
        return Objects.hash(type, value);
    }
}
