/*
 * Requests a redirect URL by running a GET with a "token" header in the background. On the main
 * thread, a "success" of 1 hands "url_redirect" to onSuccess of the ICallBkPaymentAtm listener,
 * and any other value hands "msg" to onError. A missing key or a malformed body raises
 * JSONException, which also ends in onError with the exception message.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCallBkPaymentAtm extends AsyncTask<String, Void, String> {
    String TAG = ServiceCallBkPaymentAtm.class.getSimpleName();
    ICallBkPaymentAtm iCallBkPaymentAtm;

    public interface ICallBkPaymentAtm extends IServiceListener {
        void onSuccess(String urlRedirect);
    }

    public ServiceCallBkPaymentAtm(ICallBkPaymentAtm iCallBkPaymentAtm) {
        this.iCallBkPaymentAtm = iCallBkPaymentAtm;
    }

    /**
     * @param strings: link and token
     * @return json response
     */
    @Override
    protected String doInBackground(String... strings) {
        // With fewer than two arguments this throws before any request is sent.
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
            int success = jsonObject.getInt("success");
            if (success == 1) {
                iCallBkPaymentAtm.onSuccess(jsonObject.getString("url_redirect"));
            } else {
                iCallBkPaymentAtm.onError(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            iCallBkPaymentAtm.onError(e.getMessage());
        }
    }
}
