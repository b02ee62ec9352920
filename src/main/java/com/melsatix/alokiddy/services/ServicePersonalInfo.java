/*
 * Loads the user's personal info in the background: a GET to strings[0] with strings[1] as the
 * "token" header. Gson then maps the JSON object body into PersonalInfo for an IPersonalInfo
 * listener.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.PersonalInfo;
import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service lấy thông tin cá nhân
 */
public class ServicePersonalInfo extends AsyncTask<String, Void, String> {
    String TAG = ServicePersonalInfo.class.getSimpleName();
    IPersonalInfo iPersonalInfo;

    public interface IPersonalInfo extends IServiceListener {
        void onSuccess(PersonalInfo personalInfo);
    }

    public ServicePersonalInfo(IPersonalInfo iPersonalInfo) {
        this.iPersonalInfo = iPersonalInfo;
    }

    @Override
    protected String doInBackground(String... strings) {
        return HttpRequest.get(strings[0])
                .header("token", strings[1])
                .body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // Parsing into a JSONObject first means a body that is not a JSON object fails here
            // with JSONException, which goes to onError before Gson sees it.
            JSONObject jsonObject = new JSONObject(s);
            PersonalInfo personalInfo = new Gson().fromJson(String.valueOf(jsonObject), PersonalInfo.class);
            iPersonalInfo.onSuccess(personalInfo);
        } catch (JSONException e) {
            iPersonalInfo.onError(e.getMessage());
        }
    }
}
