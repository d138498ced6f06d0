/*
 * Builds a fresh Retrofit client for the offers API on each call, with Gson decoding. The base URL
 * comes from the newspay.url system property when it is set, as the tests do.
 */
package com.jalnero.flipkart;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Newspay {
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("newspay.url", "https://affiliate-api.flipkart.net/affiliate/offers/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
