package com.dordebex.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Lazy-loading base fragment. A page counts as visible when its view exists, its user-visible
 * hint is set and it is not hidden; loadData() runs each time it becomes visible and
 * onInvisible() each time it stops being visible (ViewPager hint changes and show/hide alike).
 */
public abstract class LazyBaseFragments extends Fragment {

    protected View mRootView;
    protected Activity mContext;

    private Dialog mProgressDialog;
    private boolean isViewCreated;
    private boolean isVisibleNow;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = bindLayout(inflater);
        ButterKnife.bind(this, mRootView);
        initView();
        initData();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        checkVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisible();
    }

    @Override
    public void onDestroyView() {
        closeProgress();
        isViewCreated = false;
        checkVisible();
        super.onDestroyView();
    }

    private void checkVisible() {
        boolean visible = isViewCreated && getUserVisibleHint() && !isHidden();
        if (visible == isVisibleNow) {
            return;
        }
        isVisibleNow = visible;
        if (visible) {
            loadData();
        } else {
            onInvisible();
        }
    }

    public abstract View bindLayout(LayoutInflater inflater);

    public abstract void initView();

    public abstract void initData();

    /** Called each time the page becomes visible. */
    protected abstract void loadData();

    /** Called each time the page stops being visible. */
    protected void onInvisible() {
    }

    public void showProgress() {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = BaseActivity.createProgressDialog(mContext);
        }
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
}
