/*
 * Fetches comments by GET from the first execute argument and parses the reply as a JSON object.
 * When its "msg" matches the expected text, each element of "listComment" is mapped to a
 * ListComment through one shared Gson instance, and the list is sent to IGetListComment.onSuccess.
 * Every other outcome ends in onError with a message: a different msg, a malformed body, a missing
 * array, or any runtime exception during mapping.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.ListComment;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceListComment extends AsyncTask<String,Void,String> {
    private String TAG = ServiceListComment.class.getSimpleName();

    public interface IGetListComment extends IServiceListener {
        void onSuccess(Vector<ListComment> vListComment);
    }
    IGetListComment iGetListComment;

    public ServiceListComment(IGetListComment iGetListComment) {
        this.iGetListComment = iGetListComment;
    }

    @Override
    protected String doInBackground(String... strings) {
        HttpRequest request = HttpRequest.get(strings[0]);
        return request.body();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        // Logs the full raw body at debug level before any parsing, so malformed replies still
        // show up in the log.
        Log.d(TAG,"response: " + response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array;
            JSONObject object;

            // Success is judged by an exact match on the "msg" text, not by a status code. Any
            // other msg is passed to onError. A
            // missing msg throws and reaches onError.
            if(jsonObject.getString("msg").equals("Lấy Data thành công.")){
                array = jsonObject.getJSONArray("listComment");
                Vector<ListComment> vCommentList = new Vector<>();
                // Created once before the loop and reused for every element.
                Gson gson = new Gson();

                for (int i = 0 ; i < array.length() ; i++){
                    object = array.getJSONObject(i);
                    ListComment listComment = gson.fromJson(object.toString(), ListComment.class);
                    vCommentList.add(listComment);
                }

                iGetListComment.onSuccess(vCommentList);
            } else {
                iGetListComment.onError(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            iGetListComment.onError(e.getMessage());
        } catch (Exception e) {
            iGetListComment.onError(e.getMessage());
        }
    }
}
