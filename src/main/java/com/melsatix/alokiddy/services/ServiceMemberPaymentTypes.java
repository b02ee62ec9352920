/*
 * Fetches the member's payment types in the background, sending strings[1] as a "token" header
 * with the GET to strings[0]. The body must be a top-level JSON array. Each element is turned back
 * into text and mapped to MemberPaymentTypes by Gson, and the Vector keeps the array order.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.MemberPaymentTypes;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceMemberPaymentTypes extends AsyncTask<String, Void, String> {
    String TAG = ServiceMemberPaymentTypes.class.getSimpleName();
    IMemberPaymentTypes iMemberPaymentTypes;

    public interface IMemberPaymentTypes extends IServiceListener {
        void onSuccess(Vector<MemberPaymentTypes> list);
    }

    public ServiceMemberPaymentTypes(IMemberPaymentTypes iMemberPaymentTypes) {
        this.iMemberPaymentTypes = iMemberPaymentTypes;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Execute needs two arguments, the URL and then the token; with only one, reading
        // strings[1] throws ArrayIndexOutOfBoundsException on the background thread.
        return HttpRequest.get(strings[0])
                .header("token", strings[1])
                .body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            JSONArray jsonArray = new JSONArray(s);
            Vector<MemberPaymentTypes> list = new Vector<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MemberPaymentTypes memberPaymentTypes = new Gson().fromJson(String.valueOf(jsonObject), MemberPaymentTypes.class);
                list.add(memberPaymentTypes);
            }
            iMemberPaymentTypes.onSuccess(list);
        } catch (JSONException e) {
            iMemberPaymentTypes.onError(e.getMessage());
        }
    }
}
