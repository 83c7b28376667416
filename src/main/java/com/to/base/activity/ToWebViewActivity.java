/*
 * Opens a URL in a WebView under a title bar whose back and close icons both end the activity.
 * Callers go through start or startWithZoom, which pack the URL, title and zoom flag into intent
 * extras. onCreate reads the same keys, configures the WebView, loads the URL and fills in the
 * title.
 */
package com.to.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.util.StatusBarHelper;

import com.to.tosdk.R;

public class ToWebViewActivity extends Activity {

    private WebView webView;
    /**
     * Shared by the back and close icons; any other view id is ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_back || v.getId() == R.id.iv_close) {
                finish();
            }
        }
    };

    public static void start(Context ctx, String url, String title) {
        startWithZoom(ctx, url, title, false);
    }

    /**
     * Returns without launching when the URL is null or empty. The new-task flag lets a context
     * that is not an Activity start this screen.
     */
    public static void startWithZoom(Context ctx, String url, String title, boolean zoom) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(ctx, ToWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        intent.putExtra("key_support_zoom", zoom);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.to_activity_to_web_view);
        StatusBarHelper.setColor(this, 0, 0);
        StatusBarHelper.setLightMode(this);

        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // Defaults to false when the extra is absent.
        boolean zoom = getIntent().getBooleanExtra("key_support_zoom", false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(this, "javatojs");
        }
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);


        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(true);
        // Wide viewport plus overview mode lay the page out at its declared width and zoom it out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheMaxSize(1048576);

        // Web database files go under the app's private directory named cache.
        settings.setDatabasePath(this.getDir("cache", Context.MODE_PRIVATE).getPath());

        // Pinch zoom follows the extra, while the on-screen zoom buttons stay hidden either way.
        settings.setSupportZoom(zoom);
        settings.setBuiltInZoomControls(zoom);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(true);
        settings.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A secure page loads no plain-connection content
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Returning false keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        String url = getIntent().getStringExtra("key_url");
        // Checked again because the activity can also be launched by an intent that lacks the URL
        // extra.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        String title = getIntent().getStringExtra("key_title");
        // A missing title extra leaves the text view empty.
        TextView titleTV = findViewById(R.id.tv_title);
        titleTV.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        findViewById(R.id.iv_close).setOnClickListener(clickListener);
    }
}
