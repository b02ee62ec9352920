/*
 * Submits a phone card top-up in the background and passes the server's "msg" to an
 * IPaymentPhoneCard listener. The token is kept from construction and added as a "token" header,
 * so execute needs only the URL.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service thực việc nạp thẻ điện thoại
 */
public class ServicePaymentPhoneCard extends AsyncTask<String, Void, String> {
    IPaymentPhoneCard iGetMemberPointServiceCM;
    String mToken;

    public interface IPaymentPhoneCard extends IServiceListener {
        void onSuccess(String msg);
    }

    public ServicePaymentPhoneCard(IPaymentPhoneCard iGetMemberPointServiceCM, String token) {
        this.iGetMemberPointServiceCM = iGetMemberPointServiceCM;
        this.mToken = token;
    }

    @Override
    protected String doInBackground(String... strings) {
        return HttpRequest.get(strings[0])
                .header("token", mToken)
                .body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            // "success" is read as a boolean here. A numeric 1 or 0 is not accepted by getBoolean,
            // so it ends in onError with the JSONException message.
            if (jsonObject.getBoolean("success")) {
                String msg = jsonObject.getString("msg");
                iGetMemberPointServiceCM.onSuccess(msg);
            } else {
                iGetMemberPointServiceCM.onError(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            iGetMemberPointServiceCM.onError(e.getMessage());
        }
    }
}
