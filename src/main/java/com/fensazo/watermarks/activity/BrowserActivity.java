/*
 * Shows a web page in an in-app browser, taking the toolbar title and the address from the
 * launching intent's "title" and "url" extras. The toolbar return icon and the system back key
 * behave the same way. Each steps back through the WebView history first and closes the screen
 * only when no earlier page is left.
 */
package com.fensazo.watermarks.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fensazo.watermarks.R;

public class BrowserActivity extends BaseActivity {
    @BindView(R.id.wv_help)
    public WebView wvHelp;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.toolbar_return)
    public ImageView iv_title_left;
    @BindView(R.id.toolbar_title)
    public TextView tv_title_tetxt;
    private boolean isFistIn = true;

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // Matches onBackPressed, so the toolbar button and the back key move through the page
        // history in the same way.
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wvHelp.canGoBack()) {
                    wvHelp.goBack();
                } else {
                    finish();
                }
            }
        });
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        tv_title_tetxt.setText(title);
        // Redirects and links load in this WebView, so its history grows for back to walk.
        wvHelp.setWebViewClient(new WebViewClient());
        wvHelp.loadUrl(url);
    }
    @Override
    public void onBackPressed() {
        if (wvHelp.canGoBack()) {
            wvHelp.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browcer;
    }

}
