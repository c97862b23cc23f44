/*
 * Subclasses supply a layout id and an initData hook, and onCreate calls them in a fixed order:
 * the content view is set, views are bound, the activity is registered and the session strings are
 * read. initData runs last, so it sees bound views and filled uid/loginkey fields. The class also
 * owns one progress dialog. showProgress creates it lazily and reuses it, closeProgress and
 * onDestroy dismiss it, and the static builder lets the fragment base make the same dialog.
 */
package com.dordebex.shopping;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dordebex.shopping.utils.ActivityManagerUtils;
import com.dordebex.shopping.utils.SPUtils;

/**
 * Base of the app's activities: sets the layout, binds the views, tracks the activity and reads
 * the stored session (uid, loginkey) before initData runs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    /** Stored session; "" when nobody is logged in. */
    protected String uid;
    /**
     * Read once in onCreate from the same storage under "loginkey"; nothing in this class
     * refreshes either session field later.
     */
    protected String loginkey;

    /**
     * Null until the first showProgress, then reused for every later show and close.
     */
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the content view.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        ActivityManagerUtils.add(this);
        // The cast assumes the value stored under "uid" is a String.
        uid = (String) SPUtils.get(this, "uid", "");
        loginkey = (String) SPUtils.get(this, "loginkey", "");
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {
        // Nothing is shown once the activity is finishing, because its window is going away.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = createProgressDialog(this);
        }
        // Repeated calls while the dialog is up do nothing, so callers need not track whether it
        // is shown.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /** Safe to call when no dialog is showing. */
    public void closeProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity's window.
        closeProgress();
        super.onDestroy();
    }

    /** The "加载中..." dialog shared with LazyBaseFragments. */
    static Dialog createProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // A window feature must be requested before setContentView, so this line has to come
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress);
        // Touches outside do not close it; the back key still can, since cancelable is left at its
        // default.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // A transparent window background shows only the layout's own drawing instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
