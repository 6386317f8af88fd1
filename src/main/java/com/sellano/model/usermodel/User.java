/*
 * Gson fills this from the username and email keys of the user record; both can be read here but
 * have no setters.
 */
package com.sellano.model.usermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("email")
    @Expose
    private String email;

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

}
