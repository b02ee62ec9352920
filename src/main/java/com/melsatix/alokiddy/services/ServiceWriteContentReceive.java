/*
 * Fetches a list of received writings with a token fixed at construction and delivers them as
 * ListWriteReceive objects. Unlike the sibling services, the reply must be a bare JSON array with
 * no status field. Every element is mapped with Gson before the vector is delivered.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.ListWriteReceive;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: receive write content
 */
public class ServiceWriteContentReceive extends AsyncTask<String, Void, String> {
    String TAG = ServiceWriteContentReceive.class.getSimpleName();
    String mToken;
    IReceiveWriteContent iReceiveWriteContent;

    public ServiceWriteContentReceive(IReceiveWriteContent iReceiveWriteContent, String mToken) {
        this.iReceiveWriteContent = iReceiveWriteContent;
        this.mToken = mToken;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Only strings[0], the URL, is read, and the token comes from the constructor.
        return HttpRequest.get(strings[0]).header("token", mToken).body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // A reply that is a JSON object, such as an error envelope, fails here and reaches
            // onError with the parse message.
            JSONArray jsonArray = new JSONArray(s);
            Vector<ListWriteReceive> vector = new Vector<>();
            ListWriteReceive temp;
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Gson gson = new Gson();
                temp = gson.fromJson(String.valueOf(jsonObject), ListWriteReceive.class);
                vector.add(temp);
            }

            // Called even for an empty array, with an empty vector. A failure at any element
            // reports only onError.
            iReceiveWriteContent.onSuccess(vector);
        } catch (JSONException e) {
            iReceiveWriteContent.onError(e.getMessage());
        } catch (Exception e) {
            iReceiveWriteContent.onError(e.getMessage());
        }
    }

    public interface IReceiveWriteContent extends IServiceListener {
        void onSuccess(Vector<ListWriteReceive> vector);
    }
}
