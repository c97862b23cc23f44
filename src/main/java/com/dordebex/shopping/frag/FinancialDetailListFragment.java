/*
 * Shows a user's financial records page by page in a pull-to-refresh, load-more list. initData
 * reads the stored uid and login key, sets up a vertical list, and registers this fragment as its
 * loading listener. loadData, onRefresh and onLoadMore each set currentPage and isRefresh, then
 * call getFinancialBeanList. Its callback replaces or extends mFinancialBeanList and refills the
 * adapter, or swaps the list for the no-data layout. isRefresh is read when the response arrives,
 * so it must be set before each request.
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
import com.dordebex.shopping.adapter.NewFinancialDetailsListAdapter;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.FinancialBean;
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

public class FinancialDetailListFragment extends LazyBaseFragments implements XRecyclerView.LoadingListener {

    @BindView(R.id.xRlv_my_financial)
    XRecyclerView rlv_my_financial;
    @BindView(R.id.llyt_no_data)
    LinearLayout llyt_no_data;
    private Intent mIntent;

    /**
     * true means the next response replaces the rows; false means it is appended after them.
     */
    private boolean isRefresh = true;
    /**
     * 1-based page number sent as the "page" parameter.
     */
    private int currentPage = 1;

    protected String uid;
    protected String loginkey;

    /**
     * Rows gathered across all loaded pages; the adapter is refilled from this whole list after
     * every non-empty response.
     */
    private List<FinancialBean> mFinancialBeanList;
    private NewFinancialDetailsListAdapter mFinancialDetailsListAdapter;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.frag_financial_detail_list, null);


        return mRootView;
    }

    @Override
    public void initView() {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void initData() {

        // "0" is passed as the fallback, so when nothing is stored both values are sent as "0".
        loginkey = (String) SPUtils.get(mContext, "loginkey", "0");
        uid = (String) SPUtils.get(mContext, "uid", "0");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_my_financial.setLayoutManager(mLayoutManager);

        //item生命周期缓存
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        rlv_my_financial.setRecycledViewPool(recycledViewPool);
        // Keeps up to 20 recycled holders of view type 1 in the pool assigned just above.
        recycledViewPool.setMaxRecycledViews(1, 20);

        rlv_my_financial.setItemAnimator(new DefaultItemAnimator());

        mFinancialDetailsListAdapter = new NewFinancialDetailsListAdapter(mContext);
        rlv_my_financial.setAdapter(mFinancialDetailsListAdapter);

        // XRecyclerView pull and load-more gestures arrive at onRefresh and onLoadMore below.
        rlv_my_financial.setLoadingListener(this);
        rlv_my_financial.setPullRefreshEnabled(true);
        rlv_my_financial.setLoadingMoreEnabled(true);
    }

    private void getFinancialBeanList() {
        BaseOkHttpClient
                .newBuilder()
                .url(NetUrlUtils.MY_GET_PAY_LOG)
                .addParam("uid", uid)
                .addParam("loginKey", loginkey)
                .addParam("page", currentPage + "")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Both indicators are stopped whichever gesture started the request, since
                        // the callback does not track which one is active.
                        rlv_my_financial.loadMoreComplete();
                        rlv_my_financial.refreshComplete();

                        if (!StringUtils.isEmpty(response)) {
                            // The "data" node is parsed into beans; a null or empty result goes to
                            // the no-rows branch below.
                            List<FinancialBean> temp = JSONUtils.jsonString2Beans(JSONUtils.getNoteJson(response, "data"), FinancialBean.class);


                            rlv_my_financial.setVisibility(View.VISIBLE);
                            llyt_no_data.setVisibility(View.GONE);
                            // Example: a refresh returns 10 rows, and the list becomes those 10.
                            // onLoadMore then asks for page 2, and its 10 rows are appended,
                            // making 20. The adapter is cleared and given all 20.
                            if (temp != null && !temp.isEmpty()) {
                                if (isRefresh) {
                                    mFinancialBeanList = temp;
                                } else {
                                    mFinancialBeanList.addAll(temp);
                                }
                                // The adapter is cleared before the full list is appended, so
                                // earlier pages are not added twice.
                                mFinancialDetailsListAdapter.clear();
                                mFinancialDetailsListAdapter.appendToList(mFinancialBeanList);
                                mFinancialDetailsListAdapter.notifyDataSetChanged();
                            } else {
                                // An empty page during load more keeps the rows already shown and
                                // only shows a toast. An empty refresh shows the no-data layout.
                                if (!isRefresh) {
                                    ToastUtils.show(mContext, R.string.already_bottom);
                                }else {
                                    rlv_my_financial.setVisibility(View.GONE);
                                    llyt_no_data.setVisibility(View.VISIBLE);
                                }


                            }
                        } else {

                            // An empty response body shows the no-data layout in either mode,
                            // hiding any rows already loaded.
                            rlv_my_financial.setVisibility(View.GONE);
                            llyt_no_data.setVisibility(View.VISIBLE);
                        }


                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On a server-reported error, both indicators stop, the empty layout is
                        // shown and the message is shown as a toast.
                        rlv_my_financial.loadMoreComplete();
                        rlv_my_financial.refreshComplete();

                        rlv_my_financial.setVisibility(View.GONE);
                        llyt_no_data.setVisibility(View.VISIBLE);
                        ToastUtils.show(mContext, "" + msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On a network failure, the empty layout is shown with a generic
                        // server-error toast.
                        rlv_my_financial.loadMoreComplete();
                        rlv_my_financial.refreshComplete();

                        rlv_my_financial.setVisibility(View.GONE);
                        llyt_no_data.setVisibility(View.VISIBLE);
                        ToastUtils.show(mContext,  R.string.sever_error);

                    }
                });

    }

    @Override
    protected void loadData() {
        // The list is created on first use, then emptied and reset to page 1 in refresh mode
        // before the first request.
        if (mFinancialBeanList == null) {
            mFinancialBeanList = new ArrayList<>();
        }
        mFinancialBeanList.clear();
        currentPage = 1;
        isRefresh = true;
        getFinancialBeanList();

    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Starts again from page 1; the response replaces the current rows.
        currentPage = 1;
        getFinancialBeanList();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The page is incremented before the request, so the first load-more asks for page 2.
        currentPage++;
        getFinancialBeanList();
    }
}
