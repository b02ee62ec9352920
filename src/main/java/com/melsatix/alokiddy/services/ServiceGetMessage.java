/*
 * Fetches messages in the background and reports them to an IGetMessageListener. onPostExecute
 * checks that the body is a JSON object, maps it with Gson into a MessageResponse stored in
 * messageResponse, and routes it by status.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.MessageResponse;
import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceGetMessage extends AsyncTask<String, Void, String> {
    IGetMessageListener listener;
    /**
     * Holds the last parsed response and is assigned only in onPostExecute.
     */
    MessageResponse messageResponse;

    public ServiceGetMessage(IGetMessageListener listener) {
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
            messageResponse = gson.fromJson(String.valueOf(object), MessageResponse.class);
            // Status 0 yields onError with an empty message; any other status yields onSuccess.
            if (messageResponse.getStatus() == 0) {
                listener.onError("");
            } else {
                listener.onSuccess(messageResponse);
            }
        } catch (JSONException e) {
            listener.onError(e.getMessage());
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }

    public interface IGetMessageListener extends IServiceListener {

        public void onSuccess(MessageResponse response);
    }
}
