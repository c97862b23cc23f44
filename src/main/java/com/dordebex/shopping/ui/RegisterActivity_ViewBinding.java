/*
 * Attaches RegisterActivity's annotated fields to views found under a root view and routes the
 * four clickable rows through DebouncingOnClickListener to target.OnClick; unbind undoes all of
 * it. The one-argument constructor uses the window's decor view as root. The other looks up each
 * id and fails with the quoted field description when a required view is missing or of the wrong
 * type. Two rows are stored on fields and also clickable, while register and select-protocol are
 * click targets only, so their views are kept just for unbinding.
 */
package com.dordebex.shopping.ui;

import android.view.View;
import android.widget.EditText;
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private RegisterActivity target;

  /**
   * These four views are kept so unbind can detach each click listener.
   */
  private View rlytLookUserProtocolView;
  private View rlytGetYanzhengmaView;
  private View rlytRegisterView;
  private View rlytSelectProtocolView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
    target.edt_v_code = Utils.findRequiredViewAsType(source, R.id.edt_v_code, "field 'edt_v_code'", EditText.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    target.edt_two_pwd = Utils.findRequiredViewAsType(source, R.id.edt_two_pwd, "field 'edt_two_pwd'", EditText.class);
    target.edt_yq_code = Utils.findRequiredViewAsType(source, R.id.edt_yq_code, "field 'edt_yq_code'", EditText.class);
    target.tv_get_yanzhengma = Utils.findRequiredViewAsType(source, R.id.tv_get_yanzhengma, "field 'tv_get_yanzhengma'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlyt_look_user_protocol, "field 'rlyt_look_user_protocol' and method 'OnClick'");
    target.rlyt_look_user_protocol = Utils.castView(view, R.id.rlyt_look_user_protocol, "field 'rlyt_look_user_protocol'", RelativeLayout.class);
    rlytLookUserProtocolView = view;
    // The debouncing listener ignores rapid repeat taps before forwarding the view to OnClick,
    // where it is switched on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_get_yanzhengma, "field 'rlyt_get_yanzhengma' and method 'OnClick'");
    target.rlyt_get_yanzhengma = Utils.castView(view, R.id.rlyt_get_yanzhengma, "field 'rlyt_get_yanzhengma'", RelativeLayout.class);
    rlytGetYanzhengmaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.iv_select_state = Utils.findRequiredViewAsType(source, R.id.iv_select_state, "field 'iv_select_state'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlyt_register, "method 'OnClick'");
    rlytRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_select_protocol, "method 'OnClick'");
    rlytSelectProtocolView = view;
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
    RegisterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_phone = null;
    target.twdt_title = null;
    target.edt_v_code = null;
    target.edt_pwd = null;
    target.edt_two_pwd = null;
    target.edt_yq_code = null;
    target.tv_get_yanzhengma = null;
    target.rlyt_look_user_protocol = null;
    target.rlyt_get_yanzhengma = null;
    target.iv_select_state = null;

    // Listeners are removed so the views stop holding the activity through their anonymous
    // listener classes.
    rlytLookUserProtocolView.setOnClickListener(null);
    rlytLookUserProtocolView = null;
    rlytGetYanzhengmaView.setOnClickListener(null);
    rlytGetYanzhengmaView = null;
    rlytRegisterView.setOnClickListener(null);
    rlytRegisterView = null;
    rlytSelectProtocolView.setOnClickListener(null);
    rlytSelectProtocolView = null;
  }
}
