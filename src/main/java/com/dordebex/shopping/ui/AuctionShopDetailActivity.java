/*
 * Shows one auction item, fetched by the sell ID passed in the launching intent, and keeps its
 * status display current. initData reads the ID and calls getSellInfo, whose success callback
 * parses the item, its carousel images and its sale record into fields, then calls doBanner and
 * refreshUI. refreshUI picks a layout by the item's status string; for statuses "1" and "2" it
 * starts a CountDownTimer whose onFinish advances the status and calls refreshUI again, so the
 * page moves from "1" to "2" to "3" without a new request. Clicks either open the bid record list
 * for the loaded item or fetch a rules notice and open it in a web page.
 */
package com.dordebex.shopping.ui;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.transformer.AccordionTransformer;
import com.dordebex.shopping.BaseActivity;
import com.dordebex.shopping.R;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.AuctionCommodityBean;
import com.dordebex.shopping.bean.BannerBean;
import com.dordebex.shopping.bean.NoticeBean;
import com.dordebex.shopping.bean.SellLogBean;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.utils.ImageUtils;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.utils.ScreenUtils;
import com.dordebex.shopping.utils.TimeTools;
import com.dordebex.shopping.widget.CustomWebView;
import com.dordebex.shopping.widget.TitleWidget;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 拍卖商品详情
 */
