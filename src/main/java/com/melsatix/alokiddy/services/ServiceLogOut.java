/*
 * Sends a logout request in the background and passes the server's "msg" text to an ILogOut
 * listener, as success or error depending on the integer "success" field.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceLogOut extends AsyncTask<String, Void, String> {
    ILogOut iLogOut;

    public interface ILogOut extends IServiceListener {
        void onSuccess(String s);
    }

    public ServiceLogOut(ILogOut iLogOut) {
        this.iLogOut = iLogOut;
    }

    @Override
    protected String doInBackground(String... strings) {
        return HttpRequest.get(strings[0]).body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            int success = jsonObject.getInt("success");
            // Only exactly 1 counts as success; 0, 2 or any other integer sends msg to onError. A
            // missing or non-integer "success", or a missing "msg", raises JSONException, and the
            // exception message goes to onError instead.
            if (success == 1) {
                String msg = jsonObject.getString("msg");
                iLogOut.onSuccess(msg);
            } else {
                String msg = jsonObject.getString("msg");
                iLogOut.onError(msg);
            }
            Log.d("=====", "logout: " + jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            iLogOut.onError(e.getMessage());
        }
    }
}
