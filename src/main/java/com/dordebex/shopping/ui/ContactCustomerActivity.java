/*
 * Shows the customer service page: a fixed title and one image whose address comes from a server
 * request made when the page starts.
 */
package com.dordebex.shopping.ui;

import android.widget.ImageView;

import butterknife.BindView;

import com.dordebex.shopping.BaseActivity;
import com.dordebex.shopping.R;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.utils.ImageUtils;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.widget.TitleWidget;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * 联系客服
 */
public class ContactCustomerActivity extends BaseActivity {


    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;

    @BindView(R.id.iv_customer_pic)
    ImageView iv_customer_pic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_customer;
    }

    @Override
    protected void initData() {
        twdt_title.setTitle("客服中心");
        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);
        getCustomerPic();
    }

    /**
     * GET request with no parameters; the response's "data" field is used directly as the image
     * path for iv_customer_pic, and an empty response leaves the image unchanged.
     */
    private void getCustomerPic() {
        showProgress();
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_KEFU)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        closeProgress();
                        if (!StringUtils.isEmpty(response)) {
                            String kefuPic = JSONUtils.getNoteJson(response, "data");
                            ImageUtils.getPic(kefuPic, iv_customer_pic, mContext);
                        }
                    }

                    // Errors and network failures only hide the progress indicator; no message is
                    // shown and the image stays as it was.
                    @Override
                    public void onError(int errorCode, String msg) {
                        closeProgress();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        closeProgress();
                    }
                });
    }
}
