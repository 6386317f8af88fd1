/*
 * Gson model holding an accessToken object and a plainTextToken string, reached only through plain
 * getters and setters. @Expose keeps both fields when Gson is built to skip unannotated fields.
 */
package com.sellano.model.loginmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Token {

    @SerializedName("accessToken")
    @Expose
    private AccessToken accessToken;
    @SerializedName("plainTextToken")
    @Expose
    private String plainTextToken;

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public String getPlainTextToken() {
        return plainTextToken;
    }

    public void setPlainTextToken(String plainTextToken) {
        this.plainTextToken = plainTextToken;
    }

}
