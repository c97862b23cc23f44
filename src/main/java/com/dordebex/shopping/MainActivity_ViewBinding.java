/*
 * For each of the four tab ids, the constructor finds the view under source, casts it into the
 * matching activity field, keeps it in its own view field and attaches a click listener that
 * forwards to OnClick. unbind undoes all of this and works only once.
 */
package com.dordebex.shopping;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the four tab labels of MainActivity by id and sends their clicks to OnClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it and uses the null to detect a second call.
     */
    private MainActivity target;

    /**
     * The view is held here so unbind can detach its listener after the activity's fields have
     * been cleared.
     */
    private View view7f0900c8;

    private View view7f0900c9;

    private View view7f0900ca;

    private View view7f0900cb;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception that quotes this description if the id is not
        // in the layout.
        view = Utils.findRequiredView(source, R.id.tv_tab_home, "field 'tv_tab_home' and method 'OnClick'");
        // castView checks that the found view is a TextView and fails with the field description
        // otherwise.
        target.tv_tab_home = Utils.castView(view, R.id.tv_tab_home, "field 'tv_tab_home'", TextView.class);
        view7f0900c8 = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so that OnClick can pick the tab by the view's id.
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tab_history, "field 'tv_tab_history' and method 'OnClick'");
        target.tv_tab_history = Utils.castView(view, R.id.tv_tab_history, "field 'tv_tab_history'", TextView.class);
        view7f0900c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tab_shop, "field 'tv_tab_shop' and method 'OnClick'");
        target.tv_tab_shop = Utils.castView(view, R.id.tv_tab_shop, "field 'tv_tab_shop'", TextView.class);
        view7f0900ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tab_user, "field 'tv_tab_user' and method 'OnClick'");
        target.tv_tab_user = Utils.castView(view, R.id.tv_tab_user, "field 'tv_tab_user'", TextView.class);
        view7f0900cb = view;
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
        MainActivity target = this.target;
        // A second unbind throws here, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the bound views.
        target.tv_tab_home = null;
        target.tv_tab_history = null;
        target.tv_tab_shop = null;
        target.tv_tab_user = null;

        // Removing the listeners drops the anonymous classes, which still capture target.
        view7f0900c8.setOnClickListener(null);
        view7f0900c8 = null;
        view7f0900c9.setOnClickListener(null);
        view7f0900c9 = null;
        view7f0900ca.setOnClickListener(null);
        view7f0900ca = null;
        view7f0900cb.setOnClickListener(null);
        view7f0900cb = null;
    }
}
