// Stand-in for com.youth.banner.BannerConfig (banner library 1.4): the style constant this app uses.
package com.youth.banner;

public class BannerConfig {
    /** Banner style: a row of dots, the current page's dot highlighted. */
    public static final int CIRCLE_INDICATOR = 1;
}
