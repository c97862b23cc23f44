/*
 * String keys, presumably for extras that configure a web view screen.
 */
package com.dordebex.shopping.config;

public class NormalWebViewConfig {

    public static final String URL ="url";
    public static final String IS_SHOW_TITLE ="isShowTitle";
    public static final String TITLE ="title";
    public static final String IS_HTML_TEXT ="isHtmlText";


}
