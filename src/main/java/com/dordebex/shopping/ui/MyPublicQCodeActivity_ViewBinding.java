/*
 * Fills MyPublicQCodeActivity's title bar, QR image view and invite code text fields with the
 * views that have the matching ids, throwing if one is absent or has another type. unbind sets
 * those fields back to null and refuses to run a second time.
 */
package com.dordebex.shopping.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordebex.shopping.R;
import com.dordebex.shopping.widget.TitleWidget;

public class MyPublicQCodeActivity_ViewBinding implements Unbinder {
    private MyPublicQCodeActivity target;

    @UiThread
    public MyPublicQCodeActivity_ViewBinding(MyPublicQCodeActivity target) {
        // Looks views up under the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPublicQCodeActivity_ViewBinding(MyPublicQCodeActivity target, View source) {
        this.target = target;

        target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
        target.iv_q_code = Utils.findRequiredViewAsType(source, R.id.iv_q_code, "field 'iv_q_code'", ImageView.class);
        target.tv_q_code = Utils.findRequiredViewAsType(source, R.id.tv_q_code, "field 'tv_q_code'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPublicQCodeActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.twdt_title = null;
        target.iv_q_code = null;
        target.tv_q_code = null;
    }
}
