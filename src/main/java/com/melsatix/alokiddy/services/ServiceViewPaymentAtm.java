/*
 * Fetches the account's payment methods with a token header and passes them to the listener as
 * PaymentMethods objects. The reply signals success through "error_code" instead of a "success"
 * flag. On success, each element of account_info.payment_methods is mapped with Gson. On failure,
 * "error_message" goes to onError.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.PaymentMethods;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: view thong tin payment
 */

public class ServiceViewPaymentAtm extends AsyncTask<String, Void, String> {
    IViewPaymentAtm iViewPaymentAtm;

    public ServiceViewPaymentAtm(IViewPaymentAtm iViewPaymentAtm) {
        this.iViewPaymentAtm = iViewPaymentAtm;
    }

    @Override
    protected String doInBackground(String... strings) {
        // strings[0] is the URL and strings[1] the token.
        return HttpRequest.get(strings[0]).header("token", strings[1]).body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Only an error_code whose text is exactly "0" counts as success, and every other code
            // takes the error branch.
            int status = jsonObject.getString("error_code").equals("0") ? 1 : 0;
            if (status == 1){
                JSONArray jsonArray = jsonObject.getJSONObject("account_info").getJSONArray("payment_methods");
                // An empty payment_methods array yields an empty vector and still calls onSuccess.
                Vector<PaymentMethods> vector = new Vector<>();
                PaymentMethods temp;
                Gson gson = new Gson();
                for (int i = 0; i < jsonArray.length(); i++){
                    // Each element is serialized and mapped on its own. One element that fails to
                    // map sends the whole call to onError and drops the elements already mapped.
                    temp = gson.fromJson(jsonArray.getJSONObject(i).toString(), PaymentMethods.class);
                    vector.add(temp);
                }
                iViewPaymentAtm.onSuccess(vector);
            }
            else{
                iViewPaymentAtm.onError(jsonObject.getString("error_message"));
            }
        } catch (JSONException e) {
            iViewPaymentAtm.onError(e.getMessage());
        } catch (Exception e) {
            iViewPaymentAtm.onError(e.getMessage());
        }
    }

    public interface IViewPaymentAtm extends IServiceListener {
        void onSuccess(Vector<PaymentMethods> v);
    }
}
