/*
 * Loads a LessonDetailPhonic in the background and passes it to a listener on the main thread. It
 * checks that the body is a JSON object, then maps it with Gson, and makes no status check.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.LessonDetailPhonic;
import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceLessonDetailPhonic extends AsyncTask<String, Void, String> {


    private String TAG = ServiceLessonDetailPhonic.class.getSimpleName();
    ILessonDetail iLessonDetail;

    public ServiceLessonDetailPhonic(ILessonDetail iLessonDetail) {
        this.iLessonDetail = iLessonDetail;
    }

    @Override
    protected String doInBackground(String... params) {

        String response = HttpRequest.get(params[0]).body();
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        try {
            JSONObject object = new JSONObject(response);
            Gson gson = new Gson();
            LessonDetailPhonic lessonDetailPhonic = gson.fromJson(String.valueOf(object), LessonDetailPhonic.class);

            iLessonDetail.onSuccess(lessonDetailPhonic);
        } catch (JSONException e) {
            e.printStackTrace();
            iLessonDetail.onError(e.getMessage());
        }
    }

    /**
     * This ILessonDetail is a separate nested type from the one in ServiceLessonDetail, and its
     * onSuccess takes a LessonDetailPhonic. Callers must implement this interface to use this
     * task.
     */
    public interface ILessonDetail extends IServiceListener {
        public void onSuccess(LessonDetailPhonic reponse);
    }
}
