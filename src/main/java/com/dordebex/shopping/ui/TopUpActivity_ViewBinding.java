/*
 * Connects TopUpActivity's annotated fields and click handler to their views. The constructor
 * looks up each required view by id, casts it into the target's fields, and wires rlyt_save to
 * target.OnClick through ButterKnife's debouncing listener, which drops rapid repeat clicks.
 * unbind reverses this by nulling the fields and detaching the listener. The one-argument
 * constructor searches the window's decor view, so it must run after the content view is set.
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

public class TopUpActivity_ViewBinding implements Unbinder {
    private TopUpActivity target;

    /**
     * Keeps the clicked view so that unbind can remove its listener.
     */
    private View view2131296661;

    @UiThread
    public TopUpActivity_ViewBinding(TopUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopUpActivity_ViewBinding(final TopUpActivity target, View source) {
        this.target = target;

        View view;
        target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
        target.tv_current_account_balance = Utils.findRequiredViewAsType(source, R.id.tv_current_account_balance, "field 'tv_current_account_balance'", TextView.class);
        target.edt_input_money = Utils.findRequiredViewAsType(source, R.id.edt_input_money, "field 'edt_input_money'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rlyt_save, "method 'OnClick'");
        view2131296661 = view;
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
        TopUpActivity target = this.target;
        // Bindings may be cleared only once; target is nulled below, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.twdt_title = null;
        target.tv_current_account_balance = null;
        target.edt_input_money = null;

        view2131296661.setOnClickListener(null);
        view2131296661= null;
    }
}
