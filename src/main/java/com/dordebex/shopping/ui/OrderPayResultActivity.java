/*
 * Shows the outcome of a successful payment from the "money" and "jifen" extras and offers two
 * exits, each of which finishes this screen: one to the order list and one to the main screen. No
 * request is made, and the success text is fixed.
 */
package com.dordebex.shopping.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordebex.shopping.BaseActivity;
import com.dordebex.shopping.MainActivity;
import com.dordebex.shopping.R;
import com.dordebex.shopping.widget.TitleWidget;
import com.mirinor.commonutil.utils.StringUtils;

/**
 * 支付结果
 * <p>
 * Extras "money" and "jifen" (String) from OrderPayActivity. 查看订单 opens the 待发货 orders,
 * 返回首页 the home tab.
 */
public class OrderPayResultActivity extends BaseActivity {

    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;
    @BindView(R.id.iv_pay_result_pic)
    ImageView iv_pay_result_pic;
    @BindView(R.id.tv_pay_result_description)
    TextView tv_pay_result_description;
    @BindView(R.id.tv_pay_jine)
    TextView tv_pay_jine;
    @BindView(R.id.tv_get_jinfen)
    TextView tv_get_jinfen;
    @BindView(R.id.rlyt_chakan_order)
    RelativeLayout rlyt_chakan_order;
    @BindView(R.id.tv_btn_content)
    TextView tv_btn_content;
    @BindView(R.id.rlyt_back_main)
    RelativeLayout rlyt_back_main;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay_result;
    }

    @Override
    protected void initData() {
        twdt_title.setTitle("支付结果");
        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);
        // An empty value for either extra shows 0. For example, money "25.00" shows 支付金额(元)：25.00,
        // and an empty jifen shows 积分：0.
        String money = getIntent().getStringExtra("money");
        String jifen = getIntent().getStringExtra("jifen");
        tv_pay_result_description.setText("支付成功，我们将尽快为您发货");
        tv_pay_jine.setText("支付金额(元)：" + (StringUtils.isEmpty(money) ? "0" : money));
        tv_get_jinfen.setText("积分：" + (StringUtils.isEmpty(jifen) ? "0" : jifen));
        tv_btn_content.setText("查看订单");
    }

    @OnClick({R.id.rlyt_chakan_order, R.id.rlyt_back_main})
    public void OnClick(View view) {
        // One Intent variable serves both branches. Each branch builds its own target and passes
        // an int "index" extra.
        Intent intent;
        switch (view.getId()) {
            case R.id.rlyt_chakan_order:
                intent = new Intent(mContext, MyOrderStateListActivity.class);
                intent.putExtra("index", 1); //待发货
                startActivity(intent);
                // Finishing after startActivity drops this screen from the back stack, so back
                // from the next screen does not return here.
                finish();
                break;
            case R.id.rlyt_back_main:
                intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("index", 0);
                startActivity(intent);
                finish();
                break;
        }
    }
}
