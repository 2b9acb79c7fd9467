/*
 * Loads a watch list page in a WebView with the stored token sent as a request header, showing
 * load progress and letting the page's own title fill the header when none was passed in.
 * Full-screen video from the page is moved into a separate container with the header hidden, and
 * hideCustomView undoes that. Back presses and the share button read the same url and title state
 * that init sets up.
 */
package com.app.appmana.mvvm.module.user.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.appmana.R;
import com.app.appmana.base.BaseActivity;
import com.app.appmana.base.BasePresenter;
import com.app.appmana.mvp.widget.ScrollBridgeWebView;
import com.app.appmana.net.RetrofitHelper;
import com.app.appmana.ui.widget.popwindow.ShareBean;
import com.app.appmana.ui.widget.popwindow.VideoPopupWindow;
import com.app.appmana.utils.tool.SPUtils;

import java.util.Collections;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 看单的网页（"groupUrl"，标题 "title"）：顶部关闭、标题、分享（分享这个网页），加载进度条，
 * 网页里的视频全屏时放进 flVideoContainer。
 */
public class CommonWebLookOrderViewActivity extends BaseActivity {

    @BindView(R.id.rl_header_common_ll)
    RelativeLayout header_common_ll;
    @BindView(R.id.header_left_img_rl)
    RelativeLayout closeRl;
    @BindView(R.id.header_left_img)
    ImageView close;
    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.header_right_img_rl)
    RelativeLayout shareRL;
    @BindView(R.id.header_right_img)
    ImageView share;
    @BindView(R.id.webView)
    ScrollBridgeWebView webView;
    @BindView(R.id.flVideoContainer)
    FrameLayout flVideoContainer;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Both come from the launching intent and are set once in init; the share button reads them
     * again later.
     */
    private String url;
    private String pageTitle;
    /** 网页里全屏播放的视频 */
    private View customView;
    /**
     * Held while a page video is full screen; hideCustomView must call it so the WebView knows the
     * custom view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected int setLayout() {
        return R.layout.activity_common_web_look_order;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("groupUrl");
        pageTitle = getIntent().getStringExtra("title");
        title.setText(pageTitle);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on for the page, and the plain WebViewClient keeps
        // link navigation inside this WebView.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible while loading and is hidden once progress reaches 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String received) {
                // 没有传标题时用网页的
                if (TextUtils.isEmpty(pageTitle)) {
                    title.setText(received);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                customView = view;
                customViewCallback = callback;
                flVideoContainer.addView(view);
                flVideoContainer.setVisibility(View.VISIBLE);
                // Hiding the header lets the video container take the screen; hideCustomView
                // restores it.
                header_common_ll.setVisibility(View.GONE);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
        if (!TextUtils.isEmpty(url)) {
            // Nothing is loaded when no url was passed. The header value is the saved token, or an
            // empty string when none is stored.
            webView.loadUrl(url, Collections.singletonMap(RetrofitHelper.TOKEN_HEADER, SPUtils.getString("token", "")));
        }
    }

    private void hideCustomView() {
        // Returns early when nothing is full screen, so a second call does nothing, for example
        // onHideCustomView after a back press has already exited.
        if (customView == null) {
            return;
        }
        flVideoContainer.removeView(customView);
        flVideoContainer.setVisibility(View.GONE);
        header_common_ll.setVisibility(View.VISIBLE);
        // customView is cleared before the WebView is notified, so the next back press falls
        // through to page history.
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    @OnClick({R.id.header_left_img_rl, R.id.header_right_img_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_img_rl:
                finish();
                break;
            case R.id.header_right_img_rl:
                // Shares the passed title or, failing that, whatever the header shows, which may
                // be the title received from the page.
                String shareTitle = TextUtils.isEmpty(pageTitle) ? title.getText().toString() : pageTitle;
                ShareBean shareBean = new ShareBean(url, shareTitle, shareTitle, "");
                VideoPopupWindow popupWindow = new VideoPopupWindow(this, this, shareBean);
                popupWindow.showAtLocation(header_common_ll, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 先退出网页视频的全屏，再在网页里后退，最后才关闭
        if (customView != null) {
            hideCustomView();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
