package com.sellano.network;

import android.content.Context;

import com.sellano.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the REST API whose base URL is the string resource http.
 */
public class APIClient {

    public static Retrofit getClient(Context context) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.http))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
