/*
 * Shows the account page. It decides between a logged-in panel and a login prompt from the stored
 * login state, fills the avatar and nickname from local preferences, then asks the server for the
 * user record to refresh those and the balance figures. loadData runs on every onResume, so the
 * stored login state is re-read and the record refetched each time the fragment returns to the
 * foreground. initData sends every clickable row to the one onClick handler. That handler opens
 * the matching screen and, for account-specific rows, first checks the login flag cached by the
 * last loadData.
 */
package com.dordebex.shopping.frag;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dordebex.shopping.LazyBaseFragments;
import com.dordebex.shopping.R;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.UserInfoBean;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.ui.DrawMoneyActivity;
import com.dordebex.shopping.ui.FinancialDetailsListActivity;
import com.dordebex.shopping.ui.HelpCenterActivity;
import com.dordebex.shopping.ui.MyOrderStateListActivity;
import com.dordebex.shopping.ui.MyPublicQCodeActivity;
import com.dordebex.shopping.ui.PwdLoginActivity;
import com.dordebex.shopping.ui.SettingActivity;
import com.dordebex.shopping.ui.TopUpActivity;
import com.dordebex.shopping.utils.ImageUtils;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.utils.LoginCheckUtils;
import com.dordebex.shopping.utils.PublicMethodUtil;
import com.dordebex.shopping.utils.SPUtils;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.IOException;

import okhttp3.Call;

/**
 * 我的界面
 *
 */
public class UserFragment extends LazyBaseFragments implements View.OnClickListener {

