/*
 * Retrofit declarations for joining a contest by posting a JoinContes body and for fetching one
 * contest's rule by the id in the path.
 */
package com.gallerex.web.manager;

import com.gallerex.web.manager.data.request.JoinContes;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ContestApi {
    @POST("/contest/v2/join/")
    Call<String> joinContest(@Body JoinContes joinContes);

    @GET("contest/v2/{contest_id}/rule/")
    Call<String> getContestRule(@Path("contest_id") String contestId);
}
