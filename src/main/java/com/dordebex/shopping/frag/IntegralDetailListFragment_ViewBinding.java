/*
 * Finds the no-data LinearLayout and the XRecyclerView in an IntegralDetailListFragment's inflated
 * layout and writes them into its fields. unbind sets both fields back to null. The constructor
 * has to run before the fragment uses them.
 */
package com.dordebex.shopping.frag;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dordebex.shopping.R;

public class IntegralDetailListFragment_ViewBinding implements Unbinder {
  private IntegralDetailListFragment target;

  @UiThread
  public IntegralDetailListFragment_ViewBinding(IntegralDetailListFragment target, View source) {
    this.target = target;

    target.llyt_no_data = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llyt_no_data'", LinearLayout.class);
    target.rlv_my_integral = Utils.findRequiredViewAsType(source, R.id.rlv_my_integral, "field 'rlv_my_integral'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDetailListFragment target = this.target;
    // Unbinding twice throws, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llyt_no_data = null;
    target.rlv_my_integral = null;
  }
}
