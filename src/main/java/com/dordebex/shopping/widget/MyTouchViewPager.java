/*
 * ViewPager that adds nothing beyond the constructor used for XML inflation.
 */
package com.dordebex.shopping.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 积分商城的内容 ViewPager（ShopFragment）。
 */
public class MyTouchViewPager extends ViewPager {

    public MyTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
