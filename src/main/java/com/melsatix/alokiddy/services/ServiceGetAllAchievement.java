/*
 * Fetches the full achievement list in the background and reports it to an
 * IGetAllAchievmentListener. doInBackground returns the body from HttpRequest.get for the first
 * argument. onPostExecute, which runs on the main thread, parses that body and picks onSuccess or
 * onError by its status field.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.AllAchievementResponse;
import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceGetAllAchievement extends AsyncTask<String , Void , String> {
    private IGetAllAchievmentListener listener;
    AllAchievementResponse response;

    public ServiceGetAllAchievement(IGetAllAchievmentListener listener) {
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
            // Parsing into a JSONObject first rejects any body that is not a JSON object by
            // throwing a JSONException; String.valueOf then turns the object back into text for
            // Gson.
            JSONObject object = new JSONObject(reponse);
            Gson gson = new Gson();
            response = gson.fromJson(String.valueOf(object), AllAchievementResponse.class);
            // Status 0 means failure and is reported with an empty message; any other value is
            // success.
            if (response.getStatus() == 0){
                listener.onError("");
            } else{
                listener.onSuccess(response);
            }
        } catch (JSONException e) {
            listener.onError(e.getMessage());
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }

    public interface IGetAllAchievmentListener extends IServiceListener {

        public void onSuccess(AllAchievementResponse response);
    }
}
