/*
 * Changes the account password. modifyPwd checks the three inputs in order and stops at the first
 * problem with its own toast. If all checks pass, it posts the old and new passwords to
 * MY_UP_PASSWORD along with uid and loginkey. On success it shows the server's message and closes
 * the screen; a server error shows its message and keeps the inputs.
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
 * 修改密码
 * <p>
 * 输入原密码与两次新密码 校验通过后提交 成功后提示并关闭页面
 */
public class PwdModifyActivity extends BaseActivity {

    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;
    @BindView(R.id.edt_old_pwd)
    EditText edt_old_pwd;
    @BindView(R.id.edt_new_pwd)
    EditText edt_new_pwd;
    @BindView(R.id.edt_two_pwd)
    EditText edt_two_pwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_modify;
    }

    @Override
    protected void initData() {
        twdt_title.setTitle("修改密码");
        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);
    }

    @OnClick({R.id.rlyt_save})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rlyt_save:
                modifyPwd();
                break;
        }
    }

    private void modifyPwd() {
        // All three inputs are trimmed, so spaces at either end are not part of what is compared
        // or sent.
        String oldPassword = edt_old_pwd.getText().toString().trim();
        String password = edt_new_pwd.getText().toString().trim();
        String twoPassword = edt_two_pwd.getText().toString().trim();
        if (StringUtils.isEmpty(oldPassword)) {
            toast("请输入原密码");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            toast("请输入新密码");
            return;
        }
        if (StringUtils.isEmpty(twoPassword)) {
            toast("请重新输入新密码");
            return;
        }
        // The match test runs only after all three inputs are non-empty. For example, new "abc123"
        // with repeat "abc124" stops here with no request. Only the new password is sent; the
        // repeat is used for this check alone.
        if (!password.equals(twoPassword)) {
            toast("您两次输入的密码不一致，请重新输入");
            return;
        }

        showProgress();
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_UP_PASSWORD)
                .addParam("uid", uid)
                .addParam("loginKey", loginkey)
                .addParam("old_password", oldPassword)
                .addParam("password", password)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        closeProgress();
                        toast("" + JSONUtils.getNoteJson(result, "msg"));
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A server error leaves the screen open with the typed passwords in place.
                        closeProgress();
                        toast("" + msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On a network failure only the dialog closes, and the inputs stay filled
                        // for another try.
                        closeProgress();
                    }
                });
    }
}
