package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melsatix.alokiddy.interfaces.IPostScore;
import com.melsatix.alokiddy.model.ResponsePostScore;
import com.melsatix.alokiddy.utils.HttpRequest;

public class ServicePostScore extends AsyncTask<String, Void, String> {

    IPostScore iPostScore;
    String token;

    public ServicePostScore(IPostScore iPostScore, String token) {
        this.iPostScore = iPostScore;
        this.token = token;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The token comes from the constructor, not from execute().
        return HttpRequest.get(strings[0])
                .header("token", token)
                .body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The parsed response goes straight to onSuccess with no status check; callers must read
        // the outcome from its contents. A body that is not JSON goes to onError.
        try {
            ResponsePostScore data = new Gson().fromJson(s, ResponsePostScore.class);
            iPostScore.onSuccess(data);
        } catch (JsonSyntaxException e) {
            iPostScore.onError(e.getMessage());
        }
    }
}
