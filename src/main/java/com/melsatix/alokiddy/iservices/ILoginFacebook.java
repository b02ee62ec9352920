/*
 * Retrofit GET that sends a token as the tokenfacebook query parameter and parses the reply into
 * an Account.
 */
package com.melsatix.alokiddy.iservices;

import com.melsatix.alokiddy.model.Account;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ILoginFacebook {

    @GET("/Api/ServiceMember/LoginFacebook")
    Call<Account> login(@Query("tokenfacebook") String tokenfacebook);
}
