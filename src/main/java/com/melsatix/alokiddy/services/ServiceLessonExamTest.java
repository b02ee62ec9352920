/*
 * Fetches a JSON object by GET from the URL given as the first execute argument and turns it into
 * ListLessonExam items for the IGetLessonExamTest callback. The body is read on the background
 * thread, and parsing and the callback run in onPostExecute on the UI thread. A status of 1 yields
 * one Gson-mapped item for each element of "data". Any other status, or a parse failure, goes to
 * onError together with the server's count value.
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

public class ServiceLessonExamTest extends AsyncTask<String,Void,String> {
    private String TAG = ServiceLessonExamTest.class.getSimpleName();

    /**
     * Holds the reply's "count" so the catch path can still pass it to onError. It stays 0 when
     * the body is not a JSON object, because an AsyncTask instance executes only once.
     */
    private int count = 0;

    public interface IGetLessonExamTest {
        void onSuccess(Vector<ListLessonExam> vListLessonExam);
        void onError(String error, int numberBuy);
    }
    IGetLessonExamTest iGetLessonExamTest;

    public ServiceLessonExamTest(IGetLessonExamTest iGetLessonExamTest) {
        this.iGetLessonExamTest = iGetLessonExamTest;
    }

    @Override
    protected String doInBackground(String... strings) {
        HttpRequest request = HttpRequest.get(strings[0]);
        return request.body();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        Log.d(TAG,"response: " + response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt falls back to 0, so a reply without a status takes the error branch.
            int status = jsonObject.optInt("status", 0);
            count = jsonObject.optInt("count", 0);
            String message = jsonObject.optString("message");

            if (status == 1) {
                Vector<ListLessonExam> vListLesnoExam = new Vector<>();
                JSONArray array = jsonObject.getJSONArray("data");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ListLessonExam listLessonExam = new Gson().fromJson(object.toString(), ListLessonExam.class);
                    vListLesnoExam.add(listLessonExam);
                }

                iGetLessonExamTest.onSuccess(vListLesnoExam);
            } else {
                iGetLessonExamTest.onError(message, count);
            }
        } catch (Exception e) {
            // count here is the parsed value when the failure comes after the header was read. For
            // example, a status-1 reply with count 3 but no "data" array reports 3.
            iGetLessonExamTest.onError(e.getMessage(), count);
        }
    }
}
