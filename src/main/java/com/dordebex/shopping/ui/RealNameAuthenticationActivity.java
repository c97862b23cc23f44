/*
 * Screen where the user enters a real name and an ID card number for real-name verification.
 * initData sets up the title bar. A click on the submit area reaches OnClick, which calls submit.
 * submit checks the inputs locally, sends them with uid and loginkey as a GET request, and reports
 * the outcome in a toast.
 */
package com.dordebex.shopping.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordebex.shopping.BaseActivity;
import com.dordebex.shopping.R;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.widget.TitleWidget;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * 实名认证
 * <p>
 * 填写真实姓名与身份证号 提交后提示结果并关闭页面
 */
public class RealNameAuthenticationActivity extends BaseActivity {

    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;
    @BindView(R.id.edt_real_name)
    EditText edt_real_name;
    @BindView(R.id.edt_id_card)
    EditText edt_id_card;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    protected void initData() {
        twdt_title.setTitle("实名认证");
        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);
    }

    @OnClick({R.id.rlyt_submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlyt_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Both fields are trimmed, so input of only spaces counts as empty. The name is checked
        // first, so one attempt shows at most one prompt.
        String name = edt_real_name.getText().toString().trim();
        String card = edt_id_card.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            toast("请输入真实姓名");
            return;
        }
        if (StringUtils.isEmpty(card)) {
            toast("请输入身份证号");
            return;
        }

        // The progress indicator opened here is closed in each of the three callbacks, whichever
        // way the request ends.
        showProgress();
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_SET_CARD)
                .addParam("uid", uid)
                .addParam("loginKey", loginkey)
                .addParam("name", name)
                .addParam("card", card)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        closeProgress();
                        // The screen closes after showing the server's "msg" field. getNoteJson
                        // gives "" when that key is missing.
                        toast("" + JSONUtils.getNoteJson(result, "msg"));
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        closeProgress();
                        toast("" + msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure only hides the progress: no message is shown and the
                        // screen stays open for another try.
                        closeProgress();
                    }
                });
    }
}
