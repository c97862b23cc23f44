/*
 * Connects IntegralShopDetailActivity's view fields to the views with matching ids under a root
 * view and routes clicks on the bottom area to the activity's onClick. The constructor looks up
 * every field, throwing if a view is missing or has the wrong type. unbind undoes this by clearing
 * the fields and removing the listener, and it can run only once per binding.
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

import com.youth.banner.Banner;
import com.dordebex.shopping.R;
import com.dordebex.shopping.widget.CustomWebView;
import com.dordebex.shopping.widget.TitleWidget;

public class IntegralShopDetailActivity_ViewBinding implements Unbinder {
    private IntegralShopDetailActivity target;

    private View rlytGoAuctionView;

    @UiThread
    public IntegralShopDetailActivity_ViewBinding(IntegralShopDetailActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralShopDetailActivity_ViewBinding(final IntegralShopDetailActivity target, View source) {
        this.target = target;

        // Each lookup checks both the id and the expected class, so a layout change that drops or
        // retypes a view fails here instead of at first use.
        target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
        target.tv_commodity_title = Utils.findRequiredViewAsType(source, R.id.tv_commodity_title, "field 'tv_commodity_title'", TextView.class);
        target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
        target.tv_commodity_count = Utils.findRequiredViewAsType(source, R.id.tv_commodity_count, "field 'tv_commodity_count'", TextView.class);
        target.tv_caizhi = Utils.findRequiredViewAsType(source, R.id.tv_caizhi, "field 'tv_caizhi'", TextView.class);
        target.tv_cankao_price = Utils.findRequiredViewAsType(source, R.id.tv_cankao_price, "field 'tv_cankao_price'", TextView.class);
        target.custom_view = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'custom_view'", CustomWebView.class);

        View view;
        // The view is fetched once and used for the field, the listener and the stored reference
        // that unbind later detaches.
        view = Utils.findRequiredView(source, R.id.rlyt_go_auction, "field 'rlyt_go_auction' and method 'onClick'");
        target.rlyt_go_auction = Utils.castView(view, R.id.rlyt_go_auction, "field 'rlyt_go_auction'", RelativeLayout.class);
        rlytGoAuctionView = view;
        // The debouncing listener drops extra clicks that arrive before the previous one is
        // handled, so a quick double tap starts OrderPayActivity only once.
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
        IntegralShopDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.twdt_title = null;
        target.banner = null;
        target.iv_empty = null;
        target.tv_commodity_title = null;
        target.tv_jifen = null;
        target.tv_commodity_count = null;
        target.tv_caizhi = null;
        target.tv_cankao_price = null;
        target.custom_view = null;
        target.rlyt_go_auction = null;

        // Removing the listener drops the anonymous listener's hold on the activity once the view
        // outlives the binding.
        rlytGoAuctionView.setOnClickListener(null);
        rlytGoAuctionView = null;
    }
}
