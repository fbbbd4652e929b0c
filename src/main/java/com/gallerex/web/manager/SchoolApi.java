/*
 * Retrofit declaration fetching schools from school/v2/, filtered by type and date query
 * parameters.
 */
package com.gallerex.web.manager;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface SchoolApi {

    @GET("school/v2/")
    Call<String> getSchools(@Query("type") String type, @Query("date") String date);
}
