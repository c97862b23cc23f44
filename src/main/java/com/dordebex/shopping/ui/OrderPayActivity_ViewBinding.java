/*
 * Fills OrderPayActivity's eight view fields from the layout. Both rlyt_address and rlyt_pay go to
 * the single OnClick method, which tells them apart by view id. The two clickable views are kept
 * in fields so unbind can remove their listeners. unbind also nulls every bound field and refuses
 * a second call.
 */
package com.dordebex.shopping.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordebex.shopping.R;
import com.dordebex.shopping.widget.TitleWidget;

/**
 * Binds the views of OrderPayActivity by id and sends clicks on the address row and the pay
 * button to OnClick.
 */
public class OrderPayActivity_ViewBinding implements Unbinder {
    private OrderPayActivity target;

    /**
     * The rlyt_address view, kept so unbind can detach its listener.
     */
    private View view7f0900d1;

    /**
     * The rlyt_pay view, likewise kept only for unbind.
     */
    private View view7f0900d9;

    @UiThread
    public OrderPayActivity_ViewBinding(OrderPayActivity target) {
        // Searches the activity window's decor view for each id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
        this.target = target;

        View view;
        // Any missing id or wrong view class makes construction throw, with the field named in the
        // message.
        target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
        target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
        target.tv_address_detail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tv_address_detail'", TextView.class);
        target.tv_address_hint = Utils.findRequiredViewAsType(source, R.id.tv_address_hint, "field 'tv_address_hint'", TextView.class);
        target.iv_goods_pic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'iv_goods_pic'", ImageView.class);
        target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
        target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
        target.tv_pay_amount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tv_pay_amount'", TextView.class);
        // The local view variable is reused for both clickable rows; each row is stored in its own
        // field before its listener is set.
        view = Utils.findRequiredView(source, R.id.rlyt_address, "method 'OnClick'");
        view7f0900d1 = view;
        // The debouncing listener lets only the first of several quickly repeated taps through to
        // OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlyt_pay, "method 'OnClick'");
        view7f0900d9 = view;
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
        OrderPayActivity target = this.target;
        // A second unbind throws here, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.twdt_title = null;
        target.tv_address_name = null;
        target.tv_address_detail = null;
        target.tv_address_hint = null;
        target.iv_goods_pic = null;
        target.tv_goods_name = null;
        target.tv_goods_price = null;
        target.tv_pay_amount = null;

        // Removing the listeners stops these views from referring to the activity through the
        // callbacks.
        view7f0900d1.setOnClickListener(null);
        view7f0900d1 = null;
        view7f0900d9.setOnClickListener(null);
        view7f0900d9 = null;
    }
}
