/*
 * Fetches tips in the background and reports them to an IGetTipsListener. onPostExecute checks
 * that the body is a JSON object, maps it with Gson into a TipsResponse stored in tipsResponse,
 * and routes it by status.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.TipsResponse;
import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceGetTips extends AsyncTask<String, Void, String> {
    private IGetTipsListener listener;
    /**
     * Holds the last parsed response and is assigned only in onPostExecute.
     */
    TipsResponse tipsResponse;

    public ServiceGetTips(IGetTipsListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... strings) {
        String result = HttpRequest.get(strings[0]).body();
        return result;
    }

    @Override
    protected void onPostExecute(String reponse) {
        super.onPostExecute(reponse);
        Log.wtf("RESPONSE", reponse);
        try {
            JSONObject object = new JSONObject(reponse);
            Gson gson = new Gson();
            tipsResponse = gson.fromJson(String.valueOf(object), TipsResponse.class);
            // Status 0 is a failure reported with an empty message; any other status is success.
            if (tipsResponse.getStatus() == 0) {
                listener.onError("");
            } else {
                listener.onSuccess(tipsResponse);
            }
        } catch (JSONException e) {
            listener.onError(e.getMessage());
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }

    public interface IGetTipsListener extends IServiceListener {

        public void onSuccess(TipsResponse response);
    }
}
