/*
 * Gson target for the user reply, whose success object holds the User record.
 */
package com.sellano.model.usermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUser {

    @SerializedName("success")
    @Expose
    private User success;

    public User getSuccess() {
        return success;
    }

}
