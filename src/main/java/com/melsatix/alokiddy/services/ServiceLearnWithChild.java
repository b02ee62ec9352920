/*
 * Fetches a LearnWithChildResponse in the background and reports it to an
 * IGetLearnWithChildListener. onPostExecute checks that the body is a JSON object, maps it with
 * Gson, stores it in the response field, and routes it by status.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.LearnWithChildResponse;
import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceLearnWithChild extends AsyncTask<String, Void, String> {
    private IGetLearnWithChildListener listener;
    /**
     * Holds the most recent parsed response and is set only in onPostExecute.
     */
    private LearnWithChildResponse response;

    public ServiceLearnWithChild(IGetLearnWithChildListener listener) {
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
            response = gson.fromJson(String.valueOf(object), LearnWithChildResponse.class);
            // Status 0 means failure with an empty message; any other value means success.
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

    public interface IGetLearnWithChildListener extends IServiceListener {

        public void onSuccess(LearnWithChildResponse response);
    }
}
