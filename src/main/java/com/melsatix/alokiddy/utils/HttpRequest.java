package com.melsatix.alokiddy.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Small fluent HTTP GET client: {@code HttpRequest.get(url).header(name, value).body()}.
 * The request is sent when body() is called; the answer is read as UTF-8.
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";
    private static final int TIMEOUT = 15000;

    private final HttpURLConnection connection;

    private HttpRequest(String url) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestProperty("Accept-Charset", "UTF-8");
    }

    public static HttpRequest get(String url) {
        try {
            return new HttpRequest(url);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public HttpRequest header(String name, String value) {
        connection.setRequestProperty(name, value);
        return this;
    }

    /**
     * The response text (the error body for HTTP error codes). A failed connection gives "",
     * which the callers' parsers report as an error.
     */
    public String body() {
        try {
            InputStream in = connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST
                    ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) return "";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, connection.getURL() + ": " + e);
            return "";
        } finally {
            connection.disconnect();
        }
    }
}
