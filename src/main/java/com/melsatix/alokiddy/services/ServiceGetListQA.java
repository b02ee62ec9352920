/*
 * Fetches a question-and-answer list in the background and reports it to an IGetQAListener.
 * onPostExecute, on the main thread, checks that the body is a JSON object. It then maps the body
 * with Gson into a ListQAResponse, stores it in the response field, and routes it by status.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.ListQAResponse;
import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceGetListQA extends AsyncTask<String, Void, String> {
    private IGetQAListener listener;
    private ListQAResponse response;

    public ServiceGetListQA(IGetQAListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... strings) {
        String result = HttpRequest.get(strings[0]).body();
        return result;
    }

    @Override
    protected void onPostExecute(String reponse) {
        super.onPostExecute(reponse);
        Log.wtf("RESPONSE", reponse);
        try {
            JSONObject object = new JSONObject(reponse);
            Gson gson = new Gson();
            response = gson.fromJson(String.valueOf(object), ListQAResponse.class);
            // Status 0 is reported as an error with an empty message; every other value counts as
            // success.
            if (response.getStatus() == 0) {
                listener.onError("");
            } else {
                listener.onSuccess(response);
            }
        } catch (JSONException e) {
            listener.onError(e.getMessage());
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }

    public interface IGetQAListener extends IServiceListener {

        public void onSuccess(ListQAResponse response);
    }
}