    /**
     * These view fields are assigned by the UserFragment_ViewBinding constructor and set back to
     * null by its unbind, so they can only be used between those two calls.
     */
    @BindView(R.id.rlyt_login_or_register)
    RelativeLayout rlyt_login_or_register;
    @BindView(R.id.rlyt_login_successful)
    RelativeLayout rlyt_login_successful;
    @BindView(R.id.iv_user_photo)
    ImageView iv_user_photo;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.rlyt_my_shouyi)
    RelativeLayout rlyt_my_shouyi;
    @BindView(R.id.tv_sy_money)
    TextView tv_sy_money;
    @BindView(R.id.tv_account_ye)
    TextView tv_account_ye;             //余额
    @BindView(R.id.tv_account_bzj)
    TextView tv_account_bzj;            //保证金
    @BindView(R.id.tv_account_kyye)
    TextView tv_account_kyye;           //可用余额
    @BindView(R.id.tv_account_kqye)
    TextView tv_account_kqye;           //可取余额

    @BindView(R.id.rlyt_tixian)
    RelativeLayout rlyt_tixian;
    @BindView(R.id.rlyt_chongzhi)
    RelativeLayout rlyt_chongzhi;

    @BindView(R.id.rlyt_my_order)
    RelativeLayout rlyt_my_order;
    @BindView(R.id.rlyt_d_fukuan)
    RelativeLayout rlyt_d_fukuan;       //待付款
    @BindView(R.id.rlyt_d_fahuo)
    RelativeLayout rlyt_d_fahuo;        //待发货
    @BindView(R.id.rlyt_d_shouhuo)
    RelativeLayout rlyt_d_shouhuo;      //待收货
    @BindView(R.id.rlyt_y_shouhuo)
    RelativeLayout rlyt_y_shouhuo;      //已收货
    @BindView(R.id.rlyt_y_guoqi)
    RelativeLayout rlyt_y_guoqi;        //已过期
    @BindView(R.id.rlyt_my_tuiguang_code)
    RelativeLayout rlyt_my_tuiguang_code; //我的推广二维码
    @BindView(R.id.rlyt_help_center)
    RelativeLayout rlyt_help_center;
    @BindView(R.id.rlyt_setting)
    RelativeLayout rlyt_setting;

    /**
     * Holds the last user record parsed from the server. It is replaced on each response that
     * parses to a non-null bean and stays null until then.
     */
    private UserInfoBean mUserInfoBean;
    /**
     * Set by loadData. onClick reads this cached value instead of re-checking, so it reflects the
     * login state at the last resume.
     */
    private boolean isLogin;
    /**
     * Both credentials are read from preferences in loadData and sent by getUserInfo. Each
     * defaults to "0" when nothing is stored.
     */
    protected String loginkey;
    protected String uid;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflates with no parent, so the layout_ attributes on the XML root are not applied
        // against a container. The view is also kept in the inherited mRootView field.
        mRootView = inflater.inflate(R.layout.frag_user, null);
        return mRootView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // All rows listed here share this fragment as their listener, so a new clickable row needs
        // both a line here and a case in onClick.
        rlyt_help_center.setOnClickListener(this);
        rlyt_setting.setOnClickListener(this);
        rlyt_login_or_register.setOnClickListener(this);
        rlyt_my_order.setOnClickListener(this);
        rlyt_d_fukuan.setOnClickListener(this);
        rlyt_d_fahuo.setOnClickListener(this);
        rlyt_d_shouhuo.setOnClickListener(this);
        rlyt_y_shouhuo.setOnClickListener(this);
        rlyt_y_guoqi.setOnClickListener(this);
        rlyt_my_shouyi.setOnClickListener(this);
        rlyt_my_tuiguang_code.setOnClickListener(this);

        rlyt_tixian.setOnClickListener(this);
        rlyt_chongzhi.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Reads the session values before the login check so that getUserInfo, called further
        // down, sends the current uid and key. A missing entry becomes "0".
        loginkey = (String) SPUtils.get(mContext, "loginkey", "0");
        uid = (String) SPUtils.get(mContext, "uid", "0");
        // The visibility of the two header panels follows this check: logged in shows
        // rlyt_login_successful, otherwise rlyt_login_or_register is shown.
        isLogin = LoginCheckUtils.checkUserIsLogin(mContext);
        if (isLogin) {
            rlyt_login_or_register.setVisibility(View.GONE);
            rlyt_login_successful.setVisibility(View.VISIBLE);
            // Shows the cached avatar and nickname at once, so the header is filled while the
            // request runs. A blank URL falls back to the launcher icon, set as the background.
            String headUrl = (String) SPUtils.get(mContext, "head_url", "");
            if (!StringUtils.isEmpty(headUrl)) {
                ImageUtils.getCirclePic(headUrl, iv_user_photo, mContext);
            } else {
                iv_user_photo.setBackgroundResource(R.mipmap.ic_launcher_round);
            }
            String nickname = (String) SPUtils.get(mContext, "nickname", "");
            tv_nick_name.setText(nickname);
            // The request is only made when logged in. The balance views keep their previous text
            // until a response is parsed.
            getUserInfo();
        } else {
            rlyt_login_or_register.setVisibility(View.VISIBLE);
            rlyt_login_successful.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling loadData here re-reads the login state each time the fragment resumes, for
        // example after coming back from the login or settings screen. This keeps the header and
        // the isLogin flag used by onClick current.
        loadData();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // A GET request carrying uid and loginKey as parameters. The callback is registered
        // through enqueue together with mContext.
        BaseOkHttpClient
                .newBuilder()
                .url(NetUrlUtils.MY_GET_USER_INFO)
                .addParam("uid", uid)
                .addParam("loginKey", loginkey)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {

                        // An empty response is ignored. Otherwise only the "user_info" node is
                        // mapped to UserInfoBean, and a null bean leaves the screen unchanged.
                        if (!StringUtils.isEmpty(response)) {
                            String noteJson = JSONUtils.getNoteJson(response, "user_info");
                            mUserInfoBean = JSONUtils.jsonString2Bean(noteJson, UserInfoBean.class);
                            if (mUserInfoBean != null) {
                                // Saves the fresh record, then reads head_url and nickname back
                                // from preferences rather than from the bean, so the header shows
                                // the stored values after the save.
                                PublicMethodUtil.saveUserInfo(mContext, mUserInfoBean);
                                String headUrl = (String) SPUtils.get(mContext, "head_url", "");
                                if (!StringUtils.isEmpty(headUrl)) {
                                    ImageUtils.getCirclePic(headUrl, iv_user_photo, mContext);
                                } else {
                                    iv_user_photo.setBackgroundResource(R.mipmap.ic_launcher_round);
                                }
                                String nickname = (String) SPUtils.get(mContext, "nickname", "");
                                tv_nick_name.setText(nickname);


                                // Each value is turned into text by concatenating it with an empty
                                // string, so the view shows whatever the getter returns in its
                                // default string form.
                                tv_account_ye.setText(mUserInfoBean.getYue()+""); //余额
                                tv_account_bzj.setText(mUserInfoBean.getBail()+""); //保证金
                                tv_account_kyye.setText(mUserInfoBean.getKeyong_yue()+""); //可用余额
                                tv_account_kqye.setText(mUserInfoBean.getKeyong_yue()+"");//可取余额
                                // The income figure is shown after a fixed label instead of as a
                                // bare number.
                                tv_sy_money.setText("累计收益金额："+mUserInfoBean.getIncome());    //收益

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }

    /**
     * One Intent field is reused for every navigation. Each case builds a new Intent before
     * starting it, so no extras carry over from a previous tap.
     */
    private Intent mIntent;

    @Override
    public void onClick(View v) {
        // Rows that open account data check isLogin first and otherwise show the dialog from
        // LoginCheckUtils. Help center, settings and the login row open without a check.
        switch (v.getId()) {
            case R.id.rlyt_chongzhi: //充值
                if (isLogin) {
                    mIntent = new Intent(mContext, TopUpActivity.class);
                    startActivity(mIntent);
                } else {
                    LoginCheckUtils.showYanZhengDialog(mContext);
                }
                break;
            case R.id.rlyt_d_fahuo: //待发货
                if (isLogin) {
                    mIntent = new Intent(mContext, MyOrderStateListActivity.class);
                    // The "index" extra passes an order status position. The values used across
                    // these cases are 0 pending payment, 1 pending shipment, 2 pending receipt, 3
                    // received and 4 expired, as the case comments mark.
                    mIntent.putExtra("index", 1);
                    startActivity(mIntent);
                } else {
                    LoginCheckUtils.showYanZhengDialog(mContext);
                }

                break;
            case R.id.rlyt_d_fukuan: //待付款
                if (isLogin) {
                    mIntent = new Intent(mContext, MyOrderStateListActivity.class);
                    mIntent.putExtra("index", 0);
                    startActivity(mIntent);
                } else {
                    LoginCheckUtils.showYanZhengDialog(mContext);
                }
                break;
            case R.id.rlyt_d_shouhuo: //待收货
                if (isLogin) {
                    mIntent = new Intent(mContext, MyOrderStateListActivity.class);
                    mIntent.putExtra("index", 2);
                    startActivity(mIntent);
                } else {
                    LoginCheckUtils.showYanZhengDialog(mContext);
                }
                break;
            case R.id.rlyt_help_center: //帮助中心
                mIntent = new Intent(mContext, HelpCenterActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rlyt_login_or_register: //登录注册
                mIntent = new Intent(mContext, PwdLoginActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rlyt_my_order: //我的订单
                if (isLogin) {
                    // No "index" extra is put here, so the list opens with whatever
                    // MyOrderStateListActivity does when that extra is absent.
                    mIntent = new Intent(mContext, MyOrderStateListActivity.class);
                    startActivity(mIntent);
                } else {
                    LoginCheckUtils.showYanZhengDialog(mContext);
                }
                break;
            case R.id.rlyt_my_shouyi:  //我的收益
                if (isLogin) {
                    mIntent = new Intent(mContext, FinancialDetailsListActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.rlyt_my_tuiguang_code: //我的推广二维码
                if (isLogin) {
                    mIntent = new Intent(mContext, MyPublicQCodeActivity.class);
                    startActivity(mIntent);
                } else {
                    LoginCheckUtils.showYanZhengDialog(mContext);
                }
                break;
            case R.id.rlyt_setting: //设置
                mIntent = new Intent(mContext, SettingActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rlyt_tixian: //提现
                if (isLogin) {
                    mIntent = new Intent(mContext, DrawMoneyActivity.class);
                    startActivity(mIntent);
                } else {
                    LoginCheckUtils.showYanZhengDialog(mContext);
                }
                break;
            case R.id.rlyt_y_guoqi: //已过期
                if (isLogin) {
                    mIntent = new Intent(mContext, MyOrderStateListActivity.class);
                    mIntent.putExtra("index", 4);
                    startActivity(mIntent);
                } else {
                    LoginCheckUtils.showYanZhengDialog(mContext);
                }
                break;
            case R.id.rlyt_y_shouhuo: //已收货
                if (isLogin) {
                    mIntent = new Intent(mContext, MyOrderStateListActivity.class);
                    mIntent.putExtra("index", 3);
                    startActivity(mIntent);
                } else {
                    LoginCheckUtils.showYanZhengDialog(mContext);
                }
                break;
        }
    }
}
