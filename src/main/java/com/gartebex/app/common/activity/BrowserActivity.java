/*
 * Plain in-app browser: a WebView loads the "href" URL, and each title the page reports is copied
 * into the header bar.
 */
package com.gartebex.app.common.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gartebex.app.common.tool.HeaderBarTool;
import com.gartebex.app.gartebex_shop.R;

/**
 * 网页: shows the page of the extra "href" with its title; the refresh button is left out when
 * the extra "menu_disabled" is true.
 */
public class BrowserActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        WebView webView = findViewById(R.id.web_view);
        TextView title = findViewById(R.id.header_bar_title);
        // The back button finishes directly rather than going through onKeyBack, so beforeFinish
        // is not consulted and the WebView's own history is not walked back.
        findViewById(R.id.header_back).setOnClickListener(v -> finish());
        // Defaults to false, so the refresh button is added unless the caller passes true.
        if (!getIntent().getBooleanExtra("menu_disabled", false)) {
            ((ViewGroup) findViewById(R.id.header_end)).addView(HeaderBarTool.getTextButton(this,
                    R.string.browser_refresh, R.color.blue, v -> webView.reload()));
        }
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                // Runs each time the page reports a title, so the header follows in-page
                // navigation.
                title.setText(text);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("href"));
    }
}
