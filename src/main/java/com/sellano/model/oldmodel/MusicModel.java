/*
 * Gson model for a music reply: status and msg strings plus a DataInfo carrying a post_name and a
 * list of songs. Each song holds an ID, guid, title and post_name as strings.
 */
package com.sellano.model.oldmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MusicModel {

    @SerializedName("status")
    public String status;

    @SerializedName("msg")
    public String msg;

    @SerializedName("dataInfo")
    public DataInfo dataInfo = new DataInfo();


    public static class DataInfo {

        @SerializedName("post_name")
        public String post_name;

        /**
         * Read from the "getAlbumSongList" key and starts empty, so looping over it is safe when
         * the key is absent.
         */
        @SerializedName("getAlbumSongList")
        public ArrayList<get_album_song_list> song_list = new ArrayList<>();

    }

    public static class get_album_song_list {

        @SerializedName("ID")
        public String id;

        @SerializedName("guid")
        public String guid;

        @SerializedName("post_title")
        public String post_title;
        @SerializedName("post_name")
        public String post_name;
    }


}
