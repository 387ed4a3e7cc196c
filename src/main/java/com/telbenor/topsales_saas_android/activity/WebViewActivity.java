/*
 * Shows a single web page whose address arrives in the launching Intent under "uri". A progress
 * bar tracks loading, and a back button closes the screen.
 */
package com.telbenor.topsales_saas_android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.webView_progressbar)
    ProgressBar webView_progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_common);
        ButterKnife.bind(this);
        // initView runs before loadUrl, so the progress callback is registered before loading
        // begins and the first progress updates reach the bar.
        initView();
        String uri = getIntent().getStringExtra("uri");
        webView.loadUrl(uri);
    }

    private void initView() {

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is removed; any lower value shows it again if hidden. So loading
                // a new link after a finished page goes from GONE at 100 back to VISIBLE at, say,
                // 10.
                if (newProgress == 100) {
                    webView_progressbar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == webView_progressbar.getVisibility()) {
                        webView_progressbar.setVisibility(View.VISIBLE);
                    }
                    webView_progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @OnClick(R.id.ib_return)
    void close() {

        finish();
    }
}
