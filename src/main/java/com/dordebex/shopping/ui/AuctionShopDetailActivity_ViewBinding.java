/*
 * Connects AuctionShopDetailActivity's annotated fields and its click handler to the views of its
 * layout. The constructor finds each view by ID under the given root, stores it in the activity's
 * field and, for the three clickable rows, attaches a listener that forwards to the activity's
 * onClick. unbind reverses this by clearing every field and removing the three listeners, and it
 * may run only once per binding.
 */
package com.dordebex.shopping.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.dordebex.shopping.R;
import com.dordebex.shopping.widget.CustomWebView;
import com.dordebex.shopping.widget.TitleWidget;

public class AuctionShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private AuctionShopDetailActivity target;

  /**
   * Kept so unbind can still remove the listeners after the activity's own fields have been set to
   * null.
   */
  private View rlytPriceRecordView;
  private View rlytAuctionGuzeView;
  private View rlytGoAuctionView;

  @UiThread
  public AuctionShopDetailActivity_ViewBinding(AuctionShopDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionShopDetailActivity_ViewBinding(final AuctionShopDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the ID is missing or the view has another type; the quoted
    // description is used only in that exception's message.
    target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.iv_user_photo = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'iv_user_photo'", ImageView.class);
    target.tv_commodity_title = Utils.findRequiredViewAsType(source, R.id.tv_commodity_title, "field 'tv_commodity_title'", TextView.class);
    target.tv_auction_time = Utils.findRequiredViewAsType(source, R.id.tv_auction_time, "field 'tv_auction_time'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_price_description = Utils.findRequiredViewAsType(source, R.id.tv_price_description, "field 'tv_price_description'", TextView.class);
    target.tv_new_price = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tv_new_price'", TextView.class);
    target.tv_low_price = Utils.findRequiredViewAsType(source, R.id.tv_low_price, "field 'tv_low_price'", TextView.class);
    target.tv_add_price = Utils.findRequiredViewAsType(source, R.id.tv_add_price, "field 'tv_add_price'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_cankao_price = Utils.findRequiredViewAsType(source, R.id.tv_cankao_price, "field 'tv_cankao_price'", TextView.class);
    target.tv_btn_content = Utils.findRequiredViewAsType(source, R.id.tv_btn_content, "field 'tv_btn_content'", TextView.class);
    target.tv_auction_guize = Utils.findRequiredViewAsType(source, R.id.tv_auction_guize, "field 'tv_auction_guize'", TextView.class);
    // A clickable row is found once, cast for its field and given a listener, so its description
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.rlyt_price_record, "field 'rlyt_price_record' and method 'onClick'");
    target.rlyt_price_record = Utils.castView(view, R.id.rlyt_price_record, "field 'rlyt_price_record'", RelativeLayout.class);
    rlytPriceRecordView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap does
    // not open two pages; the tapped view reaches onClick, which switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_auction_guze, "field 'rlyt_auction_guze' and method 'onClick'");
    target.rlyt_auction_guze = Utils.castView(view, R.id.rlyt_auction_guze, "field 'rlyt_auction_guze'", RelativeLayout.class);
    rlytAuctionGuzeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyt_go_auction, "field 'rlyt_go_auction' and method 'onClick'");
    target.rlyt_go_auction = Utils.castView(view, R.id.rlyt_go_auction, "field 'rlyt_go_auction'", RelativeLayout.class);
    rlytGoAuctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlyt_auction_result = Utils.findRequiredViewAsType(source, R.id.rlyt_auction_result, "field 'rlyt_auction_result'", RelativeLayout.class);
    target.llyt_price_info = Utils.findRequiredViewAsType(source, R.id.llyt_price_info, "field 'llyt_price_info'", LinearLayout.class);
    target.iv_auction_result = Utils.findRequiredViewAsType(source, R.id.iv_auction_result, "field 'iv_auction_result'", ImageView.class);
    // R.id.custom_view is bound to the field web_view.
    target.web_view = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'web_view'", CustomWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionShopDetailActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so the check above catches any later call.
    this.target = null;

    target.twdt_title = null;
    target.banner = null;
    target.iv_empty = null;
    target.iv_user_photo = null;
    target.tv_commodity_title = null;
    target.tv_auction_time = null;
    target.tv_user_name = null;
    target.tv_price_description = null;
    target.tv_new_price = null;
    target.tv_low_price = null;
    target.tv_add_price = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_cankao_price = null;
    target.tv_btn_content = null;
    target.tv_auction_guize = null;
    target.rlyt_price_record = null;
    target.rlyt_auction_guze = null;
    target.rlyt_go_auction = null;
    target.rlyt_auction_result = null;
    target.llyt_price_info = null;
    target.iv_auction_result = null;
    target.web_view = null;

    // Listeners are removed through the stored views, because the activity's fields are already
    // null at this point.
    rlytPriceRecordView.setOnClickListener(null);
    rlytPriceRecordView = null;
    rlytAuctionGuzeView.setOnClickListener(null);
    rlytAuctionGuzeView = null;
    rlytGoAuctionView.setOnClickListener(null);
    rlytGoAuctionView = null;
  }
}