public class AuctionShopDetailActivity extends BaseActivity {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.iv_user_photo)
    ImageView iv_user_photo;
    @BindView(R.id.tv_commodity_title)
    TextView tv_commodity_title;
    @BindView(R.id.tv_auction_time)
    TextView tv_auction_time;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_price_description)
    TextView tv_price_description;
    @BindView(R.id.tv_new_price)
    TextView tv_new_price;
    @BindView(R.id.tv_low_price)
    TextView tv_low_price;
    @BindView(R.id.tv_add_price)
    TextView tv_add_price;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_cankao_price)
    TextView tv_cankao_price;
    @BindView(R.id.tv_btn_content)
    TextView tv_btn_content;
    @BindView(R.id.tv_auction_guize)
    TextView tv_auction_guize;
    @BindView(R.id.rlyt_price_record)
    RelativeLayout rlyt_price_record;
    @BindView(R.id.rlyt_auction_guze)
    RelativeLayout rlyt_auction_guze;
    @BindView(R.id.rlyt_go_auction)
    RelativeLayout rlyt_go_auction;
    @BindView(R.id.rlyt_auction_result)
    RelativeLayout rlyt_auction_result;
    @BindView(R.id.llyt_price_info)
    LinearLayout llyt_price_info;
    @BindView(R.id.iv_auction_result)
    ImageView iv_auction_result;

    /**
     * The field name differs from its ID: the binding looks up R.id.custom_view. refreshUI loads
     * the item's contents text into it through loadTextContent.
     */
    @BindView(R.id.custom_view)
    CustomWebView web_view;

    /**
     * Holds the countdown most recently started by refreshUI; each new countdown overwrites the
     * reference, and onDestroy cancels whatever it holds.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Seconds parsed from the item by refreshUI and multiplied by 1000 for the timer; each falls
     * back to 0 when the string is null, non-numeric or beyond int range, and 0 skips the
     * countdown.
     */
    long lostBeginTime = 0;
    long lostEndTime = 0;

    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;

    /**
     * Read from the "sell_id" extra and sent unchanged as the query parameter of the same name;
     * null when the extra is absent.
     */
    private String strSellId;
    /**
     * Reused for every launch of the bid record list.
     */
    private Intent mIntent;

    /**
     * Item parsed from "sell_info"; null until a request succeeds, which is why goPriceRecord and
     * refreshUI both check it first.
     */
    private AuctionCommodityBean mAuctionCommodityBean;
    /**
     * Sale record from "sell_log"; read only in the status "4" branch, which skips the winner row
     * when it is null.
     */
    private SellLogBean mSellLogBean;

    /**
     * Carousel images from "lunbo"; when null or empty, doBanner shows the placeholder image
     * instead.
     */
    private List<BannerBean> mBannerList;
    /**
     * Notices from the last rules request; only the first entry is ever opened.
     */
    private List<NoticeBean> mGongGaoBeanList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_shop_detail;
    }

    @Override
    protected void initData() {
        twdt_title.setTitle("商品详情");
        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);

        // Must be read before getSellInfo, which sends it.
        strSellId = getIntent().getStringExtra("sell_id");

        // Nothing item-specific is shown until the asynchronous response arrives.
        getSellInfo();
    }

    /**
     * The price record row and rlyt_go_auction both open the bid record list, whatever text
     * refreshUI gave the button; the rules row fetches notice type "7" and uses the row's current
     * text as the page title.
     */
    @OnClick({R.id.rlyt_price_record, R.id.rlyt_auction_guze, R.id.rlyt_go_auction})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlyt_price_record:
                goPriceRecord();
                break;
            case R.id.rlyt_auction_guze:
                getNoticeData("7", tv_auction_guize.getText().toString());
                break;
            case R.id.rlyt_go_auction:
                goPriceRecord();
                break;
        }
    }

    /**
     * The running countdown is cancelled with the page, so it no longer updates it.
     */
    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Needs the item loaded by getSellInfo; until then, or after a failed load, it only shows the
     * data error toast. The numeric ID is passed as a string under "sellId", e.g. id 12 becomes
     * "12".
     */
    private void goPriceRecord() {
        if (null != mAuctionCommodityBean) {
            mIntent = new Intent(mContext, PriceRecordListActivity.class);
            mIntent.putExtra("sellId", "" + mAuctionCommodityBean.getId());
            startActivity(mIntent);
        } else {
            toast(R.string.data_error);
        }
    }

    /**
     * GET request with sell_id; each of the three callbacks closes the progress indicator it
     * opened.
     */
    private void getSellInfo() {
        showProgress();
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.INDEX_GET_SELL_INFO)
                .addParam("sell_id", strSellId)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        closeProgress();
                        // An empty body leaves all fields and views as they were.
                        if (!StringUtils.isEmpty(response)) {
                            // Expected shape: "data" holds "sell_info" (the item), "lunbo" (the
                            // carousel list) and "sell_log" (the sale record), each parsed
                            // separately.
                            String dataJson = JSONUtils.getNoteJson(response, "data");
                            String salesJson = JSONUtils.getNoteJson(dataJson, "sell_log");
                            String sellInfoJson = JSONUtils.getNoteJson(dataJson, "sell_info");
                            String bannerJson = JSONUtils.getNoteJson(dataJson, "lunbo");
                            mAuctionCommodityBean = JSONUtils.jsonString2Bean(sellInfoJson, AuctionCommodityBean.class);
                            mBannerList = JSONUtils.jsonString2Beans(bannerJson, BannerBean.class);
                            mSellLogBean = JSONUtils.jsonString2Bean(salesJson,SellLogBean.class);
                            // Both read the fields just assigned, so they must follow the parsing.
                            doBanner();
                            refreshUI();
                        }

                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        closeProgress();
                        // Appending "" turns a null message into the text "null" instead of
                        // passing null to toast.
                        toast(msg + "");
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure only hides the progress indicator; no message is shown
                        // and the page keeps whatever it already had.
                        closeProgress();
                    }
                });
    }

    /**
     * Sets the rows common to every status, then picks a layout by status. A status outside "1" to
     * "5" leaves the status-dependent views untouched. Because it reruns from each timer's
     * onFinish, every branch sets the visibility of the price rows, the result row and the time
     * row itself instead of relying on the previous state.
     */
    private void refreshUI() {
        if (null != mAuctionCommodityBean) {
            tv_start_time.setText("" + mAuctionCommodityBean.getBegin_time());
            tv_end_time.setText("" + mAuctionCommodityBean.getEnd_time());
            tv_cankao_price.setText("￥" + mAuctionCommodityBean.getRefer_price());
            web_view.loadTextContent(mAuctionCommodityBean.getContents());
            tv_commodity_title.setText("" + mAuctionCommodityBean.getTitle());
            // Status "1": price rows plus a countdown to the start.
            if (mAuctionCommodityBean.getStatus().equals("1")) {
                llyt_price_info.setVisibility(View.VISIBLE);
                rlyt_auction_result.setVisibility(View.GONE);
                tv_auction_time.setVisibility(View.VISIBLE);
                tv_new_price.setText("" + mAuctionCommodityBean.getNew_price());
                tv_low_price.setText("" + mAuctionCommodityBean.getBail());
                tv_add_price.setText("" + mAuctionCommodityBean.getRange());
                try {
                    // Read as seconds, e.g. "90" gives a 90 000 ms timer ticking once a second; a
                    // missing or non-numeric value throws here and is treated as 0.
                    lostBeginTime = Integer.valueOf(mAuctionCommodityBean.getLost_begin_time());
                } catch (Exception e) {
                    lostBeginTime = 0;
                }
                // At 0 or below no timer starts and the status stays "1", so the page remains in
                // this branch with a zeroed label.
                if (lostBeginTime > 0) {
                    mCountDownTimer = new CountDownTimer(lostBeginTime * 1000, 1 * 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tv_auction_time.setText("距开始: " + TimeTools.getCountTimeByLong(millisUntilFinished));

                        }

                        @Override
                        public void onFinish() {
                            tv_auction_time.setText("距开始: 00:00:00");
                            // Changing the status before calling refreshUI is what sends it into
                            // the "2" branch, which then counts down lost_end_time as it was
                            // fetched with the page.
                            mAuctionCommodityBean.setStatus("2");
                            refreshUI();
                        }
                    }.start();
                } else {
                    tv_auction_time.setText("距开始: 00:00:00");
                }
                tv_btn_content.setText("我要竞拍");
            } else if ("2".equals(mAuctionCommodityBean.getStatus())) {
                llyt_price_info.setVisibility(View.VISIBLE);
                rlyt_auction_result.setVisibility(View.GONE);
                tv_auction_time.setVisibility(View.VISIBLE);
                tv_new_price.setText("" + mAuctionCommodityBean.getNew_price());
                tv_low_price.setText("" + mAuctionCommodityBean.getBail());
                tv_add_price.setText("" + mAuctionCommodityBean.getRange());
                try {
                    // Same parsing and fallback as lost_begin_time; e.g. "3600" gives a 3 600 000
                    // ms timer.
                    lostEndTime = Integer.valueOf(mAuctionCommodityBean.getLost_end_time());
                } catch (Exception e) {
                    lostEndTime = 0;
                }
                if (lostEndTime > 0) {
                    mCountDownTimer = new CountDownTimer(lostEndTime * 1000, 1 * 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tv_auction_time.setText("竞拍倒计时: " + TimeTools.getCountTimeByLong(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            tv_auction_time.setText("竞拍倒计时: 00:00:00");
                            // The "3" branch starts no timer, so the chain of refreshUI calls
                            // stops here.
                            mAuctionCommodityBean.setStatus("3");
                            refreshUI();
                        }
                    }.start();
                } else {
                    tv_auction_time.setText("竞拍倒计时: 00:00:00");
                }
                tv_btn_content.setText("我要竞拍");
            } else if ("3".equals(mAuctionCommodityBean.getStatus())) {
                llyt_price_info.setVisibility(View.VISIBLE);
                rlyt_auction_result.setVisibility(View.GONE);
                tv_auction_time.setVisibility(View.VISIBLE);

                tv_auction_time.setText("竞拍已结束");
                tv_new_price.setText("" + mAuctionCommodityBean.getNew_price());
                tv_low_price.setText("" + mAuctionCommodityBean.getBail());
                tv_add_price.setText("" + mAuctionCommodityBean.getRange());
                tv_btn_content.setText("查看会场");
            } else if ("4".equals(mAuctionCommodityBean.getStatus())) {
                llyt_price_info.setVisibility(View.GONE);
                rlyt_auction_result.setVisibility(View.VISIBLE);
                tv_auction_time.setVisibility(View.GONE);
                tv_btn_content.setText("查看会场");
                if (null != mSellLogBean) {
                    ImageUtils.getCirclePic(mSellLogBean.getHead_url(), iv_user_photo, mContext);
                    tv_user_name.setText(mSellLogBean.getNickname());
                    // E.g. a price of 350 gives "出价350元，竞购成功".
                    tv_price_description.setText("出价" + mSellLogBean.getPrice() + "元，竞购成功");
                    iv_auction_result.setVisibility(View.VISIBLE);
                }
            } else if ("5".equals(mAuctionCommodityBean.getStatus())) {
                llyt_price_info.setVisibility(View.VISIBLE);
                rlyt_auction_result.setVisibility(View.GONE);
                tv_auction_time.setVisibility(View.GONE);
                tv_new_price.setText("" + mAuctionCommodityBean.getNew_price());
                tv_low_price.setText("" + mAuctionCommodityBean.getBail());
                tv_add_price.setText("" + mAuctionCommodityBean.getRange());
                tv_btn_content.setText("查看会场");
            }
        }
    }

    /**
     * 处理显示图片
     */
    private void doBanner() {
        // Shows the carousel when there is at least one image, otherwise hides it and shows
        // iv_empty; whichever is shown gets the same size.
        if (null != mBannerList && !mBannerList.isEmpty()) {
            iv_empty.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            banner.setImages(mBannerList);
            // Full screen width at a 7:4 ratio, e.g. a width of 1080 gives a height of 1080 * 400
            // / 700 = 617 px after integer division.
            ViewGroup.LayoutParams bannerLayoutParams = banner.getLayoutParams();
            bannerLayoutParams.width = ScreenUtils.getScreenWidth(mContext);
            bannerLayoutParams.height = ScreenUtils.getScreenWidth(mContext) * 400 / 700;
            banner.setLayoutParams(bannerLayoutParams);
            // The list must hold BannerBean objects, since this loader casts each entry to
            // BannerBean.
            banner.setImageLoader(new GlideImageLoader());
            // Accordion page transition, circle indicator and a 5000 ms auto-advance; start()
            // follows every setting.
            banner.setBannerAnimation(AccordionTransformer.class);
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setDelayTime(5000);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
            iv_empty.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams emptyLayoutParams = iv_empty.getLayoutParams();
            emptyLayoutParams.width = ScreenUtils.getScreenWidth(mContext);
            emptyLayoutParams.height = ScreenUtils.getScreenWidth(mContext) * 400 / 700;
            iv_empty.setLayoutParams(emptyLayoutParams);
        }
    }

    private class GlideImageLoader extends ImageLoader {

        /**
         * path is one entry of mBannerList, so any other type would fail the cast. FIT_XY
         * stretches the image to fill the 7:4 banner, and R.mipmap.default_banner is passed as the
         * fallback image.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String imgURI = ((BannerBean) path).getImgurl();
            ImageUtils.getPic(imgURI, imageView, context, R.mipmap.default_banner);
        }
    }


    /**
     * Fetches notices of the given type and opens the first one's contents in
     * NormalWebViewActivity, using title as the page title.
     */
    private void getNoticeData(String noticeType, String title) {
        showProgress();
        BaseOkHttpClient.newBuilder()
                .addParam("type", noticeType)
                .url(NetUrlUtils.INDEX_GET_NOTICE)
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        closeProgress();
                        if (!StringUtils.isEmpty(response)) {
                            // An empty or unparseable notice list throws inside this block; no
                            // page opens and a data error is shown.
                            try {
                                String noticeJson = JSONUtils.getNoteJson(response, "data");
                                mGongGaoBeanList = JSONUtils.jsonString2Beans(noticeJson, NoticeBean.class);
                                Intent noticeIntent = new Intent(mContext, NormalWebViewActivity.class);
                                // The notice text travels in the "url" extra, flagged by
                                // isHtmlText set to true; any notices after index 0 are ignored.
                                noticeIntent.putExtra("url", mGongGaoBeanList.get(0).getContents());
                                noticeIntent.putExtra("isHtmlText", true);
                                noticeIntent.putExtra("title", title);
                                noticeIntent.putExtra("isShowTitle", true);
                                startActivity(noticeIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                toast(R.string.data_error);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        closeProgress();
                        // Same handling as getSellInfo: the server message is shown, and null
                        // becomes the text "null".
                        toast(msg + "");
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        closeProgress();
                    }
                });
    }


}
