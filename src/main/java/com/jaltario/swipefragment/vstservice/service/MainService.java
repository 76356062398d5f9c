/*
 * Shows a remote service page in a WebView with JavaScript enabled, under an action bar with an up
 * arrow. Links the user follows inside that page are not opened in place. Each one is handed to
 * NewsContent as a "link" string inside a "DATA" bundle.
 */
package com.jaltario.swipefragment.vstservice.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.news.technology.NewsContent;

public class MainService extends AppCompatActivity {
    private static final String TAG = "Main";
    private WebView mWebView;
    String link = "http://service.smarthome.example";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_news);
        mWebView = findViewById(R.id.webview);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setTitle("Dịch vụ tiện ích");
        actionBar.setDisplayHomeAsUpEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(link);
        // Returning true marks the navigation as handled, so the service page stays loaded while
        // NewsContent opens. The first loadUrl call is not routed through this method.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent=new Intent(MainService.this,NewsContent.class);
                Bundle bundle=new Bundle();
                bundle.putString("link",url);
                intent.putExtra("DATA",bundle);
                startActivity(intent);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity; every item, home or not, is reported as handled.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
        }
        return true;
    }
}
