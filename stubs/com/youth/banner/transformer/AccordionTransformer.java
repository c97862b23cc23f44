// Stand-in for com.youth.banner.transformer.AccordionTransformer (banner library 1.4): pages fold
// like an accordion, scaled on X towards the edge they share with the neighbouring page.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AccordionTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setScaleX(Math.max(0f, position < 0 ? 1f + position : 1f - position));
    }
}
