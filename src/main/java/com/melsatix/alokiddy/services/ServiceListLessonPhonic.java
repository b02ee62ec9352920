/*
 * Fetches the phonic lessons of a category by GET from the first execute argument. The reply must
 * be a JSON object whose "listbyCate" array holds the lessons. Each element is mapped to
 * ListLessonPhonicByCate with Gson, in server order, and the list goes to
 * IGetListLessonByCate.onSuccess. Any exception while parsing or mapping is passed to onError as
 * its message.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.ListLessonPhonicByCate;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceListLessonPhonic extends AsyncTask<String,Void,String> {
    private String TAG = ServiceListLessonPhonic.class.getSimpleName();

    /**
     * Has the same simple name as the listener in ServiceListLessonByCate, but it is a separate
     * nested type whose onSuccess takes ListLessonPhonicByCate items.
     */
    public interface IGetListLessonByCate extends IServiceListener {
        void onSuccess(Vector<ListLessonPhonicByCate> vListLessonByCate);
    }
    IGetListLessonByCate iGetListLessonByCate;
    public ServiceListLessonPhonic(IGetListLessonByCate iGetListLessonByCate) {
        this.iGetListLessonByCate = iGetListLessonByCate;
    }

    @Override
    protected String doInBackground(String... strings) {
        HttpRequest request = HttpRequest.get(strings[0]);
        return request.body();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "listbyCate" key throws here and is reported through onError; an empty
            // array gives an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("listbyCate");
            Vector<ListLessonPhonicByCate> vListLessonPhonicByCates = new Vector<>();

            for (int i = 0 ; i < jsonArray.length() ; i++){
                JSONObject object = jsonArray.getJSONObject(i);
                ListLessonPhonicByCate listLessonPhonicByCate = new Gson().fromJson(String.valueOf(object), ListLessonPhonicByCate.class);
                vListLessonPhonicByCates.add(listLessonPhonicByCate);
            }

            iGetListLessonByCate.onSuccess(vListLessonPhonicByCates);
        } catch (Exception e) {
            iGetListLessonByCate.onError(e.getMessage());
        }
    }
}
