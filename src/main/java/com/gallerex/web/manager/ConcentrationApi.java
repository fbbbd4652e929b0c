/*
 * Retrofit declarations for the concentration/v2/ endpoint: GET lists by name and offset query
 * parameters, and POST sends an AddConcentrationItem body. Both return the raw body as a String.
 */
package com.gallerex.web.manager;

import com.gallerex.web.manager.data.request.AddConcentrationItem;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ConcentrationApi {

    @GET("concentration/v2/")
    Call<String> getConcentration(@Query("name") String concentrationName, @Query("offset") String offset);

    @POST("concentration/v2/")
    Call<String> addConcentration(@Body AddConcentrationItem addConcentrationItem);
}
