/*
 * Retrofit endpoint that sends username and passwordmd5 as query parameters of a GET and parses
 * the reply into an Account.
 */
package com.melsatix.alokiddy.iservices;

import com.melsatix.alokiddy.model.Account;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ILogin {

    @GET("/Api/ServiceMember/Login")
    Call<Account> login(@Query("username") String username, @Query("passwordmd5") String passwordmd5);
}
