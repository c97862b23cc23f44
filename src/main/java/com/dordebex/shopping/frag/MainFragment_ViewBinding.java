/*
 * Binds the seven views MainFragment uses by looking each up by id in the source view and writing
 * it into the matching field; unbind sets every one of those fields back to null.
 */
package com.dordebex.shopping.frag;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gongwen.marqueen.SimpleMarqueeView;
import com.youth.banner.Banner;
import com.dordebex.shopping.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view has another type;
    // the quoted field name goes into that error message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.marquee_view_xiaoxi = Utils.findRequiredViewAsType(source, R.id.marquee_view_xiaoxi, "field 'marquee_view_xiaoxi'", SimpleMarqueeView.class);
    target.rlv_main_navigation_bar = Utils.findRequiredViewAsType(source, R.id.rlv_main_navigation_bar, "field 'rlv_main_navigation_bar'", RecyclerView.class);
    target.vp_main_content = Utils.findRequiredViewAsType(source, R.id.vp_main_content, "field 'vp_main_content'", ViewPager.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    // These two are looked up as plain View, with no type check.
    target.view_banner = Utils.findRequiredView(source, R.id.view_banner, "field 'view_banner'");
    target.view_gonggao = Utils.findRequiredView(source, R.id.view_gonggao, "field 'view_gonggao'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind call fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.marquee_view_xiaoxi = null;
    target.rlv_main_navigation_bar = null;
    target.vp_main_content = null;
    target.iv_empty = null;
    target.view_banner = null;
    target.view_gonggao = null;
  }
}
