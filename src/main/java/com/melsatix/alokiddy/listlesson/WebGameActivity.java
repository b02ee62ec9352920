/*
 * Opens a full-screen page whose URL comes from the "TAG_GAME" intent extra and shows it in a
 * WebView with JavaScript on, with a close button that finishes the activity. onCreate has to set
 * the layout and find the WebView before setData runs, since setData configures and loads that
 * view.
 */
package com.melsatix.alokiddy.listlesson;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.melsatix.alokiddy.R;

/**
 * Activity hiển thị web của các trò chơi
 */
public class WebGameActivity extends AppCompatActivity {
    private String mUrl;
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or the window raises an
        // error.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web_game);
        webview = findViewById(R.id.webview);

        ImageView imgClose = findViewById(R.id.imgClosePopup);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setData();
    }

    private void setData() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("TAG_GAME");

        webview.setWebViewClient(new GameWeb());
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(mUrl);


    }

    private class GameWeb extends WebViewClient {

        /**
         * Returning true cancels every navigation the page itself starts, so only the first
         * loadUrl is ever displayed and tapped links leave the game page where it is.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

    }
}
