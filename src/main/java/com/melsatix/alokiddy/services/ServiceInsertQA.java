/*
 * Submits a question in the background and tells an IInsertQAListener whether the server accepted
 * it. onPostExecute checks that the body is a JSON object and maps it with Gson into a
 * BaseResponse, which is used only for its status.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.BaseResponse;
import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceInsertQA extends AsyncTask<String, Void, String> {
    IInsertQAListener listener;

    public ServiceInsertQA(IInsertQAListener listener) {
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
            BaseResponse response = gson.fromJson(String.valueOf(object), BaseResponse.class);
            // Status 0 is a rejection, reported with an empty message; any other status calls
            // onSuccess, which carries no data.
            if (response.getStatus() == 0) {
                listener.onError("");
            } else {
                listener.onSuccess();
            }
        } catch (JSONException e) {
            listener.onError(e.getMessage());
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }

    public interface IInsertQAListener extends IServiceListener {

        public void onSuccess();
    }
}
