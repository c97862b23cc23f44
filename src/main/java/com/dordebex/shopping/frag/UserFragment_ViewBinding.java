/*
 * Connects UserFragment to its inflated layout. The constructor looks up each view by id in the
 * given root and stores it in the fragment's matching field, and unbind later clears those fields.
 * The constructor must run before the fragment touches any bound view. unbind may run only once,
 * since a second call finds the target already cleared and throws.
 */
package com.dordebex.shopping.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordebex.shopping.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is set in the constructor and nulled by unbind, and that null also
   * marks that the bindings were already released.
   */
  private UserFragment target;

  @UiThread
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. A missing id or a wrong class
    // makes findRequiredViewAsType throw, naming the quoted field in the message, so a layout
    // change that drops or retypes one of these views fails here at bind time rather than later.
    target.rlyt_login_or_register = Utils.findRequiredViewAsType(source, R.id.rlyt_login_or_register, "field 'rlyt_login_or_register'", RelativeLayout.class);
    target.rlyt_login_successful = Utils.findRequiredViewAsType(source, R.id.rlyt_login_successful, "field 'rlyt_login_successful'", RelativeLayout.class);
    target.iv_user_photo = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'iv_user_photo'", ImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.rlyt_my_shouyi = Utils.findRequiredViewAsType(source, R.id.rlyt_my_shouyi, "field 'rlyt_my_shouyi'", RelativeLayout.class);
    target.tv_sy_money = Utils.findRequiredViewAsType(source, R.id.tv_sy_money, "field 'tv_sy_money'", TextView.class);
    target.tv_account_ye = Utils.findRequiredViewAsType(source, R.id.tv_account_ye, "field 'tv_account_ye'", TextView.class);
    target.tv_account_bzj = Utils.findRequiredViewAsType(source, R.id.tv_account_bzj, "field 'tv_account_bzj'", TextView.class);
    target.tv_account_kyye = Utils.findRequiredViewAsType(source, R.id.tv_account_kyye, "field 'tv_account_kyye'", TextView.class);
    target.tv_account_kqye = Utils.findRequiredViewAsType(source, R.id.tv_account_kqye, "field 'tv_account_kqye'", TextView.class);
    target.rlyt_tixian = Utils.findRequiredViewAsType(source, R.id.rlyt_tixian, "field 'rlyt_tixian'", RelativeLayout.class);
    target.rlyt_chongzhi = Utils.findRequiredViewAsType(source, R.id.rlyt_chongzhi, "field 'rlyt_chongzhi'", RelativeLayout.class);
    target.rlyt_my_order = Utils.findRequiredViewAsType(source, R.id.rlyt_my_order, "field 'rlyt_my_order'", RelativeLayout.class);
    target.rlyt_d_fukuan = Utils.findRequiredViewAsType(source, R.id.rlyt_d_fukuan, "field 'rlyt_d_fukuan'", RelativeLayout.class);
    target.rlyt_d_fahuo = Utils.findRequiredViewAsType(source, R.id.rlyt_d_fahuo, "field 'rlyt_d_fahuo'", RelativeLayout.class);
    target.rlyt_d_shouhuo = Utils.findRequiredViewAsType(source, R.id.rlyt_d_shouhuo, "field 'rlyt_d_shouhuo'", RelativeLayout.class);
    target.rlyt_y_shouhuo = Utils.findRequiredViewAsType(source, R.id.rlyt_y_shouhuo, "field 'rlyt_y_shouhuo'", RelativeLayout.class);
    target.rlyt_y_guoqi = Utils.findRequiredViewAsType(source, R.id.rlyt_y_guoqi, "field 'rlyt_y_guoqi'", RelativeLayout.class);
    target.rlyt_my_tuiguang_code = Utils.findRequiredViewAsType(source, R.id.rlyt_my_tuiguang_code, "field 'rlyt_my_tuiguang_code'", RelativeLayout.class);
    target.rlyt_help_center = Utils.findRequiredViewAsType(source, R.id.rlyt_help_center, "field 'rlyt_help_center'", RelativeLayout.class);
    target.rlyt_setting = Utils.findRequiredViewAsType(source, R.id.rlyt_setting, "field 'rlyt_setting'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local first, so the field can be nulled before the views are cleared
    // through the local.
    UserFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the fragment live on without holding its old view hierarchy.
    // Any use of these fields after this point sees null.
    target.rlyt_login_or_register = null;
    target.rlyt_login_successful = null;
    target.iv_user_photo = null;
    target.tv_nick_name = null;
    target.rlyt_my_shouyi = null;
    target.tv_sy_money = null;
    target.tv_account_ye = null;
    target.tv_account_bzj = null;
    target.tv_account_kyye = null;
    target.tv_account_kqye = null;
    target.rlyt_tixian = null;
    target.rlyt_chongzhi = null;
    target.rlyt_my_order = null;
    target.rlyt_d_fukuan = null;
    target.rlyt_d_fahuo = null;
    target.rlyt_d_shouhuo = null;
    target.rlyt_y_shouhuo = null;
    target.rlyt_y_guoqi = null;
    target.rlyt_my_tuiguang_code = null;
    target.rlyt_help_center = null;
    target.rlyt_setting = null;
  }
}
