/*
 * Sends a GET request with a "token" header and reports to an IBuy listener. A "success" of 1
 * passes the reply's "totalmoney" text to onSuccess, and any other value passes "msg" to onError.
 * The URL and the token are the first two execute arguments.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceBuy extends AsyncTask<String, Void, String> {

    IBuy iBuy;

    public interface IBuy extends IServiceListener {
        void onSuccess(String totalMoney);
    }

    public ServiceBuy(IBuy iBuy) {
        this.iBuy = iBuy;
    }

    @Override
    protected String doInBackground(String... strings) {
        String link = strings[0];
        String token = strings[1];
        return HttpRequest.get(link)
                .header("token", token)
                .body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            // getInt throws JSONException when "success" is missing or not numeric, and the catch
            // turns that into onError.
            int success = jsonObject.getInt("success");
            if (success == 1) {
                iBuy.onSuccess(jsonObject.getString("totalmoney"));
            } else {
                iBuy.onError(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            iBuy.onError(e.getMessage());
        }
    }
}
