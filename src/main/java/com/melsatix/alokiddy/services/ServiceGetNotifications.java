/*
 * Fetches notifications in the background with a token and delivers them as a Vector of
 * Notification to an IGetNotification listener. The URL comes from the first execute argument. The
 * token is fixed when the task is constructed and is sent in the "token" header.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.Notification;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceGetNotifications extends AsyncTask<String, Void, String> {
    IGetNotification iGetNotification;
    String mToken;

    public ServiceGetNotifications(IGetNotification iGetNotification, String token) {
        this.iGetNotification = iGetNotification;
        mToken = token;
    }

    @Override
    protected String doInBackground(String... params) {
        String response = HttpRequest.get(params[0]).header("token", mToken).body();
        return response;
    }

    @Override
    protected void onPostExecute(String reponse) {
        super.onPostExecute(reponse);
        try {
            // The body must be a top-level JSON array; an object or malformed text goes to onError
            // with the parse message.
            JSONArray arrNoti = new JSONArray(reponse);

            Vector<Notification> arr = new Vector<>();
            // Elements are mapped one at a time in array order; an empty array yields an empty
            // Vector passed to onSuccess.
            for (int i = 0; i < arrNoti.length(); i++) {
                JSONObject jsonObj = arrNoti.getJSONObject(i);
                Gson gson = new Gson();
                Notification noti = gson.fromJson(String.valueOf(jsonObj), Notification.class);
                arr.add(noti);
            }

            iGetNotification.onSuccess(arr);

        } catch (JSONException e) {
            iGetNotification.onError(e.getMessage());
        } catch (Exception e) {
            iGetNotification.onError(e.getMessage());
        }
    }

    public interface IGetNotification extends IServiceListener {
        public void onSuccess(Vector<Notification> reponse);

    }
}
