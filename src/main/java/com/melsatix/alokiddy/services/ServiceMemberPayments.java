/*
 * Fetches the member's payment records in the background and passes them to an IMemberPayments
 * listener. The GET goes to strings[0] with strings[1] as its "token" header. The body must be a
 * JSON array, and each element is re-serialized and mapped by Gson into MemberPayments, in array
 * order.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.MemberPayments;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceMemberPayments extends AsyncTask<String, Void, String> {
    String TAG = ServiceMemberPayments.class.getSimpleName();
    IMemberPayments iMemberPayments;

    public interface IMemberPayments extends IServiceListener {
        void onSuccess(Vector<MemberPayments> list);
    }

    public ServiceMemberPayments(IMemberPayments iMemberPayments) {
        this.iMemberPayments = iMemberPayments;
    }

    @Override
    protected String doInBackground(String... strings) {
        return HttpRequest.get(strings[0])
                .header("token", strings[1])
                .body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            JSONArray jsonArray = new JSONArray(s);
            Vector<MemberPayments> list = new Vector<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MemberPayments memberPayments = new Gson().fromJson(String.valueOf(jsonObject), MemberPayments.class);
                list.add(memberPayments);
            }
            // An empty array still reaches onSuccess, with an empty Vector. A body that is not an
            // array goes to onError with the JSONException message.
            iMemberPayments.onSuccess(list);
        } catch (JSONException e) {
            iMemberPayments.onError(e.getMessage());
        }
    }
}
