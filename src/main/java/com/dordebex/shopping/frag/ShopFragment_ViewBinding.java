/*
 * Connects ShopFragment to its inflated layout: the constructor looks up seven views by id and
 * assigns them to the fragment's fields, and unbind sets those fields back to null. No click
 * listeners are attached here; ShopFragment sets its own in initData.
 */
package com.dordebex.shopping.frag;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordebex.shopping.R;
import com.dordebex.shopping.widget.MyTouchViewPager;
import com.dordebex.shopping.widget.TitleWidget;

public class ShopFragment_ViewBinding implements Unbinder {
    private ShopFragment target;

    @UiThread
    public ShopFragment_ViewBinding(ShopFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type, and a failure is reported
        // using the quoted field description.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
        target.rlyt_top = Utils.findRequiredViewAsType(source, R.id.rlyt_top, "field 'rlyt_top'", RelativeLayout.class);
        target.tv_integral_count = Utils.findRequiredViewAsType(source, R.id.tv_integral_count, "field 'tv_integral_count'", TextView.class);
        target.rlyt_integral_detail = Utils.findRequiredViewAsType(source, R.id.rlyt_integral_detail, "field 'rlyt_integral_detail'", RelativeLayout.class);
        target.rlyt_exchange_record = Utils.findRequiredViewAsType(source, R.id.rlyt_exchange_record, "field 'rlyt_exchange_record'", RelativeLayout.class);
        target.rlv_navigation_bar = Utils.findRequiredViewAsType(source, R.id.rlv_navigation_bar, "field 'rlv_navigation_bar'", RecyclerView.class);
        target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", MyTouchViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopFragment target = this.target;
        // Unbinding twice throws; clearing target first is what makes the next call fail this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views, so they are not kept
        // after the layout is released.
        target.title = null;
        target.rlyt_top = null;
        target.tv_integral_count = null;
        target.rlyt_integral_detail = null;
        target.rlyt_exchange_record = null;
        target.rlv_navigation_bar = null;
        target.vp_content = null;
    }
}
