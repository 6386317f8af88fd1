/*
 * Gson target for the success object of the login reply, holding only its token.
 */
package com.sellano.model.loginmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Success {

    @SerializedName("token")
    @Expose
    private Token token;

    public Token getToken() {
        return token;
    }

}
