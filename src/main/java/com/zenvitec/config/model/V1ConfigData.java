/*
 * An app's configuration document that Gson maps from the JSON fields app_id and data, keeping
 * data as one string. appId and data set a field and return the object for chaining, while equals
 * and hashCode compare both fields, null equalling null.
 */
package com.zenvitec.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * ConfigData: the configuration data of an app, as one document.
 */
public class V1ConfigData {
    /**
     * The JSON name app_id differs from the Java field, so this annotation is what makes Gson
     * match them in both directions.
     */
    @SerializedName("app_id")
    private String appId = null;

    @SerializedName("data")
    private String data = null;

    public V1ConfigData appId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public V1ConfigData data(String data) {
        this.data = data;
        return this;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ConfigData other = (V1ConfigData) o;
        return Objects.equals(this.appId, other.appId) && Objects.equals(this.data, other.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appId, data);
    }

    @Override
    public String toString() {
        return "class V1ConfigData {\n    appId: " + appId + "\n    data: " + data + "\n}";
    }
}
