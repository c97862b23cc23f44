/*
 * Looks up ContactCustomerActivity's title widget and customer image by id and stores them in its
 * fields. unbind later clears both fields and may be called only once.
 */
package com.dordebex.shopping.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordebex.shopping.R;
import com.dordebex.shopping.widget.TitleWidget;

public class ContactCustomerActivity_ViewBinding implements Unbinder {
    private ContactCustomerActivity target;

    @UiThread
    public ContactCustomerActivity_ViewBinding(ContactCustomerActivity target) {
        // With only the activity given, its window's decor view is the root searched for both ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactCustomerActivity_ViewBinding(ContactCustomerActivity target, View source) {
        this.target = target;

        target.twdt_title = Utils.findRequiredViewAsType(source, R.id.twdt_title, "field 'twdt_title'", TitleWidget.class);
        target.iv_customer_pic = Utils.findRequiredViewAsType(source, R.id.iv_customer_pic, "field 'iv_customer_pic'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactCustomerActivity target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.twdt_title = null;
        target.iv_customer_pic = null;
    }
}
