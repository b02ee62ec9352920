/*
 * Registers an account in the background, maps the JSON object body into SignUpData with Gson,
 * keeps it in the signUpData field and reports to an IRegisterListener.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.SignUpData;
import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRegister extends AsyncTask<String, Void, String> {
    IRegisterListener iRegisterListener;

    SignUpData signUpData;

    public interface IRegisterListener extends IServiceListener {
        void onSuccess(SignUpData signUpData);
    }

    public ServiceRegister(IRegisterListener iRegisterListener) {
        this.iRegisterListener = iRegisterListener;
    }

    @Override
    protected String doInBackground(String... strings) {
        return HttpRequest.get(strings[0])
                .body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.wtf("RESPONSE", s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            signUpData = new Gson().fromJson(String.valueOf(jsonObject), SignUpData.class);
            // Status 0 means the server refused the sign-up, and its message is passed on to
            // onError; any other status is success. Example: status 1 calls onSuccess with the
            // full SignUpData. Parsing or mapping failures also end in onError, through either
            // catch clause.
            if (signUpData.getStatus() == 0) {
                iRegisterListener.onError(signUpData.getMessage());
            } else {
                iRegisterListener.onSuccess(signUpData);
            }
        } catch (JSONException e) {
            iRegisterListener.onError(e.getMessage());
        } catch (Exception e) {
            iRegisterListener.onError(e.getMessage());
        }
    }
}
