/*
 * Gson fills this from a JSON reply: a status string and a dataInfo object with current_page as
 * text, post fields and a data list whose entries each hold a music-albums list.
 */
package com.sellano.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestModel {
    @SerializedName("dataInfo")
    public DataInfo dataInfo;

    @SerializedName("status")
    public String status;

      public class DataInfo {
        @SerializedName("data")
        public List<Data> data = new ArrayList<>();

        @SerializedName("current_page")
        public String current_page;

        @SerializedName("post_name")
        public String post_name;

        @SerializedName("post_title")
        public String post_title;

    }

    public class Data {
        /**
         * The JSON key order_item_name fills this field, not post_title.
         */
        @SerializedName("order_item_name")
        public String post_title;

        @SerializedName("post_name")
        public String post_name;

        @SerializedName("post_excerpt")
        public String post_excerpt;

        @SerializedName("music-albums")
        public List<MusicAlbums> musicAlbums = new ArrayList<>();
    }

    /**
     * Only this nested class implements Serializable; its enclosing classes do not.
     */
    public class MusicAlbums implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("post_name")
        public String post_name;
    }
}
