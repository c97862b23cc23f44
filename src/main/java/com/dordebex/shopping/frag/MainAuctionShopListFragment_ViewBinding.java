/*
 * Binds the two views of MainAuctionShopListFragment, its empty-data layout and its XRecyclerView
 * list, by looking them up by id in the source view and writing them into the fragment's fields;
 * unbind later sets both fields back to null.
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

public class MainAuctionShopListFragment_ViewBinding implements Unbinder {
  private MainAuctionShopListFragment target;

  @UiThread
  public MainAuctionShopListFragment_ViewBinding(MainAuctionShopListFragment target, View source) {
    this.target = target;

    target.rlyt_no_data = Utils.findRequiredViewAsType(source, R.id.rlyt_no_data, "field 'rlyt_no_data'", RelativeLayout.class);
    target.xRlv_shop_content = Utils.findRequiredViewAsType(source, R.id.xRlv_shop_content, "field 'xRlv_shop_content'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAuctionShopListFragment target = this.target;
    // Only the first unbind call succeeds, because it nulls target right away; any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlyt_no_data = null;
    target.xRlv_shop_content = null;
  }
}
