/*
 * Loads the lessons of a category by GET from the first execute argument; the expected reply shape
 * depends on the course passed to the constructor. For course 0, every element of the top-level
 * array is a lesson. For any other course, only the first element is read and the lessons come
 * from its "lst" array. Each lesson is mapped to ListLessonByCate with Gson and the list goes to
 * IGetListLessonByCate.onSuccess, while any exception ends in onError.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.ListLessonByCate;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceListLessonByCate extends AsyncTask<String,Void,String> {
    private String TAG = ServiceListLessonByCate.class.getSimpleName();

    public interface IGetListLessonByCate extends IServiceListener {
        void onSuccess(Vector<ListLessonByCate> vListLessonByCate);
    }
    IGetListLessonByCate iGetListLessonByCate;
    /**
     * Boxed, but compared with == 0 below, which unboxes it. It is set from the int constructor
     * argument, so it is never null.
     */
    Integer mCourse;

    public ServiceListLessonByCate(IGetListLessonByCate iGetListLessonByCate, int course) {
        this.iGetListLessonByCate = iGetListLessonByCate;
        this.mCourse = course;
    }

    @Override
    protected String doInBackground(String... strings) {
        HttpRequest request = HttpRequest.get(strings[0]);
        return request.body();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        Log.d(TAG,"response: " + response);

        try {
            JSONObject jsonObject;
            JSONArray jsonArray = new JSONArray(response);
            Vector<ListLessonByCate> vListLesnonByCate = new Vector<>();

            // Example: with course 2 and an array of three objects whose first holds a "lst" of
            // four lessons, the outer loop runs three times but only i == 0 adds items, giving
            // four lessons. An empty top-level array gives an empty list on both paths.
            for (int i = 0 ; i < jsonArray.length() ; i++){
                if(mCourse == 0){
                    jsonObject = jsonArray.getJSONObject(i);
                    ListLessonByCate listLessonByCate = new Gson().fromJson(String.valueOf(jsonObject), ListLessonByCate.class);
                    vListLesnonByCate.add(listLessonByCate);
                }
                else if(i == 0){ // other courses: lessons come nested in the first element's "lst"
                    JSONObject object = jsonArray.getJSONObject(i);
                    // getJSONArray throws if the first element lacks "lst", and the catch reports
                    // that through onError.
                    JSONArray array = object.getJSONArray("lst");
                    for(int j = 0 ; j <array.length() ; j++){
                        JSONObject objectPhonic = array.getJSONObject(j);
                        ListLessonByCate listLessonByCate = new Gson().fromJson(String.valueOf(objectPhonic), ListLessonByCate.class);
                        vListLesnonByCate.add(listLessonByCate);
                    }
                }
            }

            iGetListLessonByCate.onSuccess(vListLesnonByCate);
        } catch (Exception e) {
            iGetListLessonByCate.onError(e.getMessage());
        }
    }
}
