/*
 * Binds AddressListActivity's annotated view fields to views in its layout and routes clicks on
 * the add-address row to onClick. unbind() reverses this. The one-argument constructor searches
 * the window's decor view, and a missing required view makes the Utils lookups fail during
 * construction. unbind() may run only once, because it nulls the target and throws when the target
 * is already null.
 */
package com.dordebex.shopping.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dordebex.shopping.R;
import com.dordebex.shopping.widget.TitleWidget;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  /**
   * Kept so that unbind() can remove the listener it set.
   */
  private View rlytAddAddress;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
    target.rlv_address = Utils.findRequiredViewAsType(source, R.id.rlv_address, "field 'rlv_address'", XRecyclerView.class);
    target.rlyt_no_data = Utils.findRequiredViewAsType(source, R.id.rlyt_no_data, "field 'rlyt_no_data'", RelativeLayout.class);
    // The view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.rlyt_add_address, "field 'rlyt_add_address' and method 'onClick'");
    target.rlyt_add_address = Utils.castView(view, R.id.rlyt_add_address, "field 'rlyt_add_address'", RelativeLayout.class);
    rlytAddAddress = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens EditAddressActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    // A second unbind() finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twdt_title = null;
    target.rlv_address = null;
    target.rlyt_no_data = null;
    target.rlyt_add_address = null;

    // Removing the listener stops the row from calling into the released activity.
    rlytAddAddress.setOnClickListener(null);
    rlytAddAddress = null;
  }
}
