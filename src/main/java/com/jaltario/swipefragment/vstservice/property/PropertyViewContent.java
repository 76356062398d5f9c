/*
 * Opens the web page of one listing in a WebView. The URL is the configured content base plus the
 * "id" string from the intent's "DATA" bundle, and the action bar's up arrow closes the activity.
 */
package com.jaltario.swipefragment.vstservice.property;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltario.smarthome2019.MyApplication;
import com.jaltario.smarthome2019.R;

/**
 * The page of one listing, the "id" of the "DATA" bundle, shown from the listing site.
 */
public class PropertyViewContent extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_view_content);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        webView = (WebView) findViewById(R.id.webviewPropertyContent);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        // The starter must supply a "DATA" bundle; without it getBundleExtra returns null and this
        // line throws.
        String id = getIntent().getBundleExtra("DATA").getString("id");
        webView.loadUrl(MyApplication.urlhomeforsalecontent + id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
