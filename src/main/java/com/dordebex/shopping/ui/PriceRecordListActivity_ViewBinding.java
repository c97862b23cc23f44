/*
 * Looks up the four views of a PriceRecordListActivity, stores them in its fields, and sends
 * clicks on the bid button to the activity's OnClick. view_no_data is fetched without a type
 * check, so the layout may use any kind of view for it. The bid button is also kept in
 * view7f090176, so unbind can remove its listener. unbind nulls every bound field and throws if it
 * is called a second time.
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

public class PriceRecordListActivity_ViewBinding implements Unbinder {
  private PriceRecordListActivity target;

  private View view7f090176;

  @UiThread
  public PriceRecordListActivity_ViewBinding(PriceRecordListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceRecordListActivity_ViewBinding(final PriceRecordListActivity target,
      View source) {
    this.target = target;

    View view;
    target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
    target.rlv_price_content = Utils.findRequiredViewAsType(source, R.id.rlv_price_content, "field 'rlv_price_content'", XRecyclerView.class);
    target.view_no_data = Utils.findRequiredView(source, R.id.view_no_data, "field 'view_no_data'");
    // Fetched untyped first, so the same reference serves both the cast field and the listener.
    view = Utils.findRequiredView(source, R.id.rlyt_go_auction, "field 'rlyt_go_auction' and method 'OnClick'");
    target.rlyt_go_auction = Utils.castView(view, R.id.rlyt_go_auction, "field 'rlyt_go_auction'", RelativeLayout.class);
    view7f090176 = view;
    // Clicks reach OnClick, which applies its own fast-click check on top of this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceRecordListActivity target = this.target;
    // target is cleared first, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twdt_title = null;
    target.rlv_price_content = null;
    target.view_no_data = null;
    target.rlyt_go_auction = null;

    // Removes the listener, because it captures target and would keep the activity reachable.
    view7f090176.setOnClickListener(null);
    view7f090176 = null;
  }
}
