/*
 * Connects EditAddressActivity to its layout. It finds each annotated view in the given root,
 * stores it in the activity's field, and routes clicks on the save and area rows to the activity's
 * onClick. unbind later clears those fields and listeners, and it may run only once.
 */
package com.dordebex.shopping.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordebex.shopping.R;
import com.dordebex.shopping.widget.TitleWidget;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  private View view2131296520;

  private View view2131296661;

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
    target.edt_input_shouhuoren = Utils.findRequiredViewAsType(source, R.id.edt_input_shouhuoren, "field 'edt_input_shouhuoren'", EditText.class);
    target.edt_input_shouhuoren_phone = Utils.findRequiredViewAsType(source, R.id.edt_input_shouhuoren_phone, "field 'edt_input_shouhuoren_phone'", EditText.class);
    target.edt_input_detail_address = Utils.findRequiredViewAsType(source, R.id.edt_input_detail_address, "field 'edt_input_detail_address'", EditText.class);
    target.tv_select_area = Utils.findRequiredViewAsType(source, R.id.tv_select_area, "field 'tv_select_area'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlyt_save, "method 'onClick'");
    view2131296661 = view;
    // After one click, DebouncingOnClickListener drops further clicks until a reset posted to the
    // view runs, so a fast double tap on save sends a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_area, "method 'onClick'");
    view2131296520 = view;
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
    EditAddressActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twdt_title = null;
    target.edt_input_shouhuoren = null;
    target.edt_input_shouhuoren_phone = null;
    target.edt_input_detail_address = null;
    target.tv_select_area = null;

    // The two view fields are kept only so their listeners can be removed here, which drops the
    // views' references to the activity.
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
  }
}
