/*
 * Sends a GET request whose "token" header comes from the constructor rather than from execute;
 * the URL is the first execute argument. Afterwards it calls onSuccess on the
 * IServiceDeleteDicHistory listener without reading the reply.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.melsatix.alokiddy.utils.HttpRequest;

public class ServiceDeleteDicHistory extends AsyncTask<String, Void, String> {
    IServiceDeleteDicHistory iServiceDeleteDicHistory;
    String mToken;

    public interface IServiceDeleteDicHistory extends IServiceListener {
        void onSuccess();
    }

    public ServiceDeleteDicHistory(IServiceDeleteDicHistory iServiceDeleteDicHistory, String token) {
        this.iServiceDeleteDicHistory = iServiceDeleteDicHistory;
        mToken = token;
    }

    @Override
    protected String doInBackground(String... strings) {
        String link = strings[0];
        return HttpRequest.get(link)
                .header("token", mToken)
                .body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // Every reply leads to onSuccess; the catch only sees exceptions thrown by the
            // listener itself.
            iServiceDeleteDicHistory.onSuccess();
        } catch (Exception e) {
            iServiceDeleteDicHistory.onError(e.getMessage());
        }
    }
}
