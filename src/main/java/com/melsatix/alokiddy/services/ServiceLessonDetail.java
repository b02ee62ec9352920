/*
 * Loads a LessonDetail in the background and passes it to an ILessonDetail listener on the main
 * thread. The body from HttpRequest.get for the first argument must parse as a JSON object before
 * Gson maps it.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.LessonDetail;
import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceLessonDetail extends AsyncTask<String, Void, String> {

    private String TAG = ServiceLessonDetail.class.getSimpleName();
    ILessonDetail iLessonDetail;

    public ServiceLessonDetail(ILessonDetail iLessonDetail) {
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
            LessonDetail lessonDetail = gson.fromJson(String.valueOf(object), LessonDetail.class);
            // No status check is made, so any JSON object body reaches onSuccess, even one lacking
            // the expected fields, which Gson leaves at their defaults.
            iLessonDetail.onSuccess(lessonDetail);
        } catch (JSONException e) {
            e.printStackTrace();
            iLessonDetail.onError(e.getMessage());
        }
    }

    public interface ILessonDetail extends IServiceListener {
        public void onSuccess(LessonDetail reponse);
    }
}
