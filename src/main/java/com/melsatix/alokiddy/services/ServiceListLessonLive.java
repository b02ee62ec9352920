/*
 * Fetches live classes by GET from the first execute argument and reads the reply as a JSON
 * object. When "message" equals "success", the items are taken from the "listLiveClass" array
 * inside the "data" object. They are mapped to ListLiveClass through one shared Gson instance and
 * delivered to IGetListLessonLive.onSuccess. Any other message, a missing field or a mapping
 * failure ends in onError.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.ListLiveClass;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceListLessonLive extends AsyncTask<String,Void,String> {
    private String TAG = ServiceListLessonLive.class.getSimpleName();

    public interface IGetListLessonLive extends IServiceListener {
        void onSuccess(Vector<ListLiveClass> vListLiveClass);
    }
    IGetListLessonLive iGetListLessonLive;

    public ServiceListLessonLive(IGetListLessonLive iGetListLessonLive) {
        this.iGetListLessonLive = iGetListLessonLive;
    }

    @Override
    protected String doInBackground(String... strings) {
        HttpRequest request = HttpRequest.get(strings[0]);
        return request.body();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        // Logs the raw body at debug level before parsing, so failing replies still show up in the
        // log.
        Log.d(TAG,"response: " + response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array;
            JSONObject object;

            // Success needs "message" to equal "success" exactly. Any other message is passed
            // to onError. A missing message throws and
            // reaches onError.
            if(jsonObject.getString("message").equals("success")){
                // "data" must be an object here; an array or a missing key makes getJSONObject
                // throw, and the catch sends the message to onError.
                JSONObject data = jsonObject.getJSONObject("data");
                array = data.getJSONArray("listLiveClass");
                Vector<ListLiveClass> vListLiveClass = new Vector<>();
                // One Gson instance is created before the loop and serves every element.
                Gson gson = new Gson();

                for (int i = 0 ; i < array.length() ; i++){
                    object = array.getJSONObject(i);
                    ListLiveClass listLiveClass = gson.fromJson(object.toString(), ListLiveClass.class);
                    vListLiveClass.add(listLiveClass);
                }

                iGetListLessonLive.onSuccess(vListLiveClass);

            } else {
                iGetListLessonLive.onError(jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            iGetListLessonLive.onError(e.getMessage());
        } catch (Exception e) {
            iGetListLessonLive.onError(e.getMessage());
        }
    }
}
