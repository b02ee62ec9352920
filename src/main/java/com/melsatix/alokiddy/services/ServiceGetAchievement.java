/*
 * Fetches a CourseResponse in the background and hands it to an IGetAchievement listener.
 * doInBackground returns the body from HttpRequest.get for the first argument, and onPostExecute
 * parses it on the main thread and reports it by its status.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.CourseResponse;
import com.melsatix.alokiddy.utils.HttpRequest;

public class ServiceGetAchievement extends AsyncTask<String, Void, String> {
    private IGetAchievement listener;
    CourseResponse courseResponse;

    public ServiceGetAchievement(IGetAchievement listener) {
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
            Gson gson = new Gson();
            courseResponse = gson.fromJson(reponse, CourseResponse.class);
            // Only status 0 is a failure and is reported with an empty message; any other value,
            // such as 1 or 2, goes to onSuccess.
            if (courseResponse.getStatus() == 0) {
                listener.onError("");
            } else {
                listener.onSuccess(courseResponse);
            }
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }

    public interface IGetAchievement extends IServiceListener {

        public void onSuccess(CourseResponse response);
    }
}
