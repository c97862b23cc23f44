/*
 * Looks up the one title widget of a PayBindActivity and stores it in the activity's field; unbind
 * sets the field back to null. The one-argument constructor uses the window's decor view as the
 * search root.
 */
package com.dordebex.shopping.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordebex.shopping.R;
import com.dordebex.shopping.widget.TitleWidget;

public class PayBindActivity_ViewBinding implements Unbinder {
  private PayBindActivity target;

  @UiThread
  public PayBindActivity_ViewBinding(PayBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayBindActivity_ViewBinding(PayBindActivity target, View source) {
    this.target = target;

    target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayBindActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twdt_title = null;
  }
}
