/*
 * Shows a two-column grid of IntegralCommodityBean items fetched page by page from
 * JIFEN_GET_JIFEN_LIST, filtered by the string given to newInstance. newInstance stores that
 * string under "id", and initData copies it into type, so the fragment needs that argument before
 * initData runs. loadData, pull-to-refresh and load-more set isRefresh and currentPage and call
 * getIntegralCommodityList. Its callback replaces or extends mCommodityList and refills the
 * adapter with the whole list. Errors and failures switch to the no-data layout without a toast.
 */
package com.dordebex.shopping.frag;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dordebex.shopping.LazyBaseFragments;
import com.dordebex.shopping.R;
import com.dordebex.shopping.adapter.NewIntegralCommodityItemAdapter;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.IntegralCommodityBean;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.utils.ToastUtils;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class IntegralShopListFragment extends LazyBaseFragments implements XRecyclerView.LoadingListener {


    /**
     * The default "1" is overwritten in initData by the "id" argument, which is null if that key
     * was never put.
     */
    private String type = "1";
    private boolean isRefresh = true;
    /**
     * Starts at 1. Load-more increments it before the request, and refresh and loadData reset it.
     */
    private int currentPage = 1;
    /**
     * A first-page response replaces this list with the parsed one, and later pages are appended
     * to it.
     */
    private List<IntegralCommodityBean> mCommodityList;
    private NewIntegralCommodityItemAdapter mCommodityItemAdapter;

    @BindView(R.id.xRlv_shop_content)
    XRecyclerView xRlv_shop_content;
    @BindView(R.id.rlyt_no_data)
    RelativeLayout rlyt_no_data;
    private Intent mIntent;


    /**
     * Puts the given string under "id" in the arguments Bundle. initData reads that key back as
     * the "type" request parameter.
     */
    public static IntegralShopListFragment newInstance(String id) {
        IntegralShopListFragment fragment = new IntegralShopListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.frag_integral_shop_list, null);
        return mRootView;
    }

    @Override
    public void initView() {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void initData() {
        type = getArguments().getString("id");
        // Two columns, with each item taking one span since no span size lookup is set.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        xRlv_shop_content.setLayoutManager(gridLayoutManager);

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        xRlv_shop_content.setRecycledViewPool(recycledViewPool);
        // Keeps up to 20 spare holders of view type 1 in this grid's own pool.
        recycledViewPool.setMaxRecycledViews(1, 20);
        xRlv_shop_content.setItemAnimator(new DefaultItemAnimator());
        mCommodityItemAdapter = new NewIntegralCommodityItemAdapter(mContext);
        xRlv_shop_content.setAdapter(mCommodityItemAdapter);
        xRlv_shop_content.setLoadingListener(this);
        xRlv_shop_content.setPullRefreshEnabled(true);
        xRlv_shop_content.setLoadingMoreEnabled(true);

    }


    @Override
    protected void loadData() {
        if (mCommodityList == null) {
            mCommodityList = new ArrayList<>();
        }
        mCommodityList.clear();
        currentPage = 1;
        isRefresh = true;

        getIntegralCommodityList();
    }

    private void getIntegralCommodityList() {
        // Sends only type and page, and no user credentials.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.JIFEN_GET_JIFEN_LIST)
                .addParam("type", type)
                .addParam("page", currentPage + "")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String response) {

                        // Both spinners are stopped whichever gesture started the request.
                        xRlv_shop_content.refreshComplete();
                        xRlv_shop_content.loadMoreComplete();

                        if (!StringUtils.isEmpty(response)) {
                            List<IntegralCommodityBean> mTempList = JSONUtils.jsonString2Beans(
                                    JSONUtils.getNoteJson(response, "data"), IntegralCommodityBean.class);
                            rlyt_no_data.setVisibility(View.GONE);
                            xRlv_shop_content.setVisibility(View.VISIBLE);
                            if (mTempList != null && !mTempList.isEmpty()) {
                                // Example: a refresh with 8 items makes the list those 8. A
                                // load-more with 8 more makes it 16, and the adapter is cleared
                                // and given all 16.
                                if (isRefresh) {
                                    mCommodityList = mTempList;
                                } else {
                                    mCommodityList.addAll(mTempList);
                                }
                                mCommodityItemAdapter.clear();
                                mCommodityItemAdapter.appendToList(mCommodityList);
                            } else {
                                // An empty later page leaves the grid as it is and toasts that the
                                // bottom is reached. An empty first page shows the no-data layout.
                                if (!isRefresh) {
                                    ToastUtils.show(mContext, R.string.already_bottom);
                                } else {
                                    xRlv_shop_content.setVisibility(View.GONE);
                                    rlyt_no_data.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            xRlv_shop_content.setVisibility(View.GONE);
                            rlyt_no_data.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(int code, String desc) {

                        // Errors and failures hide the grid even over pages already loaded, and
                        // neither shows a message.
                        xRlv_shop_content.refreshComplete();
                        xRlv_shop_content.loadMoreComplete();
                        rlyt_no_data.setVisibility(View.VISIBLE);
                        xRlv_shop_content.setVisibility(View.GONE);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        xRlv_shop_content.refreshComplete();
                        xRlv_shop_content.loadMoreComplete();
                        rlyt_no_data.setVisibility(View.VISIBLE);
                        xRlv_shop_content.setVisibility(View.GONE);

                    }
                });
    }


    @Override
    public void onRefresh() {

        isRefresh = true;
        currentPage = 1;
        getIntegralCommodityList();

    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        currentPage = currentPage + 1;
        getIntegralCommodityList();
    }


}
