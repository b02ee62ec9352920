/*
 * Downloads a sync payload and hands it to the listener as a SyncResponse. The body is first
 * parsed by JSONObject, which rejects replies that are not objects, and then mapped by Gson onto
 * SyncResponse. A status of 0 is reported as an empty error, and any other status as success.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.SyncResponse;
import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSync extends AsyncTask<String, Void, String> {

    ISyncListener listener;
    /**
     * Keeps the last mapped response after onPostExecute finishes.
     */
    SyncResponse syncResponse;

    public ServiceSync(ISyncListener listener) {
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
            // String.valueOf serializes the already parsed object back to text so Gson can map it.
            syncResponse = new Gson().fromJson(String.valueOf(jsonObject), SyncResponse.class);

            if (syncResponse.getStatus() == 0) {
                listener.onError("");
            } else {
                listener.onSuccess(syncResponse);
            }

        } catch (JSONException e) {
            listener.onError(e.getMessage());
        } catch (Exception e) {
            // Also catches Gson failures, such as a type mismatch between the reply and the
            // SyncResponse fields.
            listener.onError(e.getMessage());
        }
    }

    public interface ISyncListener extends IServiceListener {
        void onSuccess(SyncResponse syncResponse);
    }
}
