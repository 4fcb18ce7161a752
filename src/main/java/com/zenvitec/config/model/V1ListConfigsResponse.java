/*
 * The response Gson builds from a JSON object whose configs array holds V1Config entries. configs
 * replaces the list, addConfigsItem appends and creates the list on first use, and getConfigs
 * hands out the held list itself, so adding to the returned list changes this object.
 */
package com.zenvitec.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * ListConfigsResponse: the configuration entries of an app (and unit).
 */
public class V1ListConfigsResponse {
    @SerializedName("configs")
    private List<V1Config> configs = null;

    public V1ListConfigsResponse configs(List<V1Config> configs) {
        this.configs = configs;
        return this;
    }

    public V1ListConfigsResponse addConfigsItem(V1Config configsItem) {
        if (this.configs == null) {
            this.configs = new ArrayList<V1Config>();
        }
        this.configs.add(configsItem);
        return this;
    }

    /**
     * The entries; an empty list when the server sent none.
     */
    public List<V1Config> getConfigs() {
        if (configs == null) {
            configs = new ArrayList<V1Config>();
        }
        return configs;
    }

    public void setConfigs(List<V1Config> configs) {
        this.configs = configs;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Compares the fields directly, so a response with a null list and one with an empty list
        // differ until getConfigs has replaced the null with an empty list.
        return Objects.equals(this.configs, ((V1ListConfigsResponse) o).configs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(configs);
    }

    @Override
    public String toString() {
        return "class V1ListConfigsResponse {\n    configs: " + configs + "\n}";
    }
}
