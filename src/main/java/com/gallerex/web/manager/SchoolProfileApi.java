/*
 * Retrofit declarations that read and replace a user's school profile at
 * user/v2/{userId}/schoolProfile; the update sends a SchoolProfile as the PUT body.
 */
package com.gallerex.web.manager;

import com.gallerex.web.manager.data.SchoolProfile;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface SchoolProfileApi {
    @GET("user/v2/{userId}/schoolProfile")
    Call<String> getSchoolProfile(@Path("userId") String userId);

    @PUT("user/v2/{userId}/schoolProfile")
    Call<String> updateSchoolProfile(@Path("userId") String userId,@Body SchoolProfile sp);
}
