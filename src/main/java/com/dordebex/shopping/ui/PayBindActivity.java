/*
 * Screen that loads activity_pay_bind and sets its title bar to a back icon with the title "支付绑定";
 * no other behaviour is defined here.
 */
package com.dordebex.shopping.ui;

import butterknife.BindView;

import com.dordebex.shopping.BaseActivity;
import com.dordebex.shopping.R;
import com.dordebex.shopping.widget.TitleWidget;

public class PayBindActivity extends BaseActivity {


    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_bind;
    }

    @Override
    protected void initData() {
        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);
        twdt_title.setTitle("支付绑定");
    }
}
