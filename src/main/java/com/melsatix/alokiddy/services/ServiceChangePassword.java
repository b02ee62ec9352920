/*
 * Sends a GET request with a "token" header; the URL and the token are the first two execute
 * arguments. A "success" of 1 passes the reply's "msg" to onSuccess, and any other value passes
 * the same key to onError, so the listener gets the server's text either way.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONObject;

public class ServiceChangePassword extends AsyncTask<String, Void, String> {

    IChangePassword iChangePassword;

    public interface IChangePassword extends IServiceListener {
        void onSuccess(String message);
    }

    public ServiceChangePassword(IChangePassword iChangePassword) {
        this.iChangePassword = iChangePassword;
    }

    @Override
    protected String doInBackground(String... strings) {
        String link = strings[0];
        String token = strings[1];
        return HttpRequest.get(link)
                .header("token", token)
                .body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            int success = jsonObject.getInt("success");
            if (success == 1) {
                iChangePassword.onSuccess(jsonObject.getString("msg"));
            } else {
                iChangePassword.onError(jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            iChangePassword.onError(e.getMessage());
        }
    }
}
