package com.sellano.model.loginmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The token record that the login call returns beside the plain text token.
 */
public class AccessToken {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("tokenable_id")
    @Expose
    private String tokenableId;

}
