/*
 * Shows a web page with JavaScript and zoom enabled. It loads the intent's "url" extra when
 * present, otherwise a bundled asset page, and shows the "title" extra in the toolbar. Link clicks
 * load in the same WebView, so its history grows. The toolbar return icon and the hardware back
 * key both walk back through that history and leave the screen only when nothing is left.
 */
package com.fensazo.watermarks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fensazo.watermarks.R;

public class BrowserUsActivity extends BaseActivity {

    private ImageView bReturn;
    private WebView bWebView;
    private TextView bTitleTv;
    /**
     * Default page, kept when the intent has no non-empty url and restored if reading the extras
     * throws.
     */
    private String URL = "file:///android_asset/conceal2.html";

    @Override
    public int getLayoutId() {
        return R.layout.activity_browcer;
    }

    /**
     * 初始化ui相关的操作
     */
    @Override
    public void initViews() {
        bReturn = findViewById(R.id.toolbar_return);
        bWebView = findViewById(R.id.wv_help);
        bTitleTv = findViewById(R.id.toolbar_title);
        bReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getWebView(BrowserUsActivity.this).canGoBack())
                    getWebView(BrowserUsActivity.this).goBack();
                else
                    finish();
            }
        });
        // A missing or empty extra leaves its default in place: the asset page for the address,
        // and the layout's own text for the title.
        try {
            String url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(url))
                URL = url;
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title))
                bTitleTv.setText(title);
        } catch (Exception e) {
            URL = "file:///android_asset/conceal2.html";
        }
        // The page settings are applied before loadUrl, so the first page already loads with them.
        bWebView.getSettings().setUseWideViewPort(true);
        bWebView.getSettings().setJavaScriptEnabled(true);
        bWebView.getSettings().setSupportZoom(true);
        bWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        bWebView.loadUrl(URL);
        bWebView.setWebChromeClient(new WebChromeClient());
        bWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Takes over every link navigation by loading it in this view and returning true,
                // which keeps pages inside the app. On each such load it also installs a new
                // WebChromeClientProgress.
                view.loadUrl(url);
                view.setWebChromeClient(new WebChromeClientProgress());
                return true;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public class WebChromeClientProgress extends WebChromeClient {
        private WebChromeClientProgress() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Consumes the back key only when the WebView can go back. Otherwise the default handling runs
     * and closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getWebView(this).canGoBack()) {
            getWebView(this).goBack();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Static accessor that the return-button listener and onKeyDown use to reach the private
     * WebView.
     */
    public static WebView getWebView(BrowserUsActivity activity) {
        return activity.bWebView;
    }
}
