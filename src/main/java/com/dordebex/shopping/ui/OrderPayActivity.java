/*
 * Loads the order to pay once with PAY_SET_ORDER in getOrderInfo, which stores orderId.
 * getAddressList runs on every onResume and stores the chosen address in mAddressInfoBean. goPay
 * needs both values before it sends PAY_ORDER_PAY. The order and address loads run independently,
 * so either one may finish first, and each fills only its own part of the screen.
 */
package com.dordebex.shopping.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordebex.shopping.BaseActivity;
import com.dordebex.shopping.R;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.AddressInfoBean;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.utils.ImageUtils;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.widget.TitleWidget;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 订单支付
 * <p>
 * Extras: "id" (String) and "type" (String): "1" pays the balance of an auction order whose id is
 * given, "2" exchanges the points good whose id is given. PAY_SET_ORDER gives the order to pay;
 * the default (or first) address is shown and sent with PAY_ORDER_PAY. Success opens
 * OrderPayResultActivity with the extras "money" and "jifen".
 */
public class OrderPayActivity extends BaseActivity {

    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;
    @BindView(R.id.tv_address_name)
    TextView tv_address_name;
    @BindView(R.id.tv_address_detail)
    TextView tv_address_detail;
    @BindView(R.id.tv_address_hint)
    TextView tv_address_hint;
    @BindView(R.id.iv_goods_pic)
    ImageView iv_goods_pic;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_pay_amount)
    TextView tv_pay_amount;

    /**
     * Both are passed unchanged as "id" and "type" to PAY_SET_ORDER; type also picks the price
     * format in getOrderInfo.
     */
    private String id;
    private String type;
    /**
     * Starts empty, so goPay does nothing until PAY_SET_ORDER has returned an id.
     */
    private String orderId = "";
    /**
     * Null until an address list with at least one entry arrives, and reset to null at the start
     * of every load. goPay and showAddress both test it.
     */
    private AddressInfoBean mAddressInfoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void initData() {
        twdt_title.setTitle("确认订单");
        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        // Runs once per screen; unlike the address, the order is not reloaded on resume.
        getOrderInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on return from the address list, where the default address may have changed.
        getAddressList();
    }

    /**
     * 获取待支付订单信息
     */
    private void getOrderInfo() {
        showProgress();
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PAY_SET_ORDER)
                .addParam("uid", uid)
                .addParam("loginKey", loginkey)
                .addParam("id", id)
                .addParam("type", type)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        closeProgress();
                        String data = JSONUtils.getNoteJson(result, "data");
                        // Without "data", orderId stays empty, so the pay button has no effect.
                        if (StringUtils.isEmpty(data)) {
                            return;
                        }
                        // The id from this response, not the incoming extra, is what PAY_ORDER_PAY
                        // receives as order_id.
                        orderId = JSONUtils.getNoteJson(data, "id");
                        tv_goods_name.setText(JSONUtils.getNoteJson(data, "name"));
                        ImageUtils.getPic(JSONUtils.getNoteJson(data, "img"), iv_goods_pic, mContext, R.mipmap.default_commodity);
                        String amount;
                        // Type "2" shows points plus cash: jifen 500 and money 10 give 500积分+10元.
                        // Any other type, including null, shows ¥ followed by the money, such as
                        // ¥10.
                        if ("2".equals(type)) {
                            amount = JSONUtils.getNoteJson(data, "jifen") + "积分+" + JSONUtils.getNoteJson(data, "money") + "元";
                        } else {
                            amount = "¥" + JSONUtils.getNoteJson(data, "money");
                        }
                        tv_goods_price.setText(amount);
                        // The same amount text fills both the price line and the amount-due line.
                        tv_pay_amount.setText("应付：" + amount);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        closeProgress();
                        toast("" + msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        closeProgress();
                    }
                });
    }

    /**
     * 收货地址：默认地址，没有默认时取第一个
     */
    private void getAddressList() {
        // Only page 1 is requested, so the address is chosen from that page's entries alone.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_GET_ADDR_LIST)
                .addParam("uid", uid)
                .addParam("loginKey", loginkey)
                .addParam("page", "1")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        String data = JSONUtils.getNoteJson(result, "data");
                        List<AddressInfoBean> list = JSONUtils.jsonString2Beans(data, AddressInfoBean.class);
                        // Reset first, so an address removed from the address list is no longer
                        // used for payment.
                        mAddressInfoBean = null;
                        if (list != null && !list.isEmpty()) {
                            // The first entry is the fallback, and the loop replaces it with the
                            // first entry whose is_default is "1". For example, from [A,
                            // B(default), C] it picks B, and from [A, B] it picks A.
                            mAddressInfoBean = list.get(0);
                            for (AddressInfoBean bean : list) {
                                if ("1".equals(bean.getIs_default())) {
                                    mAddressInfoBean = bean;
                                    break;
                                }
                            }
                        }
                        showAddress();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // An error keeps whatever address was chosen before.
                        toast("" + msg);
                    }

                    // A network failure leaves the previous address and its display unchanged.
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }

    private void showAddress() {
        // With no address, only the hint shows. Otherwise the name and phone appear on one line
        // and the city and street on the next.
        if (mAddressInfoBean == null) {
            tv_address_hint.setVisibility(View.VISIBLE);
            tv_address_name.setVisibility(View.GONE);
            tv_address_detail.setVisibility(View.GONE);
        } else {
            tv_address_hint.setVisibility(View.GONE);
            tv_address_name.setVisibility(View.VISIBLE);
            tv_address_detail.setVisibility(View.VISIBLE);
            tv_address_name.setText(mAddressInfoBean.getName() + "  " + mAddressInfoBean.getTel());
            tv_address_detail.setText(mAddressInfoBean.getCity() + " " + mAddressInfoBean.getAddr());
        }
    }

    @OnClick({R.id.rlyt_address, R.id.rlyt_pay})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlyt_address:
                // Opens the address list. Coming back triggers onResume, which reloads the
                // address.
                startActivity(new Intent(mContext, AddressListActivity.class));
                break;
            case R.id.rlyt_pay:
                goPay();
                break;
        }
    }

    private void goPay() {
        // Taps are ignored without a message until the order has loaded, while a missing address
        // gets a toast instead.
        if (StringUtils.isEmpty(orderId)) {
            return;
        }
        if (mAddressInfoBean == null) {
            toast("请添加收货地址");
            return;
        }

        showProgress();
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PAY_ORDER_PAY)
                .addParam("uid", uid)
                .addParam("loginKey", loginkey)
                .addParam("order_id", orderId)
                .addParam("addr_id", mAddressInfoBean.getId())
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        closeProgress();
                        // The result screen receives "money" and "jifen" as strings and shows an
                        // empty value as 0. finish then closes this screen, so back from the
                        // result skips it.
                        String data = JSONUtils.getNoteJson(result, "data");
                        Intent intent = new Intent(mContext, OrderPayResultActivity.class);
                        intent.putExtra("money", JSONUtils.getNoteJson(data, "money"));
                        intent.putExtra("jifen", JSONUtils.getNoteJson(data, "jifen"));
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // lessmoney (with OkHttpManager's top-up dialog) and lessjifen come here.
                        closeProgress();
                        toast("" + msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure only closes the dialog.
                        closeProgress();
                    }
                });
    }
}
