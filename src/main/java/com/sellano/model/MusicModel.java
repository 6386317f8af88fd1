/*
 * Gson fills this from a JSON reply through the SerializedName keys: msg and status strings at the
 * top, and a dataInfo object holding post_name and the getAlbumSongList array of songs.
 */
package com.sellano.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MusicModel {
    @SerializedName("msg")
    public String msg;

    @SerializedName("dataInfo")
    public DataInfo dataInfo = new DataInfo();

    @SerializedName("status")
    public String status;

    public class DataInfo {

        /**
         * Each element of the getAlbumSongList array becomes one entry here, carrying guid, ID,
         * post_title and post_name.
         */
        @SerializedName("getAlbumSongList")
        public ArrayList<get_album_song_list> song_list = new ArrayList<>();
        @SerializedName("post_name")
        public String post_name;
    }

    public class get_album_song_list {
        @SerializedName("guid")
        public String guid;

        @SerializedName("ID")
        public String id;

        @SerializedName("post_title")
        public String post_title;

        @SerializedName("post_name")
        public String post_name;
    }
}
