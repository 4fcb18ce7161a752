/*
 * Gson model of an auth creation response; it maps the JSON keys identifier and token to fields
 * that only have getters.
 */
package com.zenvitec.auth.model;

import com.google.gson.annotations.SerializedName;

/**
 * CreateAuthResponse: the token issued for an identifier.
 */
public class V1CreateAuthResponse {
    @SerializedName("identifier")
    private V1Identifier identifier;

    @SerializedName("token")
    private String token;

    public V1Identifier getIdentifier() {
        return identifier;
    }

    public String getToken() {
        return token;
    }
}
