/*
 * Shows the bid records for one auction item, whose id comes from the "sellId" intent extra, and
 * lets a logged-in user place a bid. A CountDownTimer ticks every second, and a tick starts a
 * request only when isRequestEnd shows that the previous request has finished; each callback sets
 * the flag back to true. The first successful response with item data fills the list and gives the
 * item to the adapter. Later responses add new records on top while the status is "2", and stop
 * the timer for any other status. strLastId carries each response's last_id into the next request.
 */
package com.dordebex.shopping.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dordebex.shopping.BaseActivity;
import com.dordebex.shopping.R;
import com.dordebex.shopping.adapter.SellLogListAdapter;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.SellBean;
import com.dordebex.shopping.bean.SellLogBean;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.utils.LoginCheckUtils;
import com.dordebex.shopping.utils.OnClickEventUtils;
import com.dordebex.shopping.utils.SPUtils;
import com.dordebex.shopping.widget.TitleWidget;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

public class PriceRecordListActivity extends BaseActivity {

    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;
    @BindView(R.id.rlv_price_content)
    XRecyclerView rlv_price_content;
    @BindView(R.id.view_no_data)
    View view_no_data;
    @BindView(R.id.rlyt_go_auction)
    RelativeLayout rlyt_go_auction;

    /**
     * Holds only the records from the first load; later records go straight into the adapter
     * through appendToTopList.
     */
    private LinkedList<SellLogBean> mSellLogBeanList;
    private SellLogListAdapter mSellLogListAdapter;

    //第一次进入退出的标记
    private boolean isFirstEnter = true;
    //请求状态图，默认请求结束
    private boolean isRequestEnd = true;
    private String strSellId;//拍品id
    //拍品详情
    private SellBean mSellBean;

    private Intent mIntent;
    /**
     * Sent as last_id; it is replaced by every non-empty successful response, even one without
     * item data.
     */
    private String strLastId = "0";//初始值

    private CountDownTimer mCountDownTimer;
    /**
     * With Long.MAX_VALUE the timer never finishes in practice, and onFinish is empty, so polling
     * ends only through cancel.
     */
    private long MAX_TIME = Long.MAX_VALUE;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_price_record_list;
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void initData() {
        strSellId = getIntent().getStringExtra("sellId");
        twdt_title.setTitle("出价记录");
        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_price_content.setLayoutManager(manager);
        // The pool is configured after it is attached; that still takes effect because the view
        // holds the same object. It keeps up to 20 spare rows of view type 1.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        rlv_price_content.setRecycledViewPool(pool);
        //设置缓冲池
        pool.setMaxRecycledViews(1, 20);
        rlv_price_content.setItemAnimator(new DefaultItemAnimator());
        //创建Adapter
        mSellLogListAdapter = new SellLogListAdapter(this);
        rlv_price_content.setAdapter(mSellLogListAdapter);

        if (mSellLogBeanList == null) {
            mSellLogBeanList = new LinkedList<>();
        }
        mSellLogBeanList.clear();

        // Example: if a request takes 2.5 s, the two ticks during it find isRequestEnd false and
        // do nothing, and the first tick after the callback starts the next request, so requests
        // never overlap.
        mCountDownTimer = new CountDownTimer(MAX_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isRequestEnd) {
                    isRequestEnd = false;
                    //只调用服务器成功才刷新
                    getPriceRecordList();
                }
            }

