/*
 * Loads a CapCha model in the background and passes it to an ICapCha listener on the main thread.
 * The body from HttpRequest.get for the first argument is checked as a JSON object, turned back
 * into text, and mapped with Gson.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.CapCha;
import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceGetCapCha extends AsyncTask<String, Void, String> {

    private String TAG = ServiceGetCapCha.class.getSimpleName();
    ICapCha iCapCha;

    public ServiceGetCapCha(ICapCha iCapCha) {
        this.iCapCha = iCapCha;
    }

    @Override
    protected String doInBackground(String... params) {

        String response = HttpRequest.get(params[0]).body();
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        try {
            JSONObject object = new JSONObject(response);
            Gson gson = new Gson();
            CapCha capCha = gson.fromJson(String.valueOf(object), CapCha.class);

            // No status field is checked, so any body that parses as a JSON object reaches
            // onSuccess.
            iCapCha.onSuccess(capCha);
        } catch (JSONException e) {
            e.printStackTrace();
            iCapCha.onError(e.getMessage());
        }
    }

    public interface ICapCha extends IServiceListener {
        public void onSuccess(CapCha reponse);
    }
}
