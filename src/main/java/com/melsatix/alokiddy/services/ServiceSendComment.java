/*
 * Sends a GET with a "token" header to post a comment and maps the JSON reply onto the listener. A
 * "success" value of 1 calls onSuccess, and anything else calls onError with the server's "msg".
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: send comment
 */
public class ServiceSendComment extends AsyncTask<String, Void, String> {
    ISendComment iSendComment;

    public interface ISendComment extends IServiceListener {
        void onSuccess();
    }

    public ServiceSendComment(ISendComment iSendComment) {
        this.iSendComment = iSendComment;
    }

    @Override
    protected String doInBackground(String... params) {
        // Expects params[0] as the URL and params[1] as the token value.
        return HttpRequest.get(params[0]).header("token", params[1]).body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            int status = jsonObject.getInt("success");
            // Only exactly 1 means success, so 0 and 2 both go to onError. A missing "msg" then
            // throws into the catch below.
            if (status == 1)
                iSendComment.onSuccess();
            else
                iSendComment.onError(jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            iSendComment.onError(e.getMessage());
        }
    }
}
