/*
 * Loads the user's favorite lessons with a GET that carries mToken in a "token" header, then maps
 * each element of the reply's "data" array to a FavoriteContent with Gson. The "success" flag is
 * read only after the whole array is mapped. A value of 0 passes the server's "msg" to onError,
 * and any other value delivers the list to IListLessonFavorite.onSuccess.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.FavoriteContent;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceListLessonFavorite extends AsyncTask<String,Void,String> {

    public interface IListLessonFavorite extends IServiceListener {
        void onSuccess(Vector<FavoriteContent> vFavoriteContent);
    }
    IListLessonFavorite iListLessonFavorite;
    String mToken;
    public ServiceListLessonFavorite(IListLessonFavorite iListLessonFavorite, String mToken){
        this.iListLessonFavorite = iListLessonFavorite;
        this.mToken = mToken;
    }

    @Override
    protected String doInBackground(String... strings) {
        HttpRequest request = HttpRequest.get(strings[0]);
        request.header("token", mToken);
        return request.body();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        JSONObject jsonObject;
        JSONArray jsonArray;
        JSONObject inerObject;

        try {
            jsonObject = new JSONObject(response);
            // Read before "success", so a failure reply without a data array reaches onError with
            // the JSONException message instead of msg.
            jsonArray = jsonObject.getJSONArray("data");
            Vector<FavoriteContent> vFavoriteContent = new Vector<>();
            for (int i = 0 ; i < jsonArray.length() ; i++){
                inerObject = jsonArray.getJSONObject(i);
                FavoriteContent favoriteContent = new Gson().fromJson(String.valueOf(inerObject), FavoriteContent.class);
                vFavoriteContent.add(favoriteContent);
            }

            // Example: a reply with success 0, msg "m" and an empty data array maps nothing and
            // then reports "m". With success 2, the same reply succeeds with an empty list.
            if(jsonObject.getInt("success") == 0){
                iListLessonFavorite.onError(jsonObject.getString("msg"));
            }
            else iListLessonFavorite.onSuccess(vFavoriteContent);
        } catch (JSONException e) {
            iListLessonFavorite.onError(e.getMessage());
        } catch (Exception e) {
            iListLessonFavorite.onError(e.getMessage());
        }
    }
}
