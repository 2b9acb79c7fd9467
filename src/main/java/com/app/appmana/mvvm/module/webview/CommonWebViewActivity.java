/*
 * Hosts a single WebView inside the app's BaseActivity frame, with no presenter. init reads the
 * intent extras, wires the header close button and both WebView clients, then loads the page.
 * Every exit, whether the header close or back with no page history left, goes through close, so
 * the same result code is always set. onDestroy releases the WebView.
 */
package com.app.appmana.mvvm.module.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;

/**
 * 应用内网页：打开 "groupUrl"，标题 "title"（没传时用网页的标题），顶部加载进度条。
 * 返回键先在网页里后退；关闭时结果为 RESULT_OK（首页据此恢复计时）。
 */
public class CommonWebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private TextView tvTitle;
    private String pageTitle;

    @Override
    protected int setLayout() {
        return R.layout.act_common_web_view;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("groupUrl");
        pageTitle = getIntent().getStringExtra("title");
        tvTitle = findViewById(R.id.header_title);
        progressBar = findViewById(R.id.web_view_progress);
        webView = findViewById(R.id.web_view);
        tvTitle.setText(pageTitle);
        findViewById(R.id.header_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides only at 100 and shows again as soon as a new load reports less.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // pageTitle is the extra read in init; when it is null or empty, each loaded
                // page's own title replaces the header, so the header follows in-page navigation.
                if (TextUtils.isEmpty(pageTitle)) {
                    tvTitle.setText(title);
                }
            }
        });
        // With no url the WebView stays blank, but the screen still opens.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void close() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }

    @Override
    protected void onDestroy() {
        // destroy frees the WebView's native resources and runs before super.onDestroy.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
