/*
 * Loads categories by GET from the first execute argument and filters them by the course given to
 * the constructor before handing them to IGetListCategory. Network failures are caught in
 * doInBackground and kept in error, which onPostExecute checks first. Otherwise the body is read
 * as a JSON array and each element is mapped to ListCategory with Gson. Courses 0, 1 and 4 drop
 * categories whose cType is "3". A course outside 0, 1, 4 and 5 keeps nothing and reports an empty
 * list.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.ListCategory;
import com.melsatix.alokiddy.utils.HttpRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceListCategory extends AsyncTask<String,Void,String> {

    public interface IGetListCategory extends IServiceListener{
        void onSuccess(Vector<ListCategory> vListCategory);
    }
    IGetListCategory iGetListCategory;
    /**
     * Selects the filter applied in onPostExecute and is set once in the constructor.
     */
    int course;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask makes background
     * results visible on the UI thread.
     */
    Exception error;
    public ServiceListCategory(IGetListCategory iGetListCategory, int course){
        this.iGetListCategory = iGetListCategory;
        this.course = course;
    }

    @Override
    protected String doInBackground(String... strings) {
        // A failed request leaves result null and keeps its exception, which onPostExecute
        // reports through onError.
        String result = null;

        try {
            HttpRequest request = HttpRequest.get(strings[0]);
            result = request.body();

        } catch (Exception e) {
            error = e;
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // Checked before parsing because result is null after a failed request.
        if (error != null) {
            iGetListCategory.onError(error.getMessage());
            return;
        }

        JSONArray jsonArray;
        JSONObject jsonObject;

        try {
            jsonArray = new JSONArray(result);
            Vector<ListCategory> vListCategory = new Vector<>();
            Log.d("ServiceListCategory ","result : "+result);
            for (int i = 0 ; i < jsonArray.length() ; i++){
                jsonObject = jsonArray.getJSONObject(i);
                ListCategory listCategory = new Gson().fromJson(String.valueOf(jsonObject), ListCategory.class);
                // Categories of type "3" are only kept for course 5
                if(course == 0 && !listCategory.getcType().equals("3")){
                    vListCategory.add(listCategory);
                }
                else if(course == 1 && !listCategory.getcType().equals("3")){
                    vListCategory.add(listCategory);
                }
                else if(course == 4 && !listCategory.getcType().equals("3")){
                    vListCategory.add(listCategory);
                }
                else if(course == 5){
                    vListCategory.add(listCategory);
                }
            }

            iGetListCategory.onSuccess(vListCategory);
        } catch (Exception e) {
            iGetListCategory.onError(e.getMessage());
        }
    }
}
