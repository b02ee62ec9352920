/*
 * Starts loading categories as soon as it is constructed: it creates an ICategory from the given
 * Retrofit and enqueues loadCategory with itself as the callback. Retrofit then calls onResponse
 * or onFailure, and both forward the result to the IServiceCategory listener.
 */
package com.melsatix.alokiddy.services;

import com.melsatix.alokiddy.iservices.ICategory;
import com.melsatix.alokiddy.model.ListCategory;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ServiceCategory implements Callback<Vector<ListCategory>> {

    IServiceCategory iServiceCategory;

    public interface IServiceCategory extends IServiceListener {
        void onSuccess(Vector<ListCategory> listCategories);
    }

    public ServiceCategory(IServiceCategory iServiceCategory, Retrofit retrofit) {
        this.iServiceCategory = iServiceCategory;
        // enqueue runs the call asynchronously; on Android, Retrofit delivers the callbacks on the
        // main thread by default.
        retrofit.create(ICategory.class).loadCategory().enqueue(this);
    }

    @Override
    public void onResponse(Call<Vector<ListCategory>> call, Response<Vector<ListCategory>> response) {
        // A non-2xx status goes to onError with the HTTP reason phrase, which can be empty; a 2xx
        // body, which may be null, goes to onSuccess.
        if (response.isSuccessful()) {
            iServiceCategory.onSuccess(response.body());
        } else {
            iServiceCategory.onError(response.message());
        }
    }

    @Override
    public void onFailure(Call<Vector<ListCategory>> call, Throwable t) {
        // Reached on network errors and on failures converting the body.
        iServiceCategory.onError(t.getMessage());
    }
}
