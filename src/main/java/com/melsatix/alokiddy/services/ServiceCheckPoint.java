/*
 * Sends a GET request with a "token" header, then logs the reply and calls onSuccess on the
 * IGetCheckPoint listener without reading the body. Any reply, including an empty one, therefore
 * counts as success. The catch only sees exceptions thrown by the listener's own onSuccess.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import com.melsatix.alokiddy.utils.HttpRequest;

public class ServiceCheckPoint extends AsyncTask<String, Void, String> {

    public interface IGetCheckPoint extends IServiceListener {
        void onSuccess();
    }

    IGetCheckPoint iGetCheckPoint;

    public ServiceCheckPoint(IGetCheckPoint iGetCheckPoint) {
        this.iGetCheckPoint = iGetCheckPoint;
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
        Log.wtf("RESPONSE", s);
        try {
            iGetCheckPoint.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            iGetCheckPoint.onError(e.getMessage());
        }
    }
}
