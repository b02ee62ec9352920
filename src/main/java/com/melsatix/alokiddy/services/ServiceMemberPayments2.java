/*
 * Fetches payment records in the background, sending strings[1] as a "token" header, and maps each
 * element of the JSON array body into MemberPayments2 with Gson. Its listener interface is nested
 * in this class, so it is a different type from ServiceMemberPayments.IMemberPayments despite the
 * shared name. A listener must implement this one, whose onSuccess takes Vector<MemberPayments2>.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.MemberPayments2;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceMemberPayments2 extends AsyncTask<String, Void, String> {
    String TAG = ServiceMemberPayments2.class.getSimpleName();
    IMemberPayments iMemberPayments;

    public interface IMemberPayments extends IServiceListener {
        void onSuccess(Vector<MemberPayments2> list);
    }

    public ServiceMemberPayments2(IMemberPayments iMemberPayments) {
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
            Vector<MemberPayments2> list = new Vector<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each JSONObject is converted back to text so Gson can map it. The earlier
                // JSONArray parse is what rejects a non-array body with JSONException.
                MemberPayments2 memberPayments = new Gson().fromJson(String.valueOf(jsonObject), MemberPayments2.class);
                list.add(memberPayments);
            }
            iMemberPayments.onSuccess(list);
        } catch (JSONException e) {
            iMemberPayments.onError(e.getMessage());
        }
    }
}
