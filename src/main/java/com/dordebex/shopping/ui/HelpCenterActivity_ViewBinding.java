/*
 * Binds HelpCenterActivity to its layout. It stores the title bar and four label TextViews in the
 * activity's fields, and it sends clicks on five rows to the activity's single onClick, which
 * tells them apart by view id. Each clickable row's view is kept in a field so unbind can detach
 * its listener. unbind nulls every field and throws if it runs a second time.
 */
package com.dordebex.shopping.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordebex.shopping.R;
import com.dordebex.shopping.widget.TitleWidget;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  private View view2131296605;

  private View view2131296646;

  private View view2131296650;

  private View view2131296673;

  private View view2131296622;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.title_help_center = Utils.findRequiredViewAsType(source, R.id.title_help_center, "field 'title_help_center'", TitleWidget.class);
    target.tv_vip_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_vip_xieyi, "field 'tv_vip_xieyi'", TextView.class);
    target.tv_pay_bind = Utils.findRequiredViewAsType(source, R.id.tv_pay_bind, "field 'tv_pay_bind'", TextView.class);
    target.tv_shiming_renzheng = Utils.findRequiredViewAsType(source, R.id.tv_shiming_renzheng, "field 'tv_shiming_renzheng'", TextView.class);
    target.tv_tixian_wenti = Utils.findRequiredViewAsType(source, R.id.tv_tixian_wenti, "field 'tv_tixian_wenti'", TextView.class);
    // The rows are found with findRequiredView without a type check, because only View's
    // setOnClickListener is needed on them.
    view = Utils.findRequiredView(source, R.id.rlyt_about_quxian_wenti, "method 'onClick'");
    view2131296605 = view;
    // Clicks are debounced: after one click, any further click on any debounced view is ignored
    // until a reset posted to the view runs, so a double tap starts only one notice request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_name_auction_guze, "method 'onClick'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_pay_bind_guize, "method 'onClick'");
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_vip_guize, "method 'onClick'");
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_connect_us, "method 'onClick'");
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_help_center = null;
    target.tv_vip_xieyi = null;
    target.tv_pay_bind = null;
    target.tv_shiming_renzheng = null;
    target.tv_tixian_wenti = null;

    // Removing each listener drops the reference from that row view back to the activity, then the
    // stored view is released.
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
  }
}
