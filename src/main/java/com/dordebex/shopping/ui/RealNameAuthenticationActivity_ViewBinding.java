/*
 * Connects RealNameAuthenticationActivity to its layout. The constructor looks up the title widget
 * and both input fields by id, stores them in the activity's fields, and routes the submit area's
 * clicks to the activity's OnClick. unbind undoes all of this. The binding needs the activity's
 * content view to be set already, and unbind may run only once.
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
 * Binds the title and the two input fields by id and sends clicks on rlyt_submit to OnClick.
 */
public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
    private RealNameAuthenticationActivity target;

    private View view7f0900ec;

    @UiThread
    public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target) {
        // The window's decor view is used as the root, so the lookups search the activity's whole
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameAuthenticationActivity_ViewBinding(final RealNameAuthenticationActivity target, View source) {
        this.target = target;

        View view;
        target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
        target.edt_real_name = Utils.findRequiredViewAsType(source, R.id.edt_real_name, "field 'edt_real_name'", EditText.class);
        target.edt_id_card = Utils.findRequiredViewAsType(source, R.id.edt_id_card, "field 'edt_id_card'", EditText.class);
        // findRequiredView throws if the layout lacks this id, so a missing submit area fails at
        // bind time rather than at click time.
        view = Utils.findRequiredView(source, R.id.rlyt_submit, "method 'OnClick'");
        view7f0900ec = view;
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
        RealNameAuthenticationActivity target = this.target;
        // A second unbind fails here instead of running again on cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.twdt_title = null;
        target.edt_real_name = null;
        target.edt_id_card = null;

        // Removing the listener keeps a late click from reaching an activity whose fields are
        // already cleared.
        view7f0900ec.setOnClickListener(null);
        view7f0900ec = null;
    }
}
