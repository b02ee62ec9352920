/*
 * Retrofit service with one GET to /ServiceChildren/ListCategory whose body is parsed into a
 * Vector of ListCategory.
 */
package com.melsatix.alokiddy.iservices;

import com.melsatix.alokiddy.model.ListCategory;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ICategory {

    @GET("/ServiceChildren/ListCategory")
    Call<Vector<ListCategory>> loadCategory();
}
