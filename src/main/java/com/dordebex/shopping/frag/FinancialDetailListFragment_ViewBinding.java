/*
 * Butterknife binding for FinancialDetailListFragment. It finds the no-data layout and the list in
 * the source view and assigns them to the fragment's fields. unbind clears those fields.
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

public class FinancialDetailListFragment_ViewBinding implements Unbinder {
  private FinancialDetailListFragment target;

  @UiThread
  public FinancialDetailListFragment_ViewBinding(FinancialDetailListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field, if the id is missing or the view has another
    // type.
    target.llyt_no_data = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llyt_no_data'", LinearLayout.class);
    target.rlv_my_financial = Utils.findRequiredViewAsType(source, R.id.xRlv_my_financial, "field 'rlv_my_financial'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancialDetailListFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llyt_no_data = null;
    target.rlv_my_financial = null;
  }
}
