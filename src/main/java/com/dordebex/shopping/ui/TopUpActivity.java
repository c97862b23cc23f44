/*
 * Lets the user add money to their account balance through Alipay. initData sets up the title bar
 * and fetches the user profile. Once the profile is saved, the balance is read back from SPUtils
 * and shown. The save button runs goPayOrder, which checks the typed amount, asks the server for
 * order data and hands that data to Alipay's PayTask on a worker thread. The payment result comes
 * back as a Message to mHandler, which finishes the screen on success or shows an alert otherwise.
 * uid, loginkey, mContext, toast and the progress methods are inherited from BaseActivity.
 */
package com.dordebex.shopping.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dordebex.shopping.BaseActivity;
import com.dordebex.shopping.R;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.AuthResult;
import com.dordebex.shopping.bean.PayResult;
import com.dordebex.shopping.bean.UserInfoBean;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.utils.PublicMethodUtil;
import com.dordebex.shopping.utils.SPUtils;
import com.dordebex.shopping.widget.TitleWidget;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

public class TopUpActivity extends BaseActivity {

    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;

    @BindView(R.id.tv_current_account_balance)
    TextView tv_current_account_balance;
    @BindView(R.id.edt_input_money)
    EditText edt_input_money;


    /**
     * Holds the last profile parsed from the server; it is only null-checked before being saved,
     * and the balance label reads from SPUtils rather than from this object.
     */
    private UserInfoBean mUserInfoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_up;
    }

    @Override
    protected void initData() {
        twdt_title.setTitle("充值");
        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);
        getUserInfo();//刷新获取用户余额
    }

    /**
     * Requests the profile with uid and loginKey and parses the user_info node into UserInfoBean.
     * It stores the bean through PublicMethodUtil.saveUserInfo, then shows the value under key
     * "yue" from SPUtils, defaulting to an empty string. The displayed balance is therefore
     * whatever saveUserInfo wrote. An empty response or an unparsable node leaves the label
     * unchanged, and errors or failures only close the progress indicator.
     */
    private void getUserInfo() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_GET_USER_INFO)
                .addParam("uid",uid)
                .addParam("loginKey",loginkey)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        closeProgress();

                        if (!StringUtils.isEmpty(result)) {
                            String jsonNote = JSONUtils.getNoteJson(result, "user_info");
                            mUserInfoBean = JSONUtils.jsonString2Bean(jsonNote, UserInfoBean.class);
                            if (mUserInfoBean != null) {
                                PublicMethodUtil.saveUserInfo(mContext,mUserInfoBean);//保存用户信息
                                // Must run after saveUserInfo so that the preference holds the
                                // freshly fetched balance rather than a value from an earlier
                                // session.
                                String yue = (String) SPUtils.get(mContext,"yue","");
                                tv_current_account_balance.setText("账户当前余额(元):"+yue);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        closeProgress();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        closeProgress();
                    }
                });

    }

    /**
     * Only rlyt_save is bound to this handler, so the switch has a single route into goPayOrder.
     */
    @OnClick({R.id.rlyt_save})
    public void OnClick(View view) {
        switch (view.getId()){
            case R.id.rlyt_save:
                goPayOrder();
                break;
        }
    }

    /**
     * 支付宝接口对接
     */
    private void goPayOrder(){

        // The trimmed text must parse as a float greater than zero: "0" and "-5" stop at the <= 0
        // check, "abc" is caught by the exception branch, and "12.50" passes. The trimmed string,
        // not the parsed float, is sent as the money parameter, so the server receives exactly
        // what was typed.
        String money = edt_input_money.getText().toString().trim();
        if (StringUtils.isEmpty(money)){
            toast("请输入充值金额");
            return;
        }
        try {
            float amount = Float.parseFloat(money);
            if (amount<=0){
                toast("输入金额必须大于0");
                return;
            }
        } catch (Exception e) {
            toast("请输入正确的金额");
            return;
        }

        // The progress indicator shown here is closed in each of the three callbacks before any
        // other handling.
        showProgress();
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.PAY_ALIPAY)
                .addParam("uid",uid)
                .addParam("loginKey",loginkey)
                .addParam("money",money)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        closeProgress();
                        Log.e(TopUpActivity.class.getSimpleName(),result);
                        // 服务端返回的订单信息
                        String strData = JSONUtils.getNoteJson(result, "data");

                        //支付宝支付
                        final String payInfo = strData;
                        // payV2 is a blocking call, so it runs on a new thread. Its Map result is
                        // wrapped in a Message with what = SDK_PAY_FLAG and posted to mHandler, so
                        // that the toast, finish or alert happen on the handler's thread and not
                        // on the worker thread.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(TopUpActivity.this);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(payInfo, true);

                                // Message.obtain takes a message from the shared pool instead of
                                // allocating a new one.
                                Message msg = Message.obtain();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A server-side error shows the server's own message, while a transport
                        // failure shows the generic sever_error string.
                        closeProgress();
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        closeProgress();
                        toast(R.string.sever_error);
                    }
                });
    }

    /**
     * Values for Message.what that select the branch in mHandler.handleMessage; the pay thread
     * above posts SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     *    支付宝支付处理
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Casts msg.obj back to the Map produced by the SDK. For a payment, success shows a toast
        // and finishes the screen; any other status shows the pay_failed text followed by
        // payResult's string form. For authorisation, both the status and the result code must
        // match before auth_success is shown.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("支付成功");
                        finish();
                    } else {
                        showAlert(TopUpActivity.this, getString(R.string.pay_failed) + payResult);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(TopUpActivity.this, getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(TopUpActivity.this, getString(R.string.auth_failed) + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Shows the alert with no dismiss listener.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * Builds a dialog that has only a confirm button; its null click listener means the button
     * just dismisses the dialog. The method is static and takes a Context, so it is called with
     * TopUpActivity.this from inside the handler.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx).setMessage(info).setPositiveButton(R.string.confirm, null).setOnDismissListener(onDismiss).show();
    }

}
