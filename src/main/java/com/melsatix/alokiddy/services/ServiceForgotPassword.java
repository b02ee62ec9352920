/*
 * Sends a GET request without a token and reports to an IForgotListener. Only a "success" of 0
 * counts as failure and passes "msg" to onError. Every other value calls onSuccess, so a "success"
 * of 2 counts as success here. Malformed replies and missing keys end in onError with the
 * exception message.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceForgotPassword extends AsyncTask<String, Void, String> {
    IForgotListener iForgotListener;

    public interface IForgotListener extends IServiceListener {
        void onSuccess();
    }

    public ServiceForgotPassword(IForgotListener iForgotListener) {
        this.iForgotListener = iForgotListener;
    }

    @Override
    protected String doInBackground(String... strings) {
        String link = strings[0];
        return HttpRequest.get(link)
                .body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            int success = jsonObject.getInt("success");
            if (success == 0) {
                iForgotListener.onError(jsonObject.getString("msg"));
            } else {
                iForgotListener.onSuccess();
            }
        } catch (JSONException ex) {
            iForgotListener.onError(ex.getMessage());
        } catch (Exception e) {
            iForgotListener.onError(e.getMessage());
        }
    }
}
