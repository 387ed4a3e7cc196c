/*
 * Fills the shared web-view layout from two intent extras: "pidName" becomes the page title and
 * "graphicIntroductionUrl" is loaded into the WebView. The return button only finishes the screen.
 */
package com.telbenor.topsales_saas_android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telbenor.topsales_saas_android.R;
import com.telbenor.topsales_saas_android.base.BaseActivity;

/**
 * A product's graphic introduction page, under the product's name.
 */
public class CommodityPicDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_common);
        ((TextView) findViewById(R.id.tv_page_title)).setText(getIntent().getStringExtra("pidName"));
        // The layout's progress bar is hidden at once, since nothing here reports load progress.
        findViewById(R.id.webView_progressbar).setVisibility(View.GONE);
        findViewById(R.id.ib_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((WebView) findViewById(R.id.webView)).loadUrl(getIntent().getStringExtra("graphicIntroductionUrl"));
    }
}
