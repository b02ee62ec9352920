/*
 * Fetches one JSON object by GET from the first execute argument and maps the whole object to a
 * single LessonTabWrite with Gson. On success the Vector handed to the callback always holds
 * exactly one element. A body that is not a JSON object goes to onError with the parse message.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.LessonTabWrite;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceLessonTabContentWrite extends AsyncTask<String, Void, String> {
    String TAG = ServiceLessonTabContentWrite.class.getSimpleName();

    public interface ILessonTabContentWrite extends IServiceListener {
        void onSuccess(Vector<LessonTabWrite> vLesson);
    }
    ILessonTabContentWrite iLessonTabContent;
    public ServiceLessonTabContentWrite(ILessonTabContentWrite iLessonTabContent){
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


        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(response);
            Vector<LessonTabWrite> vLesson = new Vector<>();

            // The object is turned back into text with String.valueOf and reparsed by Gson; no
            // field of the reply is checked before mapping.
            LessonTabWrite tabContent = new Gson().fromJson(String.valueOf(jsonObject), LessonTabWrite.class);
            vLesson.add(tabContent);

            iLessonTabContent.onSuccess(vLesson);
        } catch (JSONException e) {
            iLessonTabContent.onError(e.getMessage());
        }
    }
}
