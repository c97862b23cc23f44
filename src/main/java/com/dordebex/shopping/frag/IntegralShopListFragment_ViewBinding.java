/*
 * Finds the no-data RelativeLayout and the XRecyclerView in an IntegralShopListFragment's inflated
 * layout and writes them into its fields. unbind sets both fields back to null. The constructor
 * has to run before the fragment uses them.
 */
package com.dordebex.shopping.frag;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dordebex.shopping.R;

public class IntegralShopListFragment_ViewBinding implements Unbinder {
  private IntegralShopListFragment target;

  @UiThread
  public IntegralShopListFragment_ViewBinding(IntegralShopListFragment target, View source) {
    this.target = target;

    target.rlyt_no_data = Utils.findRequiredViewAsType(source, R.id.rlyt_no_data, "field 'rlyt_no_data'", RelativeLayout.class);
    target.xRlv_shop_content = Utils.findRequiredViewAsType(source, R.id.xRlv_shop_content, "field 'xRlv_shop_content'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralShopListFragment target = this.target;
    // Unbinding twice throws, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlyt_no_data = null;
    target.xRlv_shop_content = null;
  }
}
