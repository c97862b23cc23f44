/*
 * Shows a paged list of the user's orders of one kind, fetched from the server with the stored uid
 * and login key, and lets the user copy an order number, pay, contact support or open the item's
 * detail screen. newInstance stores the order kind under the "id" argument, and loadData reads it
 * along with the credentials and starts page 1. onRefresh and onLoadMore set isRefresh and
 * currentPage, then re-enter the same getOrderList request. The response handler uses isRefresh to
 * choose between replacing and appending mOrderInfoBeanList, then refills the adapter from that
 * list, so the click callbacks that index into it see the rows on screen.
 */
package com.dordebex.shopping.frag;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dordebex.shopping.LazyBaseFragments;
import com.dordebex.shopping.MainActivity;
import com.dordebex.shopping.R;
import com.dordebex.shopping.adapter.AFinalRecyclerViewAdapter;
import com.dordebex.shopping.adapter.OrderItemAdapter;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.OrderInfoBean;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.ui.AuctionShopDetailActivity;
import com.dordebex.shopping.ui.ContactCustomerActivity;
import com.dordebex.shopping.ui.IntegralShopDetailActivity;
import com.dordebex.shopping.ui.OrderPayActivity;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.utils.SPUtils;
import com.dordebex.shopping.utils.ToastUtils;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The fragment is its own XRecyclerView loading listener, so pull-down ends in onRefresh and
 * reaching the end ends in onLoadMore.
 */
public class MyOrderListFragment extends LazyBaseFragments implements XRecyclerView.LoadingListener {

    @BindView(R.id.rlv_my_order)
    XRecyclerView rlv_my_order;
    @BindView(R.id.llyt_no_data)
    LinearLayout llyt_no_data;
    @BindView(R.id.rlyt_go_auction)
    RelativeLayout rlyt_go_auction;


    private Intent mIntent;
    /**
     * Sent as the type query parameter; starts as "1" and is overwritten from the "id" argument in
     * loadData.
     */
    private String type = "1";

    private OrderItemAdapter mOrderItemAdapter;
    /**
     * Backing rows for the click callbacks; created lazily in loadData and replaced wholesale by a
     * refresh response, so no other object should keep an old reference to it.
     */
    private List<OrderInfoBean> mOrderInfoBeanList;
    protected String loginkey;
    protected String uid;
    /**
     * Together with currentPage, this describes the request in flight: true with page 1 for a
     * reload, false with the incremented page for load more.
     */
    private boolean isRefresh = true;
    private int currentPage = 1;

