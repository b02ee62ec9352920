/*
 * Fetches a list of comments in the background and delivers it to an IGetComments listener as a
 * Vector. onPostExecute expects the body to be a top-level JSON array. It maps each element with
 * Gson into a GetComments and keeps the array's order.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.GetComments;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceGetComments extends AsyncTask<String, Void, String> {

    private String TAG = ServiceGetComments.class.getSimpleName();
    IGetComments iGetComments;

    public ServiceGetComments(IGetComments iGetComments) {
        this.iGetComments = iGetComments;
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
            JSONArray array = new JSONArray(response);
            Vector<GetComments> arr = new Vector<>();
            // An empty array still reaches onSuccess, carrying an empty Vector.
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws a JSONException when an element is not an object, which
                // ends the loop, so no partial list is delivered.
                JSONObject jsonObj = array.getJSONObject(i);
                Gson gson = new Gson();
                GetComments getComments = gson.fromJson(String.valueOf(jsonObj), GetComments.class);
                arr.add(getComments);
            }
            iGetComments.onSuccess(arr);
        } catch (JSONException e) {
            iGetComments.onError(e.getMessage());
        }
    }

    public interface IGetComments extends IServiceListener {
        public void onSuccess(Vector<GetComments> reponse);
    }
}
