/*
 * Fetches a document listing by GET from the first execute argument and maps the whole JSON object
 * to a ListDocumentResponse with Gson. A status of 0 is reported through onError with an empty
 * string. Any other status passes the parsed response to IGetDocumentListener.onSuccess.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.ListDocumentResponse;
import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceListDocument extends AsyncTask<String, Void, String> {

    /**
     * Keeps the last parsed response on the task instance.
     */
    ListDocumentResponse listDocumentResponse;
    IGetDocumentListener listener;

    public ServiceListDocument(IGetDocumentListener listener){
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... strings) {
        HttpRequest request = HttpRequest.get(strings[0]);
        return request.body();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        // Logs the raw body at assert level before parsing.
        Log.wtf("RESPONSE", response);
        JSONObject jsonObject;
        
        try {
            // The body is parsed with JSONObject first, so a reply that is not an object fails
            // here and reaches onError before Gson runs.
            jsonObject = new JSONObject(response);
            listDocumentResponse = new Gson().fromJson(String.valueOf(jsonObject), ListDocumentResponse.class);
            if(listDocumentResponse.getStatus() == 0){
                listener.onError("");
            } else {
                listener.onSuccess(listDocumentResponse);
            }
        } catch (JSONException e) {
            listener.onError(e.getMessage());
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }

    public interface IGetDocumentListener extends IServiceListener{
        void onSuccess(ListDocumentResponse listDocumentResponse);
    }
}
