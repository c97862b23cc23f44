/*
 * Drives a phone-number registration screen: one click handler routes taps to an SMS code request,
 * a user protocol lookup, a checkbox toggle, or the registration submit. After a non-empty reply
 * to the SMS request, a background thread counts the shared volatile count field down once per
 * second. It posts label updates to the UI thread and keeps the send row disabled until the last
 * pass, while onDestroy zeroes count so that loop ends. Registration validates the five inputs and
 * the protocol flag in order, then posts them. When the reply parses into a user object, it saves
 * it, starts MainActivity, calls ActivityManagerUtils.stopAll() and finishes itself.
 */
package com.dordebex.shopping.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordebex.shopping.BaseActivity;
import com.dordebex.shopping.MainActivity;
import com.dordebex.shopping.R;
import com.dordebex.shopping.api.Constants;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.NoticeBean;
import com.dordebex.shopping.bean.UserInfoBean;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.utils.ActivityManagerUtils;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.utils.PublicMethodUtil;
import com.dordebex.shopping.widget.TitleWidget;
import com.mirinor.commonutil.utils.InputCheckUtil;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 注册页面
 * <p>
 * 填入手机号码可获取验证码 发送成功后提示 一分钟后可重发验证码
 * 输入验证码、两次密码与邀请码 校验通过后提交注册
 * 获得用户信息 将用户信息保存 并跳转至主页面
 */
public class RegisterActivity extends BaseActivity {


    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;
    @BindView(R.id.edt_v_code)
    EditText edt_v_code;
    @BindView(R.id.edt_pwd)
    EditText edt_pwd;
    @BindView(R.id.edt_two_pwd)
    EditText edt_two_pwd;
    @BindView(R.id.edt_yq_code)
    EditText edt_yq_code;
    @BindView(R.id.tv_get_yanzhengma)
    TextView tv_get_yanzhengma;
    @BindView(R.id.rlyt_look_user_protocol)
    RelativeLayout rlyt_look_user_protocol;
    @BindView(R.id.rlyt_get_yanzhengma)
    RelativeLayout rlyt_get_yanzhengma; //获取验证码

    @BindView(R.id.iv_select_state)
    ImageView iv_select_state; //选中状态

    private Intent mIntent;
    /**
     * Written by both the countdown thread and the UI thread (onDestroy), hence volatile; the
     * thread resets it to 60 each time it starts.
     */
    private volatile int count = 60;//一分钟 离开页面时置0 倒计时线程随之结束
    /**
     * Holds the last parsed notice list; only the contents of its first element are shown.
     */
    private List<NoticeBean> mGongGaoBeanList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Agreement flag toggled by the select-protocol row and starting unchecked; goRegister refuses
     * to submit while it is false.
     */
    boolean isLookUserProtocol = false;
    @Override
    protected void initData() {
        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);
        twdt_title.setLeftVisiable(View.VISIBLE);
        twdt_title.setLeftText("返回");
        twdt_title.setTitle("");

        edt_v_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    protected void onDestroy() {
        // Zeroing count makes the countdown loop fail its while check after its current pass, so
        // the thread does not keep ticking for up to a minute after the screen is gone.
        count = 0;
        super.onDestroy();
    }

    /**
     * One handler for four click targets, routed by view id; these ids must match the ones the
     * binding class wires to OnClick.
     */
    @OnClick({R.id.rlyt_get_yanzhengma,R.id.rlyt_register, R.id.rlyt_select_protocol, R.id.rlyt_look_user_protocol})
    public void OnClick(View view) {


        switch (view.getId()) {

            case R.id.rlyt_get_yanzhengma: //获取验证码
                sendVCode();
                break;
            case R.id.rlyt_look_user_protocol: //用户协议
                getNoticeData("8","用户协议");
                break;
            case R.id.rlyt_register: //注册
                goRegister();
                break;
            case R.id.rlyt_select_protocol: //用户协议 是否选中
                // Icon and flag are flipped together so the picture always matches what goRegister
                // checks.
                if (isLookUserProtocol) {
                    iv_select_state.setImageResource(R.mipmap.icon_unchecked);
                    isLookUserProtocol = false;
                } else {
                    iv_select_state.setImageResource(R.mipmap.icon_checked);
                    isLookUserProtocol = true;
                }
                break;
        }

    }

    //通知相关
    private void getNoticeData(String type, String title) {
        // Fetches notices of the given type and opens the first one's contents as HTML text in
        // NormalWebViewActivity, with title as its heading; progress opened here is closed in each
        // of the three callbacks.
        showProgress();
        BaseOkHttpClient.newBuilder()
                .addParam("type", type)
                .url(NetUrlUtils.INDEX_GET_NOTICE)
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        closeProgress();
                        try {
                            // An empty reply only closes progress; an empty list makes get(0)
                            // throw, which the catch below turns into the data-error toast.
                            if (!StringUtils.isEmpty(jsonStr)) {
                                String mData = JSONUtils.getNoteJson(jsonStr, "data");
                                mGongGaoBeanList = JSONUtils.jsonString2Beans(mData, NoticeBean.class);
                                Intent intent = new Intent(mContext, NormalWebViewActivity.class);
                                intent.putExtra("url", mGongGaoBeanList.get(0).getContents());
                                intent.putExtra("isHtmlText", true);
                                intent.putExtra("title", title);
                                intent.putExtra("isShowTitle", true);
                                startActivityForResult(intent, 1001);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast(R.string.data_error);
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        closeProgress();
                        toast("" + errorMsg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure only dismisses progress and shows no message.
                        closeProgress();
                    }
                });
    }

    //获取验证码 在已经录入信息的前提下 点击触发下

