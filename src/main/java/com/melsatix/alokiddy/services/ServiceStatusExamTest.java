/*
 * Asks the server for an exam or test status number and passes it to the listener. The body
 * fetched in doInBackground is parsed in onPostExecute. "success" decides the branch, and the
 * integer "data" is the status handed to onSuccess.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceStatusExamTest extends AsyncTask<String, Void, String> {

    IGetStatusExamTestListener listener;

    public ServiceStatusExamTest(IGetStatusExamTestListener listener) {
        this.listener = listener;
    }

    protected String doInBackground(String... params) {
        return HttpRequest.get(params[0]).body();
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        Log.wtf("RESPONSE", result);
        try {

            JSONObject jsonObject = new JSONObject(result);
            // "data" is read before "success" is checked. A failing reply without an integer
            // "data" therefore reaches onError with the JSON exception's message rather than the
            // empty string.
            int statusCode = jsonObject.getInt("data");
            int status = jsonObject.getInt("success");

            if (status == 0) {
                // A reply with success 0 produces onError with an empty message, so the caller
                // gets no server text.
                listener.onError("");
            } else {
                listener.onSuccess(statusCode);
            }

        } catch (JSONException e) {
            listener.onError(e.getMessage());
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }

    public interface IGetStatusExamTestListener extends IServiceListener {
        void onSuccess(int status);
    }
}
