/*
 * Looks up the title bar, tab strip and pager of MyOrderStateListActivity by id and stores them in
 * the activity's fields, throwing if any is missing or of the wrong type. unbind clears those
 * fields and may be called only once per binding.
 */
package com.dordebex.shopping.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dordebex.shopping.R;
import com.dordebex.shopping.widget.TitleWidget;

public class MyOrderStateListActivity_ViewBinding implements Unbinder {
    private MyOrderStateListActivity target;

    @UiThread
    public MyOrderStateListActivity_ViewBinding(MyOrderStateListActivity target) {
        // The decor view is used as the lookup root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOrderStateListActivity_ViewBinding(MyOrderStateListActivity target, View source) {
        this.target = target;

        target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
        target.tl_SlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_SlidingTabLayout, "field 'tl_SlidingTabLayout'", SlidingTabLayout.class);
        target.vp_oder_content = Utils.findRequiredViewAsType(source, R.id.vp_oder_content, "field 'vp_oder_content'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrderStateListActivity target = this.target;
        // Clearing target first makes a repeated call fail here instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.twdt_title = null;
        target.tl_SlidingTabLayout = null;
        target.vp_oder_content = null;
    }
}
