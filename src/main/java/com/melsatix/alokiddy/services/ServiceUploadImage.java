/*
 * Uploads an image file as a multipart POST with a "token" header and reports the JSON reply to
 * the listener. doInBackground passes the URL, token and file path to uploadUserPhoto, which
 * builds an HTTPS client with its own scheme registry and sends the file.
 * PhotoUploadResponseHandler then parses "success" and "msg". The whole exchange, handler
 * included, runs inside doInBackground, so onSuccess and onError are called on the worker thread,
 * not the UI thread.
 */
package com.melsatix.alokiddy.services;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: post image
 */
public class ServiceUploadImage extends AsyncTask<String, Void, String> {
    /**
     * Created in the constructor with HTTP/1.1 parameters, then replaced in uploadUserPhoto by a
     * client built on the https registry. The constructor's instance therefore never sends a
     * request.
     */
    private DefaultHttpClient mHttpClient;
    IUploadImage iUploadImage;
    public interface IUploadImage extends IServiceListener {
        void onSuccess(String msg);
    }
    public ServiceUploadImage(IUploadImage iUploadImage) {
        this.iUploadImage = iUploadImage;
        HttpParams params = new BasicHttpParams();
        params.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
        mHttpClient = new DefaultHttpClient(params);
    }

    @Override
    protected String doInBackground(String... strings) {
        // The argument order differs from the call: strings[0] is the URL, strings[1] the token
        // and strings[2] the local file path.
        uploadUserPhoto(strings[1], strings[0], new File(strings[2]));
        // Always null, since results reach the listener through the response handler instead.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        // Adds nothing, because the listener was already notified during doInBackground.
        super.onPostExecute(s);
    }

    /**
     * @param path image file to upload
     */
    public void uploadUserPhoto(String token, String url, File path) {
        try {
            // The same verifier is set on the socket factory and, through the static
            // setDefaultHostnameVerifier call, on HttpsURLConnection. The second setting also
            // applies to later HttpsURLConnection requests elsewhere in the process.
            X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
            DefaultHttpClient client = new DefaultHttpClient();

            SchemeRegistry registry = new SchemeRegistry();
            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
            socketFactory.setHostnameVerifier((X509HostnameVerifier) hostnameVerifier);
            registry.register(new Scheme("https", socketFactory, 443));
            // The registry holds only "https" on port 443, so a plain http URL has no registered
            // scheme and ends in onError.
            SingleClientConnManager mgr = new SingleClientConnManager(client.getParams(), registry);
            mHttpClient = new DefaultHttpClient(mgr, client.getParams());

            // Set verifier
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);

            // Post
            HttpPost post = new HttpPost(url);
            post.addHeader("token", token);
            // Multipart body
            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            // file
            FileBody fileBody = new FileBody(path);
            // The server receives the file in the form part named "img".
            reqEntity.addPart("img", fileBody);

            // Set requests
            post.setEntity(reqEntity);
            // execute blocks until the handler has run, and its returned Object is discarded.
            mHttpClient.execute(post, new PhotoUploadResponseHandler());

        } catch (Exception e) {
            iUploadImage.onError(e.getMessage());
        }
    }

    /**
     * Call back after a picture was uploaded
     */
    private class PhotoUploadResponseHandler implements ResponseHandler<Object> {

        @Override
        public Object handleResponse(HttpResponse response) throws IOException {
            HttpEntity r_entity = response.getEntity();
            // Reads the whole body into memory. An IOException here propagates out of execute and
            // is caught in uploadUserPhoto as onError.
            String responseString = EntityUtils.toString(r_entity);
            try{
                Log.d("=====", "resp: " + responseString);
                JSONObject jsonObject = new JSONObject(responseString);
                int status = jsonObject.getInt("success");
                // Same convention as the other services: 1 calls onSuccess(msg), and any other
                // value calls onError(msg).
                if (status == 1)
                    iUploadImage.onSuccess(jsonObject.getString("msg"));
                else
                    iUploadImage.onError(jsonObject.getString("msg"));
            } catch (JSONException e) {
                iUploadImage.onError(e.getMessage());
                e.printStackTrace();
            }
            return null;
        }
    }
}
