/*
 * Declares the two server endpoints as Retrofit POST calls whose bodies and results go through the
 * Gson converter built in ServiceGenerator; SyncDataAsyncTask runs both synchronously with
 * execute.
 */
package com.rennonix.color.by.number.api;

import com.rennonix.color.by.number.api.body.FinishedLevelsBody;
import com.rennonix.color.by.number.api.body.RegistrationBody;
import com.rennonix.color.by.number.api.body.RegistrationResult;
import com.rennonix.color.by.number.api.body.SynchronizationResult;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface APIService {

    @POST("register")
    Call<RegistrationResult> register(@Body RegistrationBody registrationBody);

    @POST("addFinishedLevels")
    Call<SynchronizationResult> addFinishedLevels(@Body FinishedLevelsBody finishedLevelsBody);

}
