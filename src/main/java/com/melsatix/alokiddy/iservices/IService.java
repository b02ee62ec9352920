/*
 * Retrofit service whose GET methods take the full request URL at call time through @Url, so each
 * caller builds its own path; the methods differ only in the type the response body is parsed
 * into.
 */
package com.melsatix.alokiddy.iservices;

import com.melsatix.alokiddy.model.LessonDetail;
import com.melsatix.alokiddy.model.LessonDetailPhonic;
import com.melsatix.alokiddy.model.PointLesson;
import com.melsatix.alokiddy.model.ResponseGetMessage;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface IService {
    @GET
    Call<ResponseGetMessage> getMessageNotify(@Url String url);

    @GET
    Call<List<PointLesson>> getListPointByCate(@Url String url);

    @GET
    Call<LessonDetail> lessonDetail(@Url String url);

    /**
     * This has the same return type as lessonDetail; only the URL the caller supplies tells the
     * two apart.
     */
    @GET
    Call<LessonDetail> pointLessonDetail(@Url String url);

    @GET
    Call<LessonDetailPhonic> lessonDetailPhonic(@Url String url);
}
