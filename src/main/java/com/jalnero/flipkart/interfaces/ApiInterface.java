/*
 * Declares the Retrofit GET for the offers feed, which sends the affiliate id and token as request
 * headers.
 */
package com.jalnero.flipkart.interfaces;

import com.jalnero.flipkart.model.AffliateShare;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface ApiInterface {

    @GET("v1/all/json/")
    Call<AffliateShare> getbussiness(@Header("Fk-Affiliate-Id")String ID,
                                     @Header("Fk-Affiliate-Token")String TOKEN);

}
