/*
 * Fetches unit progress in the background and maps the JSON object body into
 * ProgressListUnitResponse with Gson, storing it in the response field. Its nested
 * IProgressCategoryListener is a separate type from the one in ServiceProgressCategory despite the
 * same name, so a listener must implement this class's version.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.ProgressListUnitResponse;
import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProgressUnit extends AsyncTask<String, Void, String> {
    IProgressCategoryListener listener;

    ProgressListUnitResponse response;

    public interface IProgressCategoryListener extends IServiceListener {
        void onSuccess(ProgressListUnitResponse registerSignUpData);
    }

    public ServiceProgressUnit(IProgressCategoryListener progressCategoryListener) {
        this.listener = progressCategoryListener;
    }

    @Override
    protected String doInBackground(String... strings) {
        return HttpRequest.get(strings[0]).body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.wtf("RESPONSE", s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            response = new Gson().fromJson(String.valueOf(jsonObject), ProgressListUnitResponse.class);
            // Status 0 counts as failure and gives onError an empty string, so callers have no
            // server message to show for it. Any other status goes to onSuccess.
            if (response.getStatus() == 0){
                listener.onError("");
            }else {
                listener.onSuccess(response);
            }
        } catch (JSONException e) {
            listener.onError(e.getMessage());
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }
}
