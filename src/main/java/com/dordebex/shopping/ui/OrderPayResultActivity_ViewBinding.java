/*
 * Binds the views of an OrderPayResultActivity layout into the activity's fields and sends clicks
 * on two RelativeLayouts to the activity's OnClick method. unbind undoes all of this. The
 * one-argument constructor searches from the activity window's decor view. The two-argument
 * constructor does the lookups, and ButterKnife's Utils throws if a required id is missing or has
 * the wrong type. The two clickable views are also kept in their own fields, so unbind can detach
 * their listeners. unbind can run only once; a second call throws.
 */
package com.dordebex.shopping.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordebex.shopping.R;
import com.dordebex.shopping.widget.TitleWidget;

public class OrderPayResultActivity_ViewBinding implements Unbinder {
  private OrderPayResultActivity target;

  /**
   * Held only so unbind can clear the click listener set on rlyt_chakan_order.
   */
  private View view7f09016b;

  /**
   * Held only so unbind can clear the click listener set on rlyt_back_main.
   */
  private View view7f090167;

  @UiThread
  public OrderPayResultActivity_ViewBinding(OrderPayResultActivity target) {
    // Searches the whole window, so all ids must be somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayResultActivity_ViewBinding(final OrderPayResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
    target.iv_pay_result_pic = Utils.findRequiredViewAsType(source, R.id.iv_pay_result_pic, "field 'iv_pay_result_pic'", ImageView.class);
    target.tv_pay_result_description = Utils.findRequiredViewAsType(source, R.id.tv_pay_result_description, "field 'tv_pay_result_description'", TextView.class);
    target.tv_pay_jine = Utils.findRequiredViewAsType(source, R.id.tv_pay_jine, "field 'tv_pay_jine'", TextView.class);
    target.tv_get_jinfen = Utils.findRequiredViewAsType(source, R.id.tv_get_jinfen, "field 'tv_get_jinfen'", TextView.class);
    // The view is fetched untyped and then cast, because the same reference is needed both for the
    // typed field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.rlyt_chakan_order, "field 'rlyt_chakan_order' and method 'OnClick'");
    target.rlyt_chakan_order = Utils.castView(view, R.id.rlyt_chakan_order, "field 'rlyt_chakan_order'", RelativeLayout.class);
    view7f09016b = view;
    // Passes the clicked view to target.OnClick, which must tell this view apart from
    // rlyt_back_main by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_btn_content = Utils.findRequiredViewAsType(source, R.id.tv_btn_content, "field 'tv_btn_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlyt_back_main, "field 'rlyt_back_main' and method 'OnClick'");
    target.rlyt_back_main = Utils.castView(view, R.id.rlyt_back_main, "field 'rlyt_back_main'", RelativeLayout.class);
    view7f090167 = view;
    // Same click route as above, for the second button.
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
    OrderPayResultActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twdt_title = null;
    target.iv_pay_result_pic = null;
    target.tv_pay_result_description = null;
    target.tv_pay_jine = null;
    target.tv_get_jinfen = null;
    target.rlyt_chakan_order = null;
    target.tv_btn_content = null;
    target.rlyt_back_main = null;

    // Detaches the anonymous listeners, because they capture target and would keep the activity
    // reachable.
    view7f09016b.setOnClickListener(null);
    view7f09016b = null;
    view7f090167.setOnClickListener(null);
    view7f090167 = null;
  }
}
