/*
 * Loads the lesson favorite types for an authenticated user: the GET to the first execute argument
 * carries mToken in a "token" header. onPostExecute maps each element of "data" to a
 * TypeLessonFavorite through Gson. A "success" of 1 delivers the list through
 * IGetTypeFavorite.onSuccess, and any other value passes the server's "msg" to onError.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.TypeLessonFavorite;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceLessonFavoriteType extends AsyncTask<String,Void,String> {

    public interface IGetTypeFavorite extends IServiceListener {
        void onSuccess(Vector<TypeLessonFavorite> vTypeLessonFavorite);
    }

    IGetTypeFavorite iGetTypeFavorite;
    /**
     * Sent as-is as the "token" header and set once in the constructor.
     */
    String mToken;

    public ServiceLessonFavoriteType(IGetTypeFavorite iGetTypeFavorite, String mToken) {
        this.iGetTypeFavorite = iGetTypeFavorite;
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
        JSONObject innerObject;


        try {
            jsonObject = new JSONObject(response);

            // getInt throws when "success" is absent, so such a reply reaches onError through the
            // catch below rather than through the else branch.
            if(jsonObject.getInt("success") == 1){
                jsonArray = jsonObject.getJSONArray("data");
                Vector<TypeLessonFavorite> vTypeLessonFavorite = new Vector<>();
                for (int i = 0 ; i < jsonArray.length() ; i++){
                    innerObject = jsonArray.getJSONObject(i);
                    TypeLessonFavorite typeLessonFavorite = new Gson().fromJson(String.valueOf(innerObject), TypeLessonFavorite.class);
                    vTypeLessonFavorite.add(typeLessonFavorite);
                }
                iGetTypeFavorite.onSuccess(vTypeLessonFavorite);
            } else {
                iGetTypeFavorite.onError(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            iGetTypeFavorite.onError(e.getMessage());
        }
    }
}
