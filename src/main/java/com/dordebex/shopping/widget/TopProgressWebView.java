/*
 * A WebView that adds its own thin horizontal ProgressBar as a child pinned to the top and drives
 * it from page-load progress reported to a WebChromeClient, hiding the bar once progress reaches
 * 100.
 */
package com.dordebex.shopping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView，加载完成后进度条隐藏。
 */
public class TopProgressWebView extends WebView {
    private ProgressBar mProgressBar;

    public TopProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp in pixels; the cast truncates, so density 2.0 gives 6 px and density 1.5 gives 4 px
        // (4.5 truncated).
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // This is the absolute-layout params type WebView inherits: width, height, x 0 and y 0 pin
        // the bar to the top-left.
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        mProgressBar.setVisibility(View.GONE);
        // A plain WebViewClient keeps navigation from links inside this view instead of handing
        // the URLs to another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 加载一段 HTML 文本
     */
    public void loadTextContent(String html) {
        // With a null base URL, relative links and resources in the HTML have nothing to resolve
        // against.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
