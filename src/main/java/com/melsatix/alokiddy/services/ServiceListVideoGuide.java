/*
 * Downloads a video guide list in the background and delivers it to an IGetListVideoGuide listener
 * on the UI thread. The response body must be a top-level JSON array, which Gson maps to
 * VideoGuide objects in one step.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsatix.alokiddy.model.VideoGuide;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ServiceListVideoGuide extends AsyncTask<String, Void, String> {
    private String TAG = ServiceListVideoGuide.class.getSimpleName();
    IGetListVideoGuide iGetListVideoGuide;

    public interface IGetListVideoGuide extends IServiceListener {
        void onSuccess(Vector<VideoGuide> listVideoGuide);
    }

    public ServiceListVideoGuide(IGetListVideoGuide iGetListVideoGuide) {
        this.iGetListVideoGuide = iGetListVideoGuide;
    }

    @Override
    protected String doInBackground(String... strings) {
        return HttpRequest.get(strings[0]).body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.d(TAG, "response: " + s);
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // VideoGuide objects instead of generic maps.
            Type listType = new TypeToken<ArrayList<VideoGuide>>(){}.getType();
            List<VideoGuide> listVideoGuides = gson.fromJson(s, listType);
            // If the body is a JSON object rather than an array, Gson throws. If the parse result
            // is null, this copy throws. Both cases reach onError through the catch.
            Vector<VideoGuide> list = new Vector<VideoGuide>(listVideoGuides);
            iGetListVideoGuide.onSuccess(list);
        } catch (Exception e) {
            iGetListVideoGuide.onError(e.getMessage());
        }
    }
}