    /**
     * The id passed here becomes the order type sent to the server; loadData reads it through
     * getArguments(), which is null for an instance not created this way.
     */
    public static MyOrderListFragment newInstance(String id) {
        MyOrderListFragment fragment = new MyOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.frag_my_order_list, null);
        return mRootView;
    }

    /**
     * Opens MainActivity with index 0 and finishes the hosting activity, so going back does not
     * return to this list.
     */
    @OnClick({R.id.rlyt_go_auction})
    public void onClick(View view) {
        if (view.getId() == R.id.rlyt_go_auction) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("index", 0);
            startActivity(intent);
            mContext.finish();
        }
    }


    @Override
    public void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_my_order.setLayoutManager(manager);

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        rlv_my_order.setRecycledViewPool(recycledViewPool);
        // Keeps up to 20 recycled holders of view type 1 in this list's own pool, instead of
        // RecyclerView's default of five per type.
        recycledViewPool.setMaxRecycledViews(1, 20);//设置复用池
        rlv_my_order.setItemAnimator(new DefaultItemAnimator());

        mOrderItemAdapter = new OrderItemAdapter(mContext);
        rlv_my_order.setAdapter(mOrderItemAdapter);

        rlv_my_order.setLoadingListener(this);
        rlv_my_order.setPullRefreshEnabled(true);
        rlv_my_order.setLoadingMoreEnabled(true);

        // Cached here and fetched again in the copy callback if it is still null.
        myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        mOrderItemAdapter.setOnButtonClickListener(new OrderItemAdapter.OnButtonClickListener() {
            // Copies the tapped order's number as plain text; the + "" turns any value into a
            // string, giving "null" if the number is null.
            @Override
            public void onClickCopyOrderCode(int position) {

// Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText(null, mOrderInfoBeanList.get(position).getNum() + "");
// Set the clipboard's primary clip.
                if (myClipboard == null) {
                    myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                }
                myClipboard.setPrimaryClip(clip);

                ToastUtils.show(mContext, "单号复制成功");

            }

            @Override
            public void onClickGoPay(int position) {
                Intent intent = new Intent(mContext, OrderPayActivity.class);
                intent.putExtra("id", mOrderInfoBeanList.get(position).getId());
                // The payment screen always gets type "1", whatever order type this fragment
                // lists.
                intent.putExtra("type", "1");
                startActivity(intent);
            }

            @Override
            public void onClickConnectUs(int position) {
                Intent intent = new Intent(mContext, ContactCustomerActivity.class);
                startActivity(intent);
            }
        });

        mOrderItemAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<OrderInfoBean>() {
            @Override
            public void onItemClick(View view, int position, OrderInfoBean data) {

                // Routes by the order's own type: "1" opens the auction detail with type_id as
                // sell_id, "2" opens the points-shop detail with it as id, and any other value
                // does nothing.
                if ("1".equals(mOrderInfoBeanList.get(position).getType())) {
                    mIntent = new Intent(mContext, AuctionShopDetailActivity.class);
                    mIntent.putExtra("sell_id", mOrderInfoBeanList.get(position).getType_id() + "");
                    startActivity(mIntent);

                } else if ("2".equals(mOrderInfoBeanList.get(position).getType())) {
                    mIntent = new Intent(mContext, IntegralShopDetailActivity.class);
                    mIntent.putExtra("id", mOrderInfoBeanList.get(position).getType_id() + "");
                    startActivity(mIntent);

                }

            }

            @Override
            public void onItemLongClick(View view, int position, OrderInfoBean data) {
            }
        });
    }

    ClipboardManager myClipboard;

    @Override
    protected void loadData() {

        // Credentials are read again on every load, so a change of login is picked up; "0" is the
        // fallback when nothing is stored.
        loginkey = (String) SPUtils.get(mContext, "loginkey", "0");
        uid = (String) SPUtils.get(mContext, "uid", "0");

        if (mOrderInfoBeanList == null) {
            mOrderInfoBeanList = new ArrayList<>();
        }

        type = getArguments().getString("id");

        // Resets to page 1 in reload mode; the list is emptied now, but the adapter is only
        // rebuilt when a non-empty response arrives.
        mOrderInfoBeanList.clear();
        currentPage = 1;
        isRefresh = true;
        getOrderList();


    }

    private void getOrderList() {
        // Single request path for the first load, refresh and load more; the page sent is whatever
        // currentPage holds at call time, e.g. 3 after two load-mores.
        showProgress();
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.MY_GET_ORDER_LIST)
                .addParam("uid", uid)
                .addParam("loginKey", loginkey)
                .addParam("type", type)
                .addParam("page", currentPage + "")
                .get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                closeProgress();
                // Both completion calls run on every outcome, so the spinner stops whichever
                // gesture started the request.
                rlv_my_order.loadMoreComplete();
                rlv_my_order.refreshComplete();
                if (!StringUtils.isEmpty(response)) {
                    // Rows come from the "data" node of the JSON response.
                    List<OrderInfoBean> beans = JSONUtils.jsonString2Beans(JSONUtils.getNoteJson(response, "data"), OrderInfoBean.class);

                    llyt_no_data.setVisibility(View.GONE);
                    rlv_my_order.setVisibility(View.VISIBLE);
                    if (beans != null && !beans.isEmpty()) {
                        // A refresh adopts the returned list object itself, while load more
                        // appends to it, so a second page of 10 after a first of 10 leaves 20
                        // rows.
                        if (isRefresh) {
                            mOrderInfoBeanList = beans;
                        } else {
                            mOrderInfoBeanList.addAll(beans);
                        }
                        // The adapter is cleared and refilled from the whole list each time, not
                        // sent just the new page.
                        mOrderItemAdapter.clear();
                        mOrderItemAdapter.appendToList(mOrderInfoBeanList);
                    } else {
                        // An empty page during load more keeps the current rows and only shows the
                        // end-of-list toast; an empty reload shows the no-data panel.
                        if (!isRefresh) {
                            ToastUtils.show(mContext, R.string.already_bottom);
                        } else {
                            rlv_my_order.setVisibility(View.GONE);
                            llyt_no_data.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    rlv_my_order.setVisibility(View.GONE);
                    llyt_no_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, String error) {
                closeProgress();
                rlv_my_order.loadMoreComplete();
                rlv_my_order.refreshComplete();

                // Server errors and transport failures both hide the list, even during load more
                // when rows were already shown.
                llyt_no_data.setVisibility(View.VISIBLE);
                rlv_my_order.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                closeProgress();
                rlv_my_order.loadMoreComplete();
                rlv_my_order.refreshComplete();

                llyt_no_data.setVisibility(View.VISIBLE);
                rlv_my_order.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void initView() {

    }

    @Override
    public void onRefresh() {
        // Only the mode and page are reset here; the old rows stay on screen until the response
        // replaces them.
        isRefresh = true;
        currentPage = 1;
        getOrderList();
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The page number advances before the request is sent, whatever its outcome.
        currentPage++;
        getOrderList();
    }

}
