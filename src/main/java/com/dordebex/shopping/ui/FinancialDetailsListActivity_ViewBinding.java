/*
 * Looks up the title bar, tab strip and ViewPager of FinancialDetailsListActivity by id in a root
 * view and stores them in the activity's fields. unbind clears them again and throws if called a
 * second time. No click handlers are wired here.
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

public class FinancialDetailsListActivity_ViewBinding implements Unbinder {
  private FinancialDetailsListActivity target;

  @UiThread
  public FinancialDetailsListActivity_ViewBinding(FinancialDetailsListActivity target) {
    // The decor view root means this must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinancialDetailsListActivity_ViewBinding(FinancialDetailsListActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
    target.tl_SlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_SlidingTabLayout, "field 'tl_SlidingTabLayout'", SlidingTabLayout.class);
    target.vp_financial_content = Utils.findRequiredViewAsType(source, R.id.vp_financial_content, "field 'vp_financial_content'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancialDetailsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twdt_title = null;
    target.tl_SlidingTabLayout = null;
    target.vp_financial_content = null;
  }
}
