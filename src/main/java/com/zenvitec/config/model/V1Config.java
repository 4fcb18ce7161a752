/*
 * A configuration entry Gson reads and writes as a JSON object with key and value fields, as
 * listed by V1ListConfigsResponse. The key and value methods set a field and return the object so
 * an entry is built in one chain; equals and hashCode compare both fields, null equalling null.
 */
package com.zenvitec.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Config: one remote configuration entry, a key and its value.
 */
public class V1Config {
    @SerializedName("key")
    private String key = null;

    @SerializedName("value")
    private String value = null;

    /**
     * Fluent setter: new V1Config().key("a").value("b") builds an entry with both fields set.
     */
    public V1Config key(String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public V1Config value(String value) {
        this.value = value;
        return this;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1Config v1Config = (V1Config) o;
        return Objects.equals(this.key, v1Config.key) &&
                Objects.equals(this.value, v1Config.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }

    @Override
    public String toString() {
        return "class V1Config {\n    key: " + key + "\n    value: " + value + "\n}";
    }
}
