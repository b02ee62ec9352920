/*
 * Submits an exam test score in the background and reports to an IPostPointExamTest listener,
 * whose onSuccess carries no data.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONObject;

public class ServicePostPointExamTest extends AsyncTask<String, Void, String> {
    private String TAG = ServicePostPointExamTest.class.getSimpleName();
    IPostPointExamTest iPostPointExamTest;

    public interface IPostPointExamTest extends IServiceListener {
        void onSuccess();
    }

    public ServicePostPointExamTest(IPostPointExamTest iPostScore) {
        this.iPostPointExamTest = iPostScore;
    }

    @Override
    protected String doInBackground(String... strings) {
        return HttpRequest.get(strings[0])
                .body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.d(TAG, "response: " + s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            int status = jsonObject.getInt("status");
            // "message" is read before status is checked, so a response without it goes to onError
            // even when status is 1. Only status 1 counts as success; any other value sends the
            // message to onError.
            String message = jsonObject.getString("message");
            if (status == 1) {
                iPostPointExamTest.onSuccess();
            } else {
                iPostPointExamTest.onError(message);
            }
        } catch (Exception e) {
            iPostPointExamTest.onError(e.getMessage());
        }
    }
}
