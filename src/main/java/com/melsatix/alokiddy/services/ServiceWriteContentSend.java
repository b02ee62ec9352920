/*
 * Sends written content as a GET request with a "token" header and reports the server's "msg" to
 * the listener. Only execute's first argument, the URL, is sent, so any content must already be
 * encoded in it. A "success" of 1 calls onSuccess(msg), and any other value calls onError(msg).
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: send write content
 */
public class ServiceWriteContentSend extends AsyncTask<String, Void, String> {
    String mToken;
    ISendWriteContent iSendWriteContent;

    public ServiceWriteContentSend(ISendWriteContent iSendWriteContent, String mToken) {
        this.iSendWriteContent = iSendWriteContent;
        this.mToken = mToken;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The token comes from the constructor, not from the execute arguments.
        return HttpRequest.get(strings[0]).header("token", mToken).body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            // A reply without an integer "success" throws JSONException and goes to onError.
            int status = jsonObject.getInt("success");
            if (status == 1){
                iSendWriteContent.onSuccess(jsonObject.getString("msg"));
            }
            else{
                iSendWriteContent.onError(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            iSendWriteContent.onError(e.getMessage());
        } catch (Exception e) {
            // Also catches runtime exceptions thrown by the listener's onSuccess, in which case
            // the listener then also receives onError.
            iSendWriteContent.onError(e.getMessage());
        }
    }

    public interface ISendWriteContent extends IServiceListener{
        void onSuccess(String msg);
    }
}
