/*
 * Setup and teardown mirror each other. The constructor fills four view fields and sets one click
 * listener. unbind nulls the same four fields, removes that listener, and may run only once.
 */
package com.dordebex.shopping.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordebex.shopping.R;
import com.dordebex.shopping.widget.TitleWidget;

/**
 * Binds the title and the three password fields by id and sends clicks on rlyt_save to OnClick.
 */
public class PwdModifyActivity_ViewBinding implements Unbinder {
    private PwdModifyActivity target;

    /**
     * Kept only so unbind can detach the listener from this view.
     */
    private View view7f0900b1;

    @UiThread
    public PwdModifyActivity_ViewBinding(PwdModifyActivity target) {
        // The activity's window decor view is the search root for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PwdModifyActivity_ViewBinding(final PwdModifyActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another class throws here, with the field named in the
        // message.
        target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
        target.edt_old_pwd = Utils.findRequiredViewAsType(source, R.id.edt_old_pwd, "field 'edt_old_pwd'", EditText.class);
        target.edt_new_pwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'edt_new_pwd'", EditText.class);
        target.edt_two_pwd = Utils.findRequiredViewAsType(source, R.id.edt_two_pwd, "field 'edt_two_pwd'", EditText.class);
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
        PwdModifyActivity target = this.target;
        // Throws on a second call, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.twdt_title = null;
        target.edt_old_pwd = null;
        target.edt_new_pwd = null;
        target.edt_two_pwd = null;

        view7f0900b1.setOnClickListener(null);
        view7f0900b1 = null;
    }
}
