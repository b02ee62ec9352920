/*
 * Sends a GET request with a "token" header in the background and reports back on the main thread
 * to an IServiceAddLessonFavorite listener. A "success" of exactly 1 calls onSuccess, and any
 * other value passes "msg" to onError. The URL and the token are the first two execute arguments.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAddLessonFavorite extends AsyncTask<String, Void, String> {

    IServiceAddLessonFavorite iServiceAddLessonFavorite;

    public interface IServiceAddLessonFavorite extends IServiceListener {
        void onSuccess();
    }

    public ServiceAddLessonFavorite(IServiceAddLessonFavorite iServiceAddLessonFavorite) {
        this.iServiceAddLessonFavorite = iServiceAddLessonFavorite;
    }

    @Override
    protected String doInBackground(String... strings) {
        String link = strings[0];
        String token = strings[1];
        return HttpRequest.get(link)
                .header("token", token)
                .body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            int success = jsonObject.getInt("success");
            if (success == 1) {
                iServiceAddLessonFavorite.onSuccess();
            } else {
                iServiceAddLessonFavorite.onError(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // A missing "success" or "msg" key, or a body that is not a JSON object, raises
            // JSONException and is reported here with its message.
            iServiceAddLessonFavorite.onError(e.getMessage());
        }
    }
}
