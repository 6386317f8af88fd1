/*
 * Maps a login reply in which "status" sits beside a "data" object. That object holds the
 * account's identity strings, an api_token and a list under "oreder_details", whose entries may in
 * turn hold a list under "order_item_deatils". The class only carries values: Gson fills the
 * public fields by exact key match, and any key absent from the JSON leaves its field null. All
 * fields are Strings, so a JSON number such as an ID is kept as its text and must be parsed by the
 * caller before any arithmetic.
 */
package com.sellano.model.oldmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginModel {

    @SerializedName("status")
    public String status;
    /**
     * Pre-filled with an empty data object, so dataInfo itself is not null on an instance built by
     * the no-argument constructor even if "data" never arrives; only its inner fields are null
     * then.
     */
    @SerializedName("data")
    public data dataInfo = new data();


    /**
     * Non-static inner class, so every instance is tied to an enclosing LoginModel.
     */
    public class data{

        @SerializedName("id")
        public String id;
        @SerializedName("user_login")
        public String user_login;
        @SerializedName("user_email")
        public String user_email;
        @SerializedName("user_nicename")
        public String user_nicename;
        @SerializedName("display_name")
        public String display_name;
        @SerializedName("user_status")
        public String user_status;
        @SerializedName("user_url")
        public String user_url;
        @SerializedName("user_registered")
        public String user_registered;
        @SerializedName("user_activation_key")
        public String user_activation_key;
        @SerializedName("api_token")
        public String api_token;
        @SerializedName("oreder_details")
        public ArrayList<OrederDetails> oreder_details;

    }

    /**
     * Each entry combines post columns and a single meta_id, meta_key and meta_value triple in one
     * flat object.
     */
    public class OrederDetails{

        @SerializedName("ID")
        public String	ID;
        @SerializedName("post_id")
        public String	post_id;
        @SerializedName("post_author")
        public String	post_author;
        @SerializedName("post_date")
        public String	post_date;
        @SerializedName("post_date_gmt")
        public String	post_date_gmt;
        @SerializedName("post_content")
        public String	post_content;
        @SerializedName("post_title")
        public String	post_title;
        @SerializedName("post_excerpt")
        public String	post_excerpt;
        @SerializedName("post_status")
        public String	post_status;
        @SerializedName("comment_status")
        public String	comment_status;
        @SerializedName("ping_status")
        public String	ping_status;
        @SerializedName("post_password")
        public String	post_password;
        @SerializedName("post_name")
        public String	post_name;
        @SerializedName("to_ping")
        public String	to_ping;
        @SerializedName("pinged")
        public String	pinged;
        @SerializedName("post_modified")
        public String	post_modified;
        @SerializedName("post_modified_gmt")
        public String	post_modified_gmt;
        @SerializedName("post_content_filtered")
        public String	post_content_filtered;
        @SerializedName("post_parent")
        public String	post_parent;
        @SerializedName("guid")
        public String	guid;
        @SerializedName("menu_order")
        public String	menu_order;
        @SerializedName("post_type")
        public String	post_type;
        @SerializedName("post_mime_type")
        public String	post_mime_type;
        @SerializedName("comment_count")
        public String	comment_count;

        @SerializedName("meta_id")
        public String	meta_id;
        @SerializedName("meta_key")
        public String	meta_key;
        @SerializedName("meta_value")
        public String	meta_value;
        /**
         * Not initialized, so this list is null whenever the entry carries no such key.
         */
        @SerializedName("order_item_deatils")
        public ArrayList<OrderItemDeatils> order_item_deatils;

    }


    /**
     * Private, so only LoginModel's own code can name this element type.
     */
    private class OrderItemDeatils{

        @SerializedName("order_item_id")
        public String	order_item_id;
        @SerializedName("order_item_name")
        public String	order_item_name;
        @SerializedName("order_item_type")
        public String	order_item_type;
        @SerializedName("order_id")
        public String	order_id;


    }
}
