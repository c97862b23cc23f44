/*
 * Connects MyOrderListFragment to its inflated layout: the constructor looks up the three required
 * views by id into the fragment's fields and routes clicks on the go-auction view to the
 * fragment's onClick. unbind reverses this by nulling the fields and detaching the listener.
 */
package com.dordebex.shopping.frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dordebex.shopping.R;

public class MyOrderListFragment_ViewBinding implements Unbinder {
    private MyOrderListFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View view7f090176;

    @UiThread
    public MyOrderListFragment_ViewBinding(final MyOrderListFragment target, View source) {
        this.target = target;

        View view;
        target.rlv_my_order = Utils.findRequiredViewAsType(source, R.id.rlv_my_order, "field 'rlv_my_order'", XRecyclerView.class);
        target.llyt_no_data = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llyt_no_data'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rlyt_go_auction, "field 'rlyt_go_auction' and method 'onClick'");
        target.rlyt_go_auction = Utils.castView(view, R.id.rlyt_go_auction, "field 'rlyt_go_auction'", RelativeLayout.class);
        view7f090176 = view;
        // A debouncing listener drops a click that arrives right after another one.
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
        MyOrderListFragment target = this.target;
        // A second call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlv_my_order = null;
        target.llyt_no_data = null;
        target.rlyt_go_auction = null;

        view7f090176.setOnClickListener(null);
        view7f090176 = null;
    }
}
