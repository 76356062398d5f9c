/*
 * Displays the page at MyApplication.myUrlNews in a WebView with JavaScript enabled, and sends any
 * link the page navigates to into NewsContent instead of following it in place. The URL travels as
 * a "link" string inside a "DATA" bundle, and the up arrow finishes the activity.
 */
package com.jaltario.swipefragment.vstservice.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.news.technology.NewsContent;

public class MainNews extends AppCompatActivity {
    private WebView mWebView;
    private static final String TAG = "Main";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_news);
        mWebView = (WebView) findViewById(R.id.webview);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Tin tức");
        actionBar.setDisplayHomeAsUpEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.loadUrl(MyApplication.myUrlNews);

        // shouldOverrideUrlLoading is consulted for navigations the loaded page starts, such as
        // link taps, not for the loadUrl call above.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(MainNews.this, NewsContent.class);
                Bundle bundle = new Bundle();
                bundle.putString("link", url);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
                // Returning true marks the URL as handled, so the WebView stays on the current
                // page while NewsContent opens.
                return true;
            }


        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every item is reported as consumed, including items other than home.
        return true;
    }
}