    /**
     *  1. 判断是否可以发送验证码 检查手机号是否正确 计时期间不允许继续发送
     2  判断完成之后 将验证码 发送至手机
     3  用户输入验证码进行信息注册 验证码由服务器校验
     */
    private void sendVCode() {
        String phone = edt_phone.getText().toString();
        // A blank or invalid number goes straight to the prompt toast and sends no request.
        if (!StringUtils.isEmpty(phone) && InputCheckUtil.checkPhoneNum(phone)) {
            showProgress();
            BaseOkHttpClient.newBuilder()
                    .url(NetUrlUtils.LOGIN_SENDSMS)
                    .addParam("mobile", phone)
                    .addParam("sign", Constants.APP_SIGN)
                    .get()
                    .build()
                    .enqueue(mContext, new BaseCallBack<String>() {
                        @Override
                        public void onSuccess(String jsonStr) {
                            closeProgress();
                            if (!StringUtils.isEmpty(jsonStr)) {
                                // The server's msg is toasted as is, and the countdown starts
                                // whenever the reply is non-empty.
                                String msg = JSONUtils.getNoteJson(jsonStr, "msg");
                                toast(msg);
                                //发送成功后一分钟内不可重新发送 一分钟之后可以发
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reset to 60 so each successful send restarts a full
                                        // minute.
                                        count = 60;
                                        while (count > 0) {
                                            try {
                                                // A failed sleep is swallowed; the finally block
                                                // still runs, so every loop pass produces exactly
                                                // one label update and one decrement.
                                                Thread.sleep( 1000 );
                                            } catch (Exception e){

                                            } finally {
                                                //更新视图呗
                                                if ( count > 1 ){
                                                    runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            tv_get_yanzhengma.setTextColor( getResources().getColor( R.color.assist_text_color));
                                                            tv_get_yanzhengma.setText( count + "s后失效" );
                                                        }
                                                    });
                                                } else {
                                                    runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            tv_get_yanzhengma.setText( "重新发送" );
                                                            tv_get_yanzhengma.setTextColor( getResources().getColor( R.color.main_text_color));
                                                            //计时结束 允许重新发送
                                                            rlyt_get_yanzhengma.setEnabled(true);
                                                        }
                                                    });
                                                }
                                            }
                                            count -- ;
                                        }

                                    }
                                }).start();
                                // Runs on the UI thread right after the thread starts; only the
                                // final reset pass re-enables the row, which blocks repeat sends
                                // during the countdown.
                                rlyt_get_yanzhengma.setEnabled(false);
                            }
                        }

                        @Override
                        public void onError(int code, String errorMsg) {
                            closeProgress();
                            toast(errorMsg);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            closeProgress();
                        }
                    });
        } else {
            toast("请输入手机号");
        }
    }


    /**
     * Inputs are trimmed first, so whitespace-only fields count as empty. Checks then stop at the
     * first failure with one toast, in this order: phone format, code, password, repeat, match,
     * invite code, protocol flag.
     */
    private void goRegister() {
        //获取输入内容 校验
        String phone = edt_phone.getText().toString().trim();
        String vCode = edt_v_code.getText().toString().trim();
        String password = edt_pwd.getText().toString().trim();
        String twoPassword = edt_two_pwd.getText().toString().trim();
        String inviteCode = edt_yq_code.getText().toString().trim();

        if (StringUtils.isEmpty(phone) || !InputCheckUtil.checkPhoneNum(phone)) {
            toast("请输入手机号");
            return ;
        }
        if (StringUtils.isEmpty(vCode)) {
            toast("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            toast("请输入密码");
            return;
        }
        if (StringUtils.isEmpty(twoPassword)) {
            toast("请重新输入密码");
            return;
        }
        // Compares trimmed values, so "abc " and "abc" are treated as equal and the trimmed one is
        // what gets sent.
        if (!password.equals(twoPassword)) {
            toast("您两次输入的密码不一致，请重新输入");
            return;
        }
        if (StringUtils.isEmpty(inviteCode)) {
            toast("请输入您的邀请码");
            return;
        }
        if (!isLookUserProtocol) {
            toast("请阅读并同意用户协议");
            return;
        }

        //上面的校验完成后提交
        showProgress();
        // Posts the four fields, sending the invite code under reg_num; the server checks the SMS
        // code.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.LOGIN_REG)
                .addParam("mobile", phone)
                .addParam("code", vCode)
                .addParam("password", password)
                .addParam("reg_num", inviteCode)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String jsonStr) {
                        closeProgress();
                        if (!StringUtils.isEmpty(jsonStr)) {

                            // Only a non-null user_info bean leads to login; otherwise the screen
                            // stays open.
                            String mUserInfo = JSONUtils.getNoteJson(jsonStr, "user_info");
                            UserInfoBean mUserInfoBean = JSONUtils.jsonString2Bean(mUserInfo, UserInfoBean.class);
                            String msg=JSONUtils.getNoteJson(jsonStr,"msg");
                            if (mUserInfoBean != null) {
                                // Saves the user before MainActivity starts, then stopAll and
                                // finish run so this screen does not stay on the back stack.
                                PublicMethodUtil.saveUserInfo(mContext, mUserInfoBean);

                                //不返回登录页面了，直接跳转至主页面
                                mIntent = new Intent(mContext, MainActivity.class);
                                mIntent.putExtra("index", 3);
                                startActivity(mIntent);
                                ActivityManagerUtils.stopAll();
                                finish();
                            }
                            // msg is toasted in both cases, so a reply without user_info still
                            // shows the server's message.
                            toast(msg);
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        closeProgress();
                        toast("" + errorMsg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        closeProgress();
                    }
                });



    }
}
