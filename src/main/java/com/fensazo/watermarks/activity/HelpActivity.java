/*
 * Shows a web page whose address and toolbar title come from the launching intent's "url" and
 * "title" extras.
 */
package com.fensazo.watermarks.activity;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.fensazo.watermarks.R;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.wv_help)
    public WebView wvHelp;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("title");
        String adress = getIntent().getStringExtra("url");
        setToolbar(true, title);
        wvHelp.loadUrl(adress);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first, and the activity closes only when there is no
        // earlier page.
        if (wvHelp.canGoBack()){
            wvHelp.goBack();
        }else {
            super.onBackPressed();
        }
    }
}
