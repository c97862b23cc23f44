/*
 * Shows one item's detail page for the id passed in the "id" intent extra. getIntegralShopDetail
 * requests it, splits the response's "data" object into "goods" (one bean) and "lunbo" (the banner
 * list), stores both in fields, and then calls refreshUI to fill the text views and the banner.
 * The bottom click area reads the same stored bean to open OrderPayActivity, so it does nothing
 * until a response has been parsed. A user who is not logged in gets the verification dialog
 * instead of the order screen.
 */
package com.dordebex.shopping.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.dordebex.shopping.bean.BannerBean;
import com.dordebex.shopping.bean.IntegralCommodityBean;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.utils.ImageUtils;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.utils.LoginCheckUtils;
import com.dordebex.shopping.utils.ScreenUtils;
import com.dordebex.shopping.widget.CustomWebView;
import com.dordebex.shopping.widget.TitleWidget;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class IntegralShopDetailActivity extends BaseActivity {

    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.tv_commodity_title)
    TextView tv_commodity_title;
    @BindView(R.id.tv_jifen)
    TextView tv_jifen;
    @BindView(R.id.tv_commodity_count)
    TextView tv_commodity_count;
    @BindView(R.id.tv_caizhi)
    TextView tv_caizhi;
    @BindView(R.id.tv_cankao_price)
    TextView tv_cankao_price;
    @BindView(R.id.custom_view)
    CustomWebView custom_view;
    @BindView(R.id.rlyt_go_auction)
    RelativeLayout rlyt_go_auction;

    /**
     * Banner items from the "lunbo" array; null until a successful response arrives, and a null or
     * empty list makes doBanner show the placeholder image instead of the banner.
     */
    private List<BannerBean> mBannerList;
    /**
     * Item parsed from "goods"; stays null until the request succeeds, and onClick ignores taps
     * while it is null.
     */
    private IntegralCommodityBean mIntegralCommodityBean;
    /**
     * Read from the intent before the request is built and sent unchanged as the "id" parameter,
     * so a missing extra sends a null id.
     */
    String strId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_shop_detail;
    }

    @Override
    protected void initData() {
        twdt_title.setTitle("商品详情");
        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);
        strId = getIntent().getStringExtra("id");
        getIntegralShopDetail();
    }

    private void getIntegralShopDetail() {
        // Each of the three callback paths calls closeProgress, so the dialog never stays open
        // after the request ends.
        showProgress();
        BaseOkHttpClient
                .newBuilder()
                .url(NetUrlUtils.JIFEN_GET_JIFEN_INFO)
                .addParam("id", strId)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String strValue) {
                        closeProgress();
                        if (!StringUtils.isEmpty(strValue)) {
                            // The response is read in two steps: first the "data" node, then its
                            // "goods" and "lunbo" children, which are parsed into a bean and a
                            // list respectively.
                            String strdata = JSONUtils.getNoteJson(strValue, "data");
                            String strGoods = JSONUtils.getNoteJson(strdata, "goods");
                            String strlunbo = JSONUtils.getNoteJson(strdata, "lunbo");
                            mIntegralCommodityBean = JSONUtils.jsonString2Bean(strGoods,
                                    IntegralCommodityBean.class);
                            mBannerList = JSONUtils.jsonString2Beans(strlunbo, BannerBean.class);
                            // Runs only for a non-empty body; on error or failure the views keep
                            // whatever the layout defines.
                            refreshUI();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Server errors only close the progress dialog; no message is shown to the
                        // user.
                        closeProgress();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        closeProgress();
                    }
                });
    }

    private void refreshUI() {
        // The banner is set up even when the bean failed to parse, so images can appear without
        // any text.
        doBanner();

        if (mIntegralCommodityBean != null) {
            // Concatenating with "" hands setText a String whatever the getter returns, so an int
            // value is never taken as a resource id.
            tv_commodity_title.setText("" + mIntegralCommodityBean.getName());
            // Joins the two amounts with a plus sign, e.g. getJifen 100 and getPrice 9.9 give
            // "积分：100+9.9元".
            tv_jifen.setText("积分：" + mIntegralCommodityBean.getJifen() + "+" + mIntegralCommodityBean.getPrice() + "元");
            tv_commodity_count.setText("" + mIntegralCommodityBean.getCategory());
            tv_cankao_price.setText("" + mIntegralCommodityBean.getRefer_price());
            tv_caizhi.setText("" + mIntegralCommodityBean.getSpec());
            custom_view.loadTextContent(mIntegralCommodityBean.getContents());
        }
    }

    private void doBanner() {
        // A null or empty list hides the banner and shows iv_empty, sized exactly like the banner
        // so the page layout does not shift.
        if (mBannerList == null || mBannerList.isEmpty()) {
            banner.setVisibility(View.GONE);
            iv_empty.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = iv_empty.getLayoutParams();
            lp.width = ScreenUtils.getScreenWidth(mContext);
            // Height is a 700:400 box based on screen width; multiplying before dividing keeps
            // integer precision, e.g. 1080 * 400 / 700 = 617.
            lp.height = ScreenUtils.getScreenWidth(mContext) * 400 / 700;
            iv_empty.setLayoutParams(lp);
        } else {
            iv_empty.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = banner.getLayoutParams();
            lp.width = ScreenUtils.getScreenWidth(mContext);
            lp.height = ScreenUtils.getScreenWidth(mContext) * 400 / 700;
            // Both branches size their view the same way, so swapping the banner for the
            // placeholder keeps the content below it in place.
            banner.setLayoutParams(lp);
            // 通过传递图片集合设置轮播的各个图片。
            banner.setImages(mBannerList);
            // 设置图片加载器，传递Context和用于展示图片的ImageView
            banner.setImageLoader(new GlideImageLoader());
            // 设置轮播动画类型，AccordionTransformer是一种两个页面折叠式的动画
            banner.setBannerAnimation(AccordionTransformer.class);
            // 设置轮播页面指示器效果
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            // 设置轮播时间
            banner.setDelayTime(5000);
            // 加载数据完成
            banner.start();
        }
    }

    @OnClick(R.id.rlyt_go_auction)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlyt_go_auction:
                // Login is checked before the data check, so a logged-out user sees the dialog
                // even if the item has not loaded yet.
                if (LoginCheckUtils.checkUserIsLogin(mContext)) {
                    if (mIntegralCommodityBean == null) {
                        // Leaves the switch without starting anything while the detail is still
                        // loading or failed to load.
                        break;
                    }
                    Intent intent = new Intent(mContext, OrderPayActivity.class);
                    intent.putExtra("id", mIntegralCommodityBean.getId());
                    // The literal "2" is passed to OrderPayActivity as its "type" extra, alongside
                    // the item's own id rather than strId.
                    intent.putExtra("type", "2");
                    startActivity(intent);
                } else {
                    LoginCheckUtils.showYanZhengDialog(mContext);
                }
                break;
        }
    }

    /**
     * Banner image loader; each item the banner passes in is one of the BannerBean objects given
     * to setImages, not a URL.
     */
    private class GlideImageLoader extends ImageLoader {
        /**
         * 自定义图片的加载
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // FIT_XY stretches the picture to fill the fixed 700:400 box whatever its own aspect
            // ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The cast relies on the banner being fed only BannerBean items; default_banner is
            // passed to getPic along with the image address.
            ImageUtils.getPic(((BannerBean) path).getImgurl(), imageView, context, R.mipmap.default_banner);
        }
    }
}
