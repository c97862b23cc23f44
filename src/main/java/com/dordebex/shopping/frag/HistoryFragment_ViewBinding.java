/*
 * Finds the title widget, the no-data view and the XRecyclerView in a HistoryFragment's inflated
 * layout and writes them into the fragment's fields. unbind writes null back into the same three
 * fields. The constructor has to run before the fragment uses those fields.
 */
package com.dordebex.shopping.frag;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dordebex.shopping.R;
import com.dordebex.shopping.widget.TitleWidget;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
    target.view_no_data = Utils.findRequiredView(source, R.id.view_no_data, "field 'view_no_data'");
    target.xRlv_shop_content = Utils.findRequiredViewAsType(source, R.id.xRlv_shop_content, "field 'xRlv_shop_content'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.view_no_data = null;
    target.xRlv_shop_content = null;
  }
}
