/*
 * Sends a request with a token in the background and tells an IGetMemberPoint listener whether the
 * server marked it successful. The caller passes the URL as the first argument and the token as
 * the second, which is sent in the "token" header.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceGetMemberPoint extends AsyncTask<String, Void, String> {

    public IGetMemberPoint iGetMemberPoint;

    public ServiceGetMemberPoint(IGetMemberPoint iGetMemberPoint) {
        this.iGetMemberPoint = iGetMemberPoint;
    }

    @Override
    protected String doInBackground(String... params) {

        String response = HttpRequest.get(params[0]).header("token", params[1]).body();
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        try {
            JSONObject object = new JSONObject(response);
            // Success is read from the "success" key and requires the value 1. Otherwise the
            // server's "msg" text goes to onError. If either key is missing, a JSONException is
            // thrown instead.
            if (object.getInt("success") == 1){
                iGetMemberPoint.onSuccess();
            }else {
                iGetMemberPoint.onError(object.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            iGetMemberPoint.onError(e.getMessage());
        }
    }

    public interface IGetMemberPoint extends IServiceListener {
        public void onSuccess();
    }
}
