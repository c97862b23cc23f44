/*
 * Shows a two-column grid of AuctionCommodityBean items from INDEX_GET_SELL_LIST, with the filter
 * chosen by the "id" argument given to newInstance. loadData, pull-to-refresh and load-more all go
 * through getAuctionCommodityList. Its callback uses isRefresh to replace or append to
 * mCommodityList and refills NewCommodityItemAdapter with the whole list. Unlike the refresh path,
 * loadData leaves currentPage and isRefresh as they are, so it requests whatever page those fields
 * hold. The adapter's timers are cancelled when the fragment becomes invisible and on each
 * pull-to-refresh.
 */
package com.dordebex.shopping.frag;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.dordebex.shopping.adapter.NewCommodityItemAdapter;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.AuctionCommodityBean;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.utils.ToastUtils;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 竞拍专区
 */

public class MainAuctionShopListFragment extends LazyBaseFragments implements XRecyclerView.LoadingListener {

    /**
     * Empty until initData copies the "id" argument. "0" selects one set of request parameters,
     * and any other value selects the other.
     */
    private String type = "";
    private boolean isRefresh = true;
    /**
     * Example: a load-more moves it from 2 to 3. If page 3 fails or comes back empty it drops to
     * 2, so the next load-more asks for 3 again.
     */
    private int currentPage = 1;
    /**
     * Assigned from a parsed first-page response, and later pages are added to that same list.
     */
    private List<AuctionCommodityBean> mCommodityList;
    private NewCommodityItemAdapter mCommodityItemAdapter;

    @BindView(R.id.xRlv_shop_content)
    XRecyclerView xRlv_shop_content;
    @BindView(R.id.rlyt_no_data)
    RelativeLayout rlyt_no_data;
    private Intent mIntent;


    /**
     * Stores the given string under "id", which initData reads into type.
     */
    public static MainAuctionShopListFragment newInstance(String id) {
        MainAuctionShopListFragment fragment = new MainAuctionShopListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.frag_main_auction_shop_list, null);
        return mRootView;
    }

    @Override
    public void initView() {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void initData() {
        type = getArguments().getString("id");
        // Two columns, with each item taking one span.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        xRlv_shop_content.setLayoutManager(gridLayoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        xRlv_shop_content.setRecycledViewPool(recycledViewPool);
        // Keeps up to 20 spare holders of view type 1 in this grid's own pool.
        recycledViewPool.setMaxRecycledViews(1, 20);
        xRlv_shop_content.setItemAnimator(new DefaultItemAnimator());
        mCommodityItemAdapter = new NewCommodityItemAdapter(mContext);
        xRlv_shop_content.setAdapter(mCommodityItemAdapter);
        xRlv_shop_content.setLoadingListener(this);
        xRlv_shop_content.setPullRefreshEnabled(true);
        xRlv_shop_content.setLoadingMoreEnabled(true);

    }


    @Override
    protected void loadData() {
        // Logs at error level each time the lazy load fires, then requests without resetting the
        // page or the refresh flag.
        Log.e(MainAuctionShopListFragment.class.getSimpleName(),"我执行了");
        getAuctionCommodityList();
    }

    /**
     * Calls the base class first, then stops the adapter's timers. The null check covers a call
     * made before initData has created the adapter.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();

        if (mCommodityItemAdapter != null) {
            mCommodityItemAdapter.cancelAllTimers();
        }

    }

    private void getAuctionCommodityList() {

        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.INDEX_GET_SELL_LIST);
        // Example: type "0" sends type=1 only. Type "3" sends type=2 and status=3.
        if ("0".equals(type)) {
            builder.addParam("type", "1");
        } else {
            builder.addParam("type", "2")
                    .addParam("status", type);
        }

        builder.addParam("page", currentPage + "")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String response) {

                        // Both spinners are stopped whichever gesture started the request.
                        xRlv_shop_content.refreshComplete();
                        xRlv_shop_content.loadMoreComplete();

                        if (!StringUtils.isEmpty(response)) {
                            List<AuctionCommodityBean> mTempList = JSONUtils.jsonString2Beans(
                                    JSONUtils.getNoteJson(response, "data"), AuctionCommodityBean.class);
                            rlyt_no_data.setVisibility(View.GONE);
                            xRlv_shop_content.setVisibility(View.VISIBLE);
                            if (mTempList != null && !mTempList.isEmpty()) {
                                // Example: a refresh with 6 items makes the list those 6. A
                                // load-more with 6 more makes it 12, and the adapter is cleared
                                // and given all 12.
                                if (isRefresh) {
                                    mCommodityList = mTempList;
                                } else {
                                    mCommodityList.addAll(mTempList);
                                }
                                mCommodityItemAdapter.clear();
                                mCommodityItemAdapter.appendToList(mCommodityList);
                            } else {
                                // An empty later page keeps the list, steps the page back and toasts
                                // that the end is reached. An empty first page shows the no-data view.
                                if (!isRefresh) {
                                    currentPage--;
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

                        // Errors and failures show the no-data view without a toast, even over
                        // pages already loaded. A failed load-more steps the page back.
                        if (!isRefresh) {
                            currentPage--;
                        }
                        xRlv_shop_content.refreshComplete();
                        xRlv_shop_content.loadMoreComplete();
                        xRlv_shop_content.setVisibility(View.GONE);
                        rlyt_no_data.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (!isRefresh) {
                            currentPage--;
                        }
                        xRlv_shop_content.refreshComplete();
                        xRlv_shop_content.loadMoreComplete();
                        xRlv_shop_content.setVisibility(View.GONE);
                        rlyt_no_data.setVisibility(View.VISIBLE);

                    }
                });
    }


    @Override
    public void onRefresh() {

        isRefresh = true;
        currentPage = 1;
        getAuctionCommodityList();
        // Stops the timers of the rows shown before the refresh. The call is made after the
        // request has been enqueued.
        mCommodityItemAdapter.cancelAllTimers();
    }

    @Override
    public void onLoadMore() {
        // Example: after page 1 is shown, currentPage becomes 2 and the returned items are
        // appended.
        isRefresh = false;
        currentPage = currentPage + 1;
        getAuctionCommodityList();
    }


}
