/*
 * Shows a paged vertical list of IntegralInfoBean records fetched from JIFEN_GET_JIFEN_LOG with
 * the stored uid and login key. loadData, pull-to-refresh and load-more each set isRefresh and
 * currentPage and then call getIntegralBeanList. Its callback uses isRefresh to replace or extend
 * mIntegralInfoBeanList, then refills the adapter from the whole list. initData has to run before
 * any request, because it reads the credentials and creates the adapter the callbacks fill.
 */
package com.dordebex.shopping.frag;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dordebex.shopping.LazyBaseFragments;
import com.dordebex.shopping.R;
import com.dordebex.shopping.adapter.IntegralDetailsListAdapter;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.IntegralInfoBean;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.utils.SPUtils;
import com.dordebex.shopping.utils.ToastUtils;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 积分明细列表
 *
 */

public class IntegralDetailListFragment extends LazyBaseFragments implements  XRecyclerView.LoadingListener{


    /**
     * Read by the response callback when the response arrives, not when the request is sent, to
     * choose between replacing and appending the rows.
     */
    private boolean isRefresh = true;
    /**
     * Page number sent as the "page" parameter, starting at 1. Load-more increments it before
     * requesting, and only refresh and loadData set it back to 1.
     */
    private int currentPage = 1;
    /**
     * Filled in initData from SPUtils, with "0" when nothing is stored, and sent as "uid" and
     * "loginKey" on every request.
     */
    protected String uid, loginkey;
    /**
     * Rows gathered across pages. A first-page response replaces the whole list with the parsed
     * one, and later pages are appended to it.
     */
    private List<IntegralInfoBean> mIntegralInfoBeanList;
    private IntegralDetailsListAdapter mIntegralDetailsListAdapter;

    @BindView(R.id.llyt_no_data)
    LinearLayout llyt_no_data;
    @BindView(R.id.rlv_my_integral)
    XRecyclerView rlv_my_integral;
    private Intent mIntent;


    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.frag_integral_detail_list, null);
        return mRootView;
    }

    @Override
    public void initView() {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void initData() {
        loginkey = (String) SPUtils.get(mContext, "loginkey", "0");
        uid = (String) SPUtils.get(mContext, "uid", "0");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rlv_my_integral.setLayoutManager(linearLayoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        rlv_my_integral.setRecycledViewPool(recycledViewPool);
        // Up to 20 spare holders of view type 1 are kept in this list's own pool.
        recycledViewPool.setMaxRecycledViews(1, 20);
        rlv_my_integral.setItemAnimator(new DefaultItemAnimator());
        mIntegralDetailsListAdapter = new IntegralDetailsListAdapter(mContext);
        rlv_my_integral.setAdapter(mIntegralDetailsListAdapter);
        rlv_my_integral.setLoadingListener(this);
        rlv_my_integral.setPullRefreshEnabled(true);
        rlv_my_integral.setLoadingMoreEnabled(true);
    }

    private void getIntegralBeanList() {

        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.JIFEN_GET_JIFEN_LOG)
                .addParam("uid", uid)
                .addParam("loginKey", loginkey)
                .addParam("page", currentPage + "")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String response) {

                        // Both completion calls run whichever gesture started the request, so
                        // neither the pull header nor the load-more footer is left spinning.
                        rlv_my_integral.refreshComplete();
                        rlv_my_integral.loadMoreComplete();

                        // A null or empty body shows the no-data view. Otherwise the "data" node
                        // is parsed and the list is made visible before the page is examined.
                        if (!StringUtils.isEmpty(response)) {
                            List<IntegralInfoBean> mTempList = JSONUtils.jsonString2Beans(
                                    JSONUtils.getNoteJson(response, "data"), IntegralInfoBean.class);
                            llyt_no_data.setVisibility(View.GONE);
                            rlv_my_integral.setVisibility(View.VISIBLE);
                            if (mTempList != null && !mTempList.isEmpty()) {
                                // Example: a refresh returning 10 rows sets the list to those 10.
                                // A load-more returning 10 more makes it 20, and the adapter is
                                // cleared and refilled with all 20.
                                if (isRefresh) {
                                    mIntegralInfoBeanList = mTempList;
                                } else {
                                    mIntegralInfoBeanList.addAll(mTempList);
                                }
                                mIntegralDetailsListAdapter.clear();
                                mIntegralDetailsListAdapter.appendToList(mIntegralInfoBeanList);
                            } else {
                                // An empty later page keeps the shown rows and only toasts that
                                // the bottom is reached. An empty first page hides the list.
                                if (!isRefresh) {
                                    ToastUtils.show(mContext, R.string.already_bottom);
                                } else {
                                    rlv_my_integral.setVisibility(View.GONE);
                                    llyt_no_data.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            rlv_my_integral.setVisibility(View.GONE);
                            llyt_no_data.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(int code, String desc) {

                        // Errors hide the list even when earlier pages are loaded, and they toast
                        // the server's desc. onFailure below does the same with a fixed string
                        // resource.
                        rlv_my_integral.refreshComplete();
                        rlv_my_integral.loadMoreComplete();
                        rlv_my_integral.setVisibility(View.GONE);
                        llyt_no_data.setVisibility(View.VISIBLE);
                        ToastUtils.show(mContext, "" + desc);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                        rlv_my_integral.refreshComplete();
                        rlv_my_integral.loadMoreComplete();
                        rlv_my_integral.setVisibility(View.GONE);
                        llyt_no_data.setVisibility(View.VISIBLE);
                        ToastUtils.show(mContext, R.string.sever_error);

                    }

                });
    }


    @Override
    protected void loadData() {
        // Starts over at page 1 with an emptied list. The first response then swaps in its own
        // parsed list.
        if (mIntegralInfoBeanList == null) {
            mIntegralInfoBeanList = new ArrayList<>();
        }
        mIntegralInfoBeanList.clear();
        currentPage = 1;
        isRefresh = true;

        getIntegralBeanList();
    }


    @Override
    public void onRefresh() {
        isRefresh = true;
        currentPage = 1;
        getIntegralBeanList();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        currentPage = currentPage + 1;
        getIntegralBeanList();
    }



}
