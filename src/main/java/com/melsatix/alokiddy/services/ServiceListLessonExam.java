/*
 * Fetches a top-level JSON array by GET from the first execute argument and maps each element to a
 * ListLessonExam with Gson, keeping server order. The list goes to IGetListLessonExam.onSuccess.
 * Any exception while parsing or mapping, not only a JSONException, is passed to onError as its
 * message.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.ListLessonExam;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceListLessonExam extends AsyncTask<String, Void, String> {
    private String TAG = ServiceListLessonExam.class.getSimpleName();

    public interface IGetListLessonExam extends IServiceListener {
        void onSuccess(Vector<ListLessonExam> vListLessonExam);
    }
    IGetListLessonExam iGetListLessonExam;

    public ServiceListLessonExam(IGetListLessonExam iGetListLessonExam) {
        this.iGetListLessonExam = iGetListLessonExam;
    }

    @Override
    protected String doInBackground(String... strings) {
        HttpRequest request = HttpRequest.get(strings[0]);
        return request.body();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        // The raw body is logged at debug level before parsing.
        Log.d(TAG,"response: " + response);

        try {
            JSONObject jsonObject;
            // The reply carries no status field, so an empty array counts as success with an empty
            // Vector.
            JSONArray jsonArray = new JSONArray(response);
            Vector<ListLessonExam> vListLesnoExam = new Vector<>();

            for (int i = 0 ; i < jsonArray.length() ; i++){
                jsonObject = jsonArray.getJSONObject(i);
                ListLessonExam listLessonExam = new Gson().fromJson(String.valueOf(jsonObject), ListLessonExam.class);
                vListLesnoExam.add(listLessonExam);
            }

            iGetListLessonExam.onSuccess(vListLesnoExam);
        } catch (Exception e) {
            iGetListLessonExam.onError(e.getMessage());
        }
    }
}
