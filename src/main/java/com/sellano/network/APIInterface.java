/*
 * Retrofit interface whose methods each return a Call that sends nothing until executed or
 * enqueued. Paths are relative to the base URL of the Retrofit instance that creates it. HashMap
 * bodies are serialized by that instance's converter, and each Authorization value is sent exactly
 * as passed, so the caller supplies any scheme prefix.
 */
package com.sellano.network;

import com.sellano.model.NewAlbumModel;
import com.sellano.model.NewMusicModel;
import com.sellano.model.loginmodel.Getlogindata;
import com.sellano.model.usermodel.GetUser;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface APIInterface {



    @GET("en/v0.1/package-music")
    Call<Getlogindata> getmusic(@QueryMap HashMap<String, String> query);

    @POST("login")
    Call<Getlogindata> loginUser(@Body HashMap<String, String> body);


    @GET("en/v0.1/get-all-music")
    Call<NewAlbumModel> getAlbums(@Header("Authorization") String token);

    /**
     * Sends limit as a query parameter together with four caller-supplied headers and a map body.
     */
    @POST("get-all-music?")
    Call<NewMusicModel> getAllMusic(
            @Query("limit") int limit,
            @Header("API-CLIENT") String apiClient,
            @Header("AUTH-TOKEN") String authToken,
            @Header("Accept") String accept,
            @Header("Authorization") String token,
            @Body HashMap<String, String> body);


    @GET("en/v0.1/user")
    Call<GetUser> getUser(@Header("Authorization") String token);


}
