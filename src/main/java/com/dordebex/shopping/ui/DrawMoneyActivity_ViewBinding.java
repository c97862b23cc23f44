/*
 * Fills DrawMoneyActivity's five view fields from the layout and keeps the rlyt_save view so
 * unbind can detach its listener later. unbind nulls every one of those fields and can run only
 * once.
 */
package com.dordebex.shopping.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordebex.shopping.R;
import com.dordebex.shopping.widget.TitleWidget;

/**
 * Binds the views of DrawMoneyActivity by id and sends clicks on rlyt_save to OnClick.
 */
public class DrawMoneyActivity_ViewBinding implements Unbinder {
    private DrawMoneyActivity target;

    /**
     * Held only so unbind can remove the click listener from the same view it was set on.
     */
    private View view7f0900b1;

    @UiThread
    public DrawMoneyActivity_ViewBinding(DrawMoneyActivity target) {
        // The decor view of the activity's window is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DrawMoneyActivity_ViewBinding(final DrawMoneyActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // message names the field.
        target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
        target.tv_keyong_money = Utils.findRequiredViewAsType(source, R.id.tv_keyong_money, "field 'tv_keyong_money'", TextView.class);
        target.tv_tixian_rate = Utils.findRequiredViewAsType(source, R.id.tv_tixian_rate, "field 'tv_tixian_rate'", TextView.class);
        target.edt_input_money = Utils.findRequiredViewAsType(source, R.id.edt_input_money, "field 'edt_input_money'", EditText.class);
        target.rlv_draw_record = Utils.findRequiredViewAsType(source, R.id.rlv_draw_record, "field 'rlv_draw_record'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rlyt_save, "method 'OnClick'");
        view7f0900b1 = view;
        // The debouncing listener lets only the first of several quickly repeated taps reach
        // OnClick.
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
        DrawMoneyActivity target = this.target;
        // A second unbind call throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.twdt_title = null;
        target.tv_keyong_money = null;
        target.tv_tixian_rate = null;
        target.edt_input_money = null;
        target.rlv_draw_record = null;

        view7f0900b1.setOnClickListener(null);
        view7f0900b1 = null;
    }
}
