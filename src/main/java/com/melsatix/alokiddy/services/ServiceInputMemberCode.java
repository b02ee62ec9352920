/*
 * Submits a member code with a token in the background and notifies an IInPutMemberCode listener.
 * On success it first refreshes the lock list kept in DataManager. The URL is the first execute
 * argument and the token is the second, sent in the "token" header.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.ListDataLock;
import com.melsatix.alokiddy.utils.DataManager;
import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceInputMemberCode extends AsyncTask<String, Void, String> {
    IInPutMemberCode iInPutMemberCode;

    public ServiceInputMemberCode(IInPutMemberCode iInPutMemberCode) {
        this.iInPutMemberCode = iInPutMemberCode;
    }

    @Override
    protected String doInBackground(String... params) {

        String response = HttpRequest.get(params[0]).header("token", params[1]).body();
        // The raw body is logged at warning level while still on the background thread.
        Log.w("Data result==========: ", response);
        return response;
    }

    @Override
    protected void onPostExecute(String reponse) {
        super.onPostExecute(reponse);
        try {
            JSONObject object = new JSONObject(reponse);

            // On status 1, the lock list parsed from the same body replaces the DataManager copy
            // and the server's "message" goes to onSuccess. Any other status passes that message
            // to onError. If the key is missing, a JSONException is thrown.
            if (object.getInt("status") == 1) {
                ListDataLock listDataLock = new Gson().fromJson(reponse, ListDataLock.class);
                DataManager.getInstance().setListDataLock(listDataLock.listdatalock);
                iInPutMemberCode.onSuccess(object.getString("message"));
            } else {
                iInPutMemberCode.onError(object.getString("message"));
            }
        } catch (JSONException e) {
            iInPutMemberCode.onError(e.getMessage());
        }
    }

    public interface IInPutMemberCode extends IServiceListener {
        public void onSuccess(String mesage);
    }
}
