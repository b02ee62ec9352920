/*
 * Loads dictionary history with an authenticated GET: the first execute argument is the URL and
 * the second is the token sent as a "token" header. The body is read as a top-level JSON array
 * whose elements are mapped to ListDictionaryHistory with Gson, in server order. The list is
 * delivered to IListDictionaryHistory.onSuccess, and any parsing or mapping failure reaches
 * onError.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.ListDictionaryHistory;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceListDictionaryHistory extends AsyncTask<String, Void, String> {
    String TAG = ServiceListDictionaryHistory.class.getSimpleName();


    public interface IListDictionaryHistory extends IServiceListener {
        void onSuccess(Vector<ListDictionaryHistory> vListDictionaryHistory);
    }
    IListDictionaryHistory iListDictionaryHistory;
    public ServiceListDictionaryHistory(IListDictionaryHistory iListDictionaryHistory){
        this.iListDictionaryHistory = iListDictionaryHistory;
    }

    @Override
    protected String doInBackground(String... strings) {
        HttpRequest request = HttpRequest.get(strings[0]);
        // Callers must pass two arguments to execute; with only the URL, reading strings[1] throws
        // on the background thread before the body is read.
        request.header("token",strings[1]);
        return request.body();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);


        JSONArray jsonArray;
        JSONObject jsonObject;

        try {
            // An empty array yields onSuccess with an empty Vector, not onError.
            jsonArray = new JSONArray(response);
            Vector<ListDictionaryHistory> vListDictionary = new Vector<>();

            for (int i = 0 ; i < jsonArray.length() ; i++){
                jsonObject = jsonArray.getJSONObject(i);
                ListDictionaryHistory listDictionary = new Gson().fromJson(String.valueOf(jsonObject), ListDictionaryHistory.class);
                vListDictionary.add(listDictionary);
            }
            iListDictionaryHistory.onSuccess(vListDictionary);
        } catch (JSONException e) {
            iListDictionaryHistory.onError(e.getMessage());
        } catch (Exception e) {
            iListDictionaryHistory.onError(e.getMessage());
        }
    }
}
