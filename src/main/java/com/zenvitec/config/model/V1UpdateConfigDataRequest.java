/*
 * Request body holding one V1ConfigData, which Gson reads and writes under the key config_data.
 * The fluent configData method sets the field and returns the same instance so calls can chain.
 * Equality, hash and text all depend only on that field, so two requests whose data are both null
 * are equal.
 */
package com.zenvitec.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * UpdateConfigDataRequest: the new configuration data of an app.
 */
public class V1UpdateConfigDataRequest {
    @SerializedName("config_data")
    private V1ConfigData configData = null;

    public V1UpdateConfigDataRequest configData(V1ConfigData configData) {
        this.configData = configData;
        return this;
    }

    public V1ConfigData getConfigData() {
        return configData;
    }

    public void setConfigData(V1ConfigData configData) {
        this.configData = configData;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes keeps a subclass instance unequal to this one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(this.configData, ((V1UpdateConfigDataRequest) o).configData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(configData);
    }

    @Override
    public String toString() {
        return "class V1UpdateConfigDataRequest {\n    configData: " + configData + "\n}";
    }
}
