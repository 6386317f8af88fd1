/*
 * Gson model for a paged reply. Its dataInfo carries current_page, post fields and a list of Data
 * rows, and each row holds a title, excerpt, post_name and a list of MusicAlbums.
 */
package com.sellano.model.oldmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestModel {

    @SerializedName("status")
    public String status;
    /**
     * No initializer, so dataInfo is null when the JSON lacks that key.
     */
    @SerializedName("dataInfo")
    public DataInfo dataInfo;

    public static class DataInfo {

        @SerializedName("current_page")
        public String current_page;
        @SerializedName("data")
        public List<Data> data = new ArrayList<>();
        @SerializedName("post_title")
        public String post_title;
        @SerializedName("post_name")
        public String post_name;

    }

    public static class Data {

        /**
         * Filled from "order_item_name", not from a key named post_title.
         */
        @SerializedName("order_item_name")
        public String post_title;

        @SerializedName("post_excerpt")
        public String post_excerpt;

        /**
         * The hyphenated JSON key is not a legal Java identifier, so the annotation maps it onto
         * musicAlbums.
         */
        @SerializedName("music-albums")
        public List<MusicAlbums> musicAlbums = new ArrayList<>();

        @SerializedName("post_name")
        public String post_name;

    }

    public static class MusicAlbums implements Serializable {

        @SerializedName("post_name")
        public String post_name;

        @SerializedName("name")
        public String name;

    }
}