            @Override
            public void onFinish() {
            }
        };
        mCountDownTimer.start();

        // Both gestures are off, so the list changes only through polling.
        rlv_price_content.setLoadingMoreEnabled(false);
        rlv_price_content.setPullRefreshEnabled(false);
    }


    @OnClick({R.id.rlyt_go_auction})
    public void OnClick(View v) {
        //快速点击控制
        if (OnClickEventUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rlyt_go_auction://立即出价
                //判断是否登录
                if (LoginCheckUtils.checkUserIsLogin(mContext)) {
                    //已登录
                    submitAuction();
                } else {
                    //未登录
                    LoginCheckUtils.showYanZhengDialog(mContext);
                }
                break;
        }
    }

    /**
     * Sends the stored uid and loginkey with the item id. Success shows the response's msg field,
     * onError shows the error text, and onFailure shows a fixed server-error string. The list is
     * not refreshed here; a new bid shows up through the next poll.
     */
    private void submitAuction() {
        uid = (String) SPUtils.get(mContext, "uid", "");
        loginkey = (String) SPUtils.get(mContext, "loginkey", "");
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.INDEX_SET_SELL)
                .addParam("uid", uid)
                .addParam("loginKey", loginkey)
                .addParam("sell_id", strSellId)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (!StringUtils.isEmpty(result)) {
                            String msgJson = JSONUtils.getNoteJson(result, "msg");
                            // Appending "" turns a null msg into the text "null" rather than
                            // passing null to toast.
                            toast(msgJson + "");

                        }
                    }

                    @Override
                    public void onError(int code, String jsonMsg) {
                        toast(jsonMsg + "");
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        toast(R.string.sever_error);
                    }
                });
    }


    /**
     * 获取出价记录
     */
    private void getPriceRecordList() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.INDEX_GET_SELL_LOG)
                .addParam("sell_id", strSellId)
                .addParam("last_id", strLastId)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String result) {
                        if (!StringUtils.isEmpty(result)) {
                            // last_id, sell_log and sell are all read from the same data object;
                            // strLastId is updated before it is known whether item data exists.
                            String dataJson = JSONUtils.getNoteJson(result, "data");
                            strLastId = JSONUtils.getNoteJson(dataJson, "last_id");
                            String sellLogJson = JSONUtils.getNoteJson(dataJson, "sell_log");
                            String sellDataJson = JSONUtils.getNoteJson(dataJson, "sell");
                            mSellBean = JSONUtils.jsonString2Bean(sellDataJson, SellBean.class);

                            List<SellLogBean> sellLogBeanList = JSONUtils.jsonString2Beans(sellLogJson, SellLogBean.class);

                            // Without item data, none of the list or timer logic runs, but the
                            // empty-view check below still does.
                            if (mSellBean != null) {
                                //得到拍品信息
                                if (isFirstEnter) {
                                    //首次进入页面
                                    isFirstEnter = false;
                                    // The rows bound later read the sell bean, so it is set even
                                    // when the first load has no records.
                                    mSellLogListAdapter.setSellBean(mSellBean);
                                    // On the first load the adapter is cleared and refilled from
                                    // mSellLogBeanList; an empty first batch leaves the adapter
                                    // untouched.
                                    if (sellLogBeanList != null && !sellLogBeanList.isEmpty()) {
                                        mSellLogBeanList.addAll(sellLogBeanList);
                                        //清除Adapter数据缓存
                                        mSellLogListAdapter.clear();
                                        mSellLogListAdapter.appendToList(mSellLogBeanList);
                                    }
                                } else {
                                    //再次请求数据
                                    if (mSellBean.getStatus().equals("2")) {
                                        //预展状态中 随时刷新
                                        rlyt_go_auction.setVisibility(View.VISIBLE);

                                        if (sellLogBeanList != null && !sellLogBeanList.isEmpty()) {
                                            // Resets is_max to "2" on every row already shown
                                            // before the new batch is added, so only rows from the
                                            // new batch can keep another value.
                                            for (int i = 0; i < mSellLogListAdapter.getList().size(); i++) {
                                                mSellLogListAdapter.getList().get(i).setIs_max("2");
                                            }
                                            Log.e(PriceRecordListActivity.class.getSimpleName(), "我执行了" + sellLogBeanList.get(sellLogBeanList.size() - 1).getPrice());
                                            mSellLogListAdapter.appendToTopList(sellLogBeanList);
                                        }
                                    } else if ("3".equals(mSellBean.getStatus()) || "4".equals(mSellBean.getStatus()) || "5".equals(mSellBean.getStatus())) {
                                        //如果拍品已完结 取消定时器
                                        //隐藏立即出价按钮
                                        rlyt_go_auction.setVisibility(View.GONE);
                                        //拍品完结取消定时器
                                        mCountDownTimer.cancel();
                                    } else {
                                        //竞拍状态中，以提出请求，请后不推送数据
                                        rlyt_go_auction.setVisibility(View.VISIBLE);
                                        // Unlike status "2", this branch also stops polling, so no
                                        // more records arrive after it.
                                        mCountDownTimer.cancel();
                                    }
                                }
                            }
                            // Visibility follows the adapter's list, which holds the first load
                            // and the records added later with appendToTopList.
                            if (!mSellLogListAdapter.getList().isEmpty()) {
                                rlv_price_content.setVisibility(View.VISIBLE);
                                view_no_data.setVisibility(View.GONE);
                            } else {
                                rlv_price_content.setVisibility(View.GONE);
                                view_no_data.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty body shows the no-data view even if records from earlier
                            // polls are in the list.
                            rlv_price_content.setVisibility(View.GONE);
                            view_no_data.setVisibility(View.VISIBLE);
                        }
                        // Opens the gate for the next tick; onError and onFailure open it too.
                        isRequestEnd = true;
                    }

                    @Override
                    public void onError(int code, String jsonMsg) {
                        // Errors hide the list even when it already has records; the timer keeps
                        // running, so the next tick retries.
                        rlv_price_content.setVisibility(View.GONE);
                        view_no_data.setVisibility(View.VISIBLE);
                        isRequestEnd = true;
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        rlv_price_content.setVisibility(View.GONE);
                        view_no_data.setVisibility(View.VISIBLE);
                        isRequestEnd = true;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks, which touch views and send requests, once the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
