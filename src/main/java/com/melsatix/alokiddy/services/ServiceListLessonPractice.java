/*
 * Fetches a lesson list in the background and hands it to an IGetListLessonByCate listener on the
 * UI thread. doInBackground returns the body of a GET to the first execute argument. onPostExecute
 * reads the "data" array and builds the result in one of two ways, chosen by the mCourse value
 * given at construction. Any parse failure, including a missing "data" or "lst" key, is reported
 * through onError with the exception message instead of onSuccess.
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

public class ServiceListLessonPractice extends AsyncTask<String, Void, String> {
    private String TAG = ServiceListLessonPractice.class.getSimpleName();
    IGetListLessonByCate iGetListLessonByCate;
    /**
     * Boxed Integer that the constructor always sets from an int; the comparison with 0 unboxes
     * it.
     */
    Integer mCourse;

    public interface IGetListLessonByCate extends IServiceListener {
        void onSuccess(Vector<ListLessonByCate> listLesson);
    }

    public ServiceListLessonPractice(IGetListLessonByCate iGetListLesson, int course) {
        this.iGetListLessonByCate = iGetListLesson;
        this.mCourse = course;
    }

    @Override
    protected String doInBackground(String... strings) {
        return HttpRequest.get(strings[0]).body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.d(TAG, "response: " + s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            Vector<ListLessonByCate> list = new Vector<>();
            ListLessonByCate lesson;
            // Example: if "data" has three entries and the first holds a five-item "lst", mCourse
            // 0 gives three lessons and any other value gives five. An empty "data" array gives
            // onSuccess with an empty list.
            for (int i = 0; i < jsonArray.length(); i++) {
                if (mCourse == 0) {
                    JSONObject jsonLesson = jsonArray.getJSONObject(i);
                    lesson = new Gson().fromJson(String.valueOf(jsonLesson), ListLessonByCate.class);
                    list.add(lesson);
                } else if (i == 0) {
                    // For a course, only the lessons nested in the first entry's "lst" are used
                    JSONArray jsonLessons = jsonArray.getJSONObject(i).getJSONArray("lst");
                    for (int j = 0; j < jsonLessons.length(); j++) {
                        JSONObject jsonLesson = jsonLessons.getJSONObject(j);
                        lesson = new Gson().fromJson(String.valueOf(jsonLesson), ListLessonByCate.class);
                        list.add(lesson);
                    }
                }
            }
            iGetListLessonByCate.onSuccess(list);
        } catch (Exception e) {
            iGetListLessonByCate.onError(e.getMessage());
        }
    }
}
