/*
 * Connects UserInfoEditActivity's annotated fields and click handler to their views. The
 * constructor finds each required view by id and casts it into the target's fields. It routes
 * clicks on both rlyt_photo_modify and rlyt_save to target.onClick through debouncing listeners,
 * so rapid repeat taps are dropped. unbind nulls the fields and detaches both listeners. The
 * one-argument constructor searches the window's decor view, so it must run after the content view
 * is set.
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
import com.dordebex.shopping.widget.RoundImageView;
import com.dordebex.shopping.widget.TitleWidget;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
    private UserInfoEditActivity target;

    /**
     * The two clickable views are kept only so that unbind can remove their listeners.
     */
    private View view2131296653;
    private View view2131296661;

    @UiThread
    public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
        this.target = target;

        View view;
        target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
        target.edt_user_name = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'edt_user_name'", EditText.class);
        target.iv_user_phote = Utils.findRequiredViewAsType(source, R.id.iv_user_phote, "field 'iv_user_phote'", RoundImageView.class);
        // Both buttons call the same target.onClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.rlyt_photo_modify, "method 'onClick'");
        view2131296653 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlyt_save, "method 'onClick'");
        view2131296661 = view;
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
        UserInfoEditActivity target = this.target;
        // Bindings may be cleared only once; target is nulled below, so a second call throws
        // instead of dereferencing cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.twdt_title = null;
        target.edt_user_name = null;
        target.iv_user_phote = null;


        view2131296653.setOnClickListener(null);
        view2131296653= null;
        view2131296661.setOnClickListener(null);
        view2131296661= null;
    }
}
