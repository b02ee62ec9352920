/*
 * Fetches a course reply with a GET request and maps it with Gson into a CourseResponse, which is
 * kept in a field and passed to an ICourseListener. The body is parsed as a JSONObject first, so
 * anything that is not a JSON object fails before Gson runs. A getStatus of 0 sends getMessage to
 * onError, and every other status counts as success. Both catch branches report the exception
 * message.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.melsatix.alokiddy.model.CourseResponse;
import com.melsatix.alokiddy.utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCourse extends AsyncTask<String, Void, String> {

    ICourseListener listener;
    CourseResponse courseResponse;

    public interface ICourseListener extends IServiceListener {
        void onSuccess(CourseResponse courseResponse);
    }

    public ServiceCourse(ICourseListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... strings) {
        String url = strings[0];
        return HttpRequest.get(url)
                .body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.wtf("RESPONSE", s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            Gson gson = new Gson();
            // String.valueOf turns the parsed object back into JSON text, and Gson matches its
            // keys to CourseResponse fields by name.
            courseResponse = gson.fromJson(String.valueOf(jsonObject), CourseResponse.class);
            if (courseResponse.getStatus() == 0) {
                listener.onError(courseResponse.getMessage());
            } else {
                listener.onSuccess(courseResponse);
            }
        } catch (JSONException ex) {
            listener.onError(ex.getMessage());
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }
}
