/*
 * Gson reads the login reply into this class; the token record is reached through success and then
 * token.
 */
package com.sellano.model.loginmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Getlogindata {

    @SerializedName("success")
    @Expose
    private Success success;

    public Success getSuccess() {
        return success;
    }

}
