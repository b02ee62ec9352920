/*
 * Fetches a JSON array by GET from the first execute argument and maps each element to a
 * LessonTabContent with Gson, keeping the server's order. The whole list goes to
 * ILessonTabContent.onSuccess. A body that is not a JSON array, or an element that is not an
 * object, ends in onError with the JSONException message.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.LessonTabContent;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceLessonTabContent extends AsyncTask<String, Void, String> {
    String TAG = ServiceLessonTabContent.class.getSimpleName();

    public interface ILessonTabContent extends IServiceListener {
        void onSuccess(Vector<LessonTabContent> vLesson);
    }
    ILessonTabContent iLessonTabContent;
    public ServiceLessonTabContent(ILessonTabContent iLessonTabContent){
        this.iLessonTabContent = iLessonTabContent;
    }

    @Override
    protected String doInBackground(String... strings) {
        HttpRequest request = HttpRequest.get(strings[0]);
        return request.body();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);


        JSONArray jsonArray;
        JSONObject jsonObject;

        try {
            // The reply must be a top-level array; an empty array gives onSuccess with an empty
            // Vector rather than onError.
            jsonArray = new JSONArray(response);
            Vector<LessonTabContent> vLesson = new Vector<>();

            for (int i = 0 ; i < jsonArray.length() ; i++){
                jsonObject = jsonArray.getJSONObject(i);
                LessonTabContent tabContent = new Gson().fromJson(String.valueOf(jsonObject), LessonTabContent.class);
                vLesson.add(tabContent);
            }
            iLessonTabContent.onSuccess(vLesson);
        } catch (JSONException e) {
            iLessonTabContent.onError(e.getMessage());
        }
    }
}
