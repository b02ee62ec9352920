/*
 * Loads ListLessonExam entries with a GET request and passes them to an IGetAloEnglishTest
 * listener, whose onError also receives the reply's "count". The body is logged first. It is then
 * read with optInt and optString, so a missing "status", "count" or "message" becomes 0 or an
 * empty string instead of an exception.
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

public class ServiceAloEnglishTest extends AsyncTask<String, Void, String> {
    IGetAloEnglishTest iGetAloEnglishTest;
    private String TAG = ServiceAloEnglishTest.class.getSimpleName();
    /**
     * Holds the "count" of the latest reply; it stays 0 when parsing fails before that key is
     * read, and onError receives that value.
     */
    private int count = 0;

    public interface IGetAloEnglishTest {
        void onSuccess(Vector<ListLessonExam> data);

        void onError(String message, int count);
    }

    public ServiceAloEnglishTest(IGetAloEnglishTest iGetAloEnglishTest) {
        this.iGetAloEnglishTest = iGetAloEnglishTest;
    }

    @Override
    protected String doInBackground(String... strings) {
        String link = strings[0];
        return HttpRequest.get(link).body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.d(TAG, "response: " + s);
        String message;
        try {
            JSONObject jsonObject = new JSONObject(s);
            int status = jsonObject.optInt("status", 0);
            count = jsonObject.optInt("count", 0);
            message = jsonObject.optString("message");
            // Only a status of exactly 1 counts as success; a status of 2 or a missing key goes to
            // onError with the message.
            if (status == 1) {
                Vector<ListLessonExam> data = new Vector<>();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each array element is turned back into text and mapped by Gson onto
                    // ListLessonExam; an element that is not an object throws, and the catch
                    // reports it.
                    ListLessonExam examResponse = new Gson().fromJson(jsonArray.getJSONObject(i).toString(),
                            ListLessonExam.class);
                    data.add(examResponse);
                }
                iGetAloEnglishTest.onSuccess(data);
            } else {
                iGetAloEnglishTest.onError(message, count);
            }
        } catch (Exception e) {
            iGetAloEnglishTest.onError(e.getMessage(), count);
        }
    }
}
