/*
 * Shows the user's invite code and promotion QR image. The code is read from shared preferences
 * under "reg_num", while the image address is fetched from the server using the uid and loginkey
 * fields this class inherits, with type "android". The response's "data" string is loaded straight
 * into the image view. Server errors show the server's message, and network failures only close
 * the progress dialog.
 */
package com.dordebex.shopping.ui;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dordebex.shopping.BaseActivity;
import com.dordebex.shopping.R;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.utils.ImageUtils;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.utils.SPUtils;
import com.dordebex.shopping.widget.TitleWidget;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * 我的二维码
 */
public class MyPublicQCodeActivity extends BaseActivity {

    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;
    @BindView(R.id.iv_q_code)
    ImageView iv_q_code;
    @BindView(R.id.tv_q_code)
    TextView tv_q_code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_public_q_code;
    }

    @Override
    protected void initData() {
        twdt_title.setTitle("我的推广二维码");
        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);
        // Defaults to an empty string, so without a stored code the label is shown with nothing
        // after it.
        String yaoqingma = (String) SPUtils.get(mContext, "reg_num", "");
        tv_q_code.setText("我的邀请码：" + yaoqingma);
        getShareInfo();
    }

    private void getShareInfo() {
        showProgress();
        BaseOkHttpClient
                .newBuilder()
                .url(NetUrlUtils.MY_GET_SHARE)
                .addParam("uid", uid)
                .addParam("loginKey", loginkey)
                .addParam("type", "android")
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String strValue) {
                        closeProgress();
                        if (!StringUtils.isEmpty(strValue)) {
                            String data = JSONUtils.getNoteJson(strValue, "data");
                            // The "data" string is used directly as the image address; an empty
                            // value leaves the image view unchanged.
                            if (!StringUtils.isEmpty(data)) {
                                ImageUtils.getPic(data, iv_q_code, mContext);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        closeProgress();
                        // Prefixing "" turns a null msg into text before it reaches toast.
                        toast(""+msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network failures close the dialog without telling the user.
                        closeProgress();
                    }
                });
    }
}
