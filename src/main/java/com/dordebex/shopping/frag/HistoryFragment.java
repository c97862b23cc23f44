/*
 * Shows one list of auction items, fetched from a single parameterless request, as a two-column
 * grid with pull-to-refresh. initData sets the title and builds the grid with load-more turned
 * off. loadData and onRefresh set refresh mode and call getHistoryCommodityList. Its callback
 * fills the adapter or shows the no-data view. A progress indicator covers each request. The
 * adapter's timers are cancelled whenever the fragment becomes invisible.
 */
package com.dordebex.shopping.frag;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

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
import com.dordebex.shopping.widget.TitleWidget;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HistoryFragment extends LazyBaseFragments implements XRecyclerView.LoadingListener {

    @BindView(R.id.title)
    TitleWidget title;
    @BindView(R.id.xRlv_shop_content)
    XRecyclerView xRlv_shop_content;
    @BindView(R.id.view_no_data)
    View view_no_data;

    private Intent mIntent;
    private boolean isRefresh = true;
    private int currentPage = 1;

    /**
     * The rows currently shown; a refresh replaces the list reference with the parsed response.
     */
    private List<AuctionCommodityBean> mCommodityList;
    private NewCommodityItemAdapter mCommodityItemAdapter;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.frag_history, null);
        return mRootView;
    }

    @Override
    public void initView() {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void initData() {
        // The screen title is set in code.
        title.setTitle("昨日历史");


        // The grid has two columns.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        xRlv_shop_content.setLayoutManager(mLayoutManager);

        //item生命周期缓存
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        xRlv_shop_content.setRecycledViewPool(recycledViewPool);
        // Keeps up to 20 recycled holders of view type 1.
        recycledViewPool.setMaxRecycledViews(1, 20);

        xRlv_shop_content.setItemAnimator(new DefaultItemAnimator());
        mCommodityItemAdapter = new NewCommodityItemAdapter(mContext);
        xRlv_shop_content.setAdapter(mCommodityItemAdapter);
        xRlv_shop_content.setLoadingListener(this);
        xRlv_shop_content.setPullRefreshEnabled(true);
        // Only pull-to-refresh is enabled here; load-more is switched off.
        xRlv_shop_content.setLoadingMoreEnabled(false);
        
    }

    @Override
    protected void loadData() {

        if (mCommodityList == null) {
            mCommodityList = new ArrayList<>();
        }
        // The list is created if needed, then emptied and put in refresh mode before the request.
        mCommodityList.clear();
        currentPage = 1;
        isRefresh = true;
        getHistoryCommodityList();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        // The adapter exists only after initData has run, so this check covers calls to
        // onInvisible made before that.
        if (mCommodityItemAdapter != null) {
            mCommodityItemAdapter.cancelAllTimers();
        }

    }

    private void getHistoryCommodityList() {

        // Every callback path calls closeProgress first, so the indicator closes on success, error
        // and failure alike.
        showProgress();
        BaseOkHttpClient
                .newBuilder()
                .url(NetUrlUtils.INDEX_GET_LAST_SELL_LIST)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {

                        closeProgress();
                        xRlv_shop_content.refreshComplete();
                        xRlv_shop_content.loadMoreComplete();

                        if (!StringUtils.isEmpty(result)) {

                            List<AuctionCommodityBean> temp = JSONUtils.jsonString2Beans(JSONUtils.getNoteJson(result, "data"), AuctionCommodityBean.class);

                            xRlv_shop_content.setVisibility(View.VISIBLE);
                            view_no_data.setVisibility(View.GONE);
                            // A non-empty result replaces the rows in refresh mode or is appended
                            // otherwise; the adapter is then cleared and given the whole list.
                            if (temp != null && !temp.isEmpty()) {
                                if (isRefresh) {
                                    mCommodityList = temp;
                                } else {
                                    mCommodityList.addAll(temp);
                                }
                                mCommodityItemAdapter.clear();
                                mCommodityItemAdapter.appendToList(mCommodityList);

                            } else {
                                // An empty result in refresh mode hides the grid and shows the
                                // no-data view. Outside refresh mode it keeps the rows and shows a
                                // toast.
                                if (!isRefresh) {
                                    ToastUtils.show(mContext, R.string.already_bottom);
                                }else {
                                    xRlv_shop_content.setVisibility(View.GONE);
                                    view_no_data.setVisibility(View.VISIBLE);
                                }
                            }
                        }else {
                            // An empty response body shows the no-data view instead of the grid.
                            view_no_data.setVisibility(View.VISIBLE);
                            xRlv_shop_content.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        closeProgress();
                        xRlv_shop_content.refreshComplete();
                        xRlv_shop_content.loadMoreComplete();
                        // On a server-reported error, both indicators stop, the no-data view is
                        // shown and the message is shown as a toast.
                        view_no_data.setVisibility(View.VISIBLE);
                        xRlv_shop_content.setVisibility(View.GONE);
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        closeProgress();
                        xRlv_shop_content.refreshComplete();
                        xRlv_shop_content.loadMoreComplete();
                        // On a network failure, the no-data view is shown without a toast.
                        view_no_data.setVisibility(View.VISIBLE);
                        xRlv_shop_content.setVisibility(View.GONE);

                    }
                });

    }

    @Override
    public void onRefresh() {
        // Refresh mode makes the next response replace the shown rows.
        isRefresh = true;
        currentPage = 1;
        getHistoryCommodityList();
    }

    @Override
    public void onLoadMore() {
        // Clearing isRefresh makes a non-empty response append to the current rows.
        isRefresh = false;
        currentPage++;
        getHistoryCommodityList();
    }
}
