/*
 * Submits personal info changes as a GET request carrying a "token" header and passes the server's
 * "msg" to the listener. The token is given at construction and the URL at execute. A "success" of
 * 1 yields onSuccess(msg), and any other value yields onError(msg).
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: update thong tin ca nhan
 */
public class ServiceUpdatePersonalInfo extends AsyncTask<String, Void, String> {

    public interface IUpdatePersonalInfo extends IServiceListener {
        void onSuccess(String msg);
    }
    /**
     * Sent as the "token" header and fixed for the lifetime of this task.
     */
    String mToken;
    IUpdatePersonalInfo iUpdatePersonalInfo;

    public ServiceUpdatePersonalInfo(IUpdatePersonalInfo iUpdatePersonalInfo, String mToken) {
        this.iUpdatePersonalInfo = iUpdatePersonalInfo;
        this.mToken = mToken;
    }

    @Override
    protected String doInBackground(String... strings) {

        // Only strings[0] is read, so any field values must already be encoded in the URL.
        return HttpRequest.get(strings[0]).header("token", mToken).body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            int status = jsonObject.getInt("success");
            if (status == 1){
                iUpdatePersonalInfo.onSuccess(jsonObject.getString("msg"));
            }
            else{
                iUpdatePersonalInfo.onError(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            iUpdatePersonalInfo.onError(e.getMessage());
        } catch (Exception e) {
            // Catches runtime errors from parsing or from the listener's own onSuccess, in which
            // case the listener then also receives onError.
            iUpdatePersonalInfo.onError(e.getMessage());
        }
    }
}
