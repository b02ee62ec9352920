/*
 * Posts a comment in the background, sending the token from construction as a "token" header. Gson
 * maps the body into ResponseCommentLive for an IPostSendComment listener.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.melsatix.alokiddy.interfaces.IPostSendComment;
import com.melsatix.alokiddy.model.ResponseCommentLive;
import com.melsatix.alokiddy.utils.HttpRequest;

/**
 * Service đăng bình luận
 */
public class ServicePostComment extends AsyncTask<String, Void, String> {
    IPostSendComment iPostSendComment;
    String token;

    public ServicePostComment(IPostSendComment iPostSendComment, String token) {
        this.iPostSendComment = iPostSendComment;
        this.token = token;
    }

    @Override
    protected String doInBackground(String... strings) {
        return HttpRequest.get(strings[0])
                .header("token", token)
                .body();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // No status check is made, so a server-side rejection still arrives at onSuccess and
            // must be read from the ResponseCommentLive. Only an exception, such as malformed
            // JSON, goes to onError.
            ResponseCommentLive responseLogin = new Gson().fromJson(s, ResponseCommentLive.class);
            iPostSendComment.onSuccess(responseLogin);
        } catch (Exception e) {
            iPostSendComment.onError(e.getMessage());
        }
    }

}
