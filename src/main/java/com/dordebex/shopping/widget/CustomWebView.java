/*
 * WebView that shows an HTML string in place.
 */
package com.dordebex.shopping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 显示商品详情 HTML 文本的 WebView。
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载一段 HTML 文本
     */
    public void loadTextContent(String html) {
        // With a null base URL, relative links and resources in the HTML do not resolve against
        // any site.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
