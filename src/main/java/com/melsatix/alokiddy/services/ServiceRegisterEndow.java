/*
 * Fetches a URL in the background and reports whether the server's JSON reply carries a nonzero
 * "status". doInBackground returns the raw body, and onPostExecute parses it on the UI thread and
 * calls onSuccess or onError on the listener.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRegisterEndow extends AsyncTask<String, Void, String> {

    private IRegisterEndowListener iRegisterEndowListener;
    /**
     * Holds the last parsed "status". 0 means failure and any other value means success.
     */
    private int status = 0;

    public ServiceRegisterEndow(IRegisterEndowListener listener) {
        this.iRegisterEndowListener = listener;
    }

    public interface IRegisterEndowListener extends IServiceListener {
        void onSuccess();
    }

    protected String doInBackground(String... params) {
        // params[0] must be the full request URL, and no other argument is read.
        return HttpRequest.get(params[0]).body();
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        Log.wtf("RESPONSE", result);
        try {

            JSONObject jsonObject = new JSONObject(result);
            status = jsonObject.getInt("status");
            String message = jsonObject.getString("message");
            // A reply like {"status":0,"message":"x"} gives onError("x"), while status 2 still
            // counts as success. "message" must exist even on success, or getString throws and
            // onError is called instead.
            if (status == 0) {
                iRegisterEndowListener.onError(message);
            } else {
                iRegisterEndowListener.onSuccess();
            }

        } catch (JSONException e) {
            iRegisterEndowListener.onError(e.getMessage());
        } catch (Exception e) {
            iRegisterEndowListener.onError(e.getMessage());
        }
    }
}
