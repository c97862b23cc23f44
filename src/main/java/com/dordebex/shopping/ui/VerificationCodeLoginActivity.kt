/*
 * Signs a user in with a phone number and an SMS verification code. initData wires the title bar
 * and three click targets, and onClick routes them to sendVCode, submitLogin or the password login
 * screen. sendVCode requests a code, then starts a background thread that counts down in the
 * shared count field and updates the send button on the UI thread. onDestroy zeroes count so that
 * the thread stops. submitLogin sends the phone and code; when the response holds a parsable
 * user_info, it saves the user and moves on to MainActivity.
 */
package com.dordebex.shopping.ui

import android.content.Intent
import android.view.View
import com.dordebex.shopping.BaseActivity
import com.dordebex.shopping.MainActivity
import com.dordebex.shopping.R
import com.dordebex.shopping.api.Constants
import com.dordebex.shopping.api.NetUrlUtils
import com.dordebex.shopping.bean.UserInfoBean
import com.dordebex.shopping.http.BaseCallBack
import com.dordebex.shopping.http.BaseOkHttpClient
import com.dordebex.shopping.utils.ActivityManagerUtils
import com.dordebex.shopping.utils.JSONUtils
import com.dordebex.shopping.utils.PublicMethodUtil
import com.dordebex.shopping.widget.TitleWidget
import com.mirinor.commonutil.utils.InputCheckUtil
import com.mirinor.commonutil.utils.StringUtils
import java.io.IOException
import kotlinx.android.synthetic.main.activity_verification_code_login.*
import okhttp3.Call

class VerificationCodeLoginActivity : BaseActivity(), View.OnClickListener {
    /**
     * Reused by every navigation path in this screen; each path overwrites it before starting an
     * activity.
     */
    private var mIntent: Intent? = null
    /**
     * Holds the "code" field of the most recent successful send-SMS response.
     */
    var serverVCode: String? = null
    @Volatile
    var count = 60 // 离开页面时置0 倒计时线程随之结束

    override fun getLayoutId(): Int {
        return R.layout.activity_verification_code_login
    }

    override fun initData() {
        title_v_code_login.leftIsBack(true)
        title_v_code_login.setLeftResImg(R.mipmap.icon_back)
        title_v_code_login.setLeftVisiable(View.VISIBLE)
        title_v_code_login.setLeftText("返回")
        title_v_code_login.setRightText("注册")
        title_v_code_login.setRightVisiable(View.VISIBLE)
        title_v_code_login.setTitle("")
        // Register opens on top of this screen without finishing it, unlike the password-login
        // link, which finishes it.
        title_v_code_login.setOnClickTitleRightListener(object : TitleWidget.OnClickTitleRightListener {
            override fun onClickRight() {
                mIntent = Intent(mContext, RegisterActivity::class.java)
                startActivity(mIntent)
            }
        })
        tv_pwd_login.setOnClickListener(this)
        rlyt_login.setOnClickListener(this)
        rlyt_get_yanzhengma.setOnClickListener(this)
    }

    override fun onDestroy() {
        count = 0
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlyt_get_yanzhengma -> {//获取验证码
                sendVCode()
            }
            R.id.rlyt_login -> {//登录
                submitLogin()

            }
            // Switching to password login finishes this activity, so the two login screens do not
            // stack.
            R.id.tv_pwd_login -> {
                mIntent = Intent(mContext, PwdLoginActivity::class.java)
                startActivity(mIntent)
                finish()
            }
        }
    }

    /**
     * 提交登录
     */
    private fun submitLogin() {
        val phoneNum = edt_phone.text.toString()

        val vCode = edt_v_code.text.toString()

        // Phone and code are only checked for emptiness here; the phone format is checked only
        // when sending a code.
        if (StringUtils.isEmpty(phoneNum)) {
            toast("手机号不能为空")
            return
        }

        if (StringUtils.isEmpty(vCode)) {
            toast("验证码不能为空")
            return
        }
        // Any non-empty body is treated as a response to parse; the user is read from its
        // "user_info" node, and a body that yields no bean shows 登录异常 instead of logging in.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.LOGIN_LOGIN)
                .addParam("mobile", phoneNum)
                .addParam("code", vCode)
                .addParam("type", "2")
                .get().build().enqueue(mContext, object : BaseCallBack<String>() {
            override fun onSuccess(result: String?) {
                if (!StringUtils.isEmpty(result)) {
                    val userJson = JSONUtils.getNoteJson(result, "user_info")
                    val beanInfo = JSONUtils.jsonString2Bean(userJson, UserInfoBean::class.java)
                    if (beanInfo != null) {
                        PublicMethodUtil.saveUserInfo(mContext, beanInfo)
                        mIntent = Intent(mContext, MainActivity::class.java)
                        mIntent!!.putExtra("index", 3)
                        startActivity(mIntent)
                        // stopAll is called before finish, and this screen finishes itself
                        // afterwards in either case.
                        ActivityManagerUtils.stopAll()
                        finish()
                    } else {
                        toast("登录异常")
                    }

                } else {
                    toast("登录失败")
                }
            }

            override fun onError(code: Int, msg: String?) {
                toast(msg + "")
            }

            override fun onFailure(call: Call?, e: IOException?) {
                toast("服务器异常")
            }

        })
    }

    /***
     * 发送验证码
     */
    private fun sendVCode() {
        val phoneNum: String = edt_phone.text.toString()
        // An empty number and a number that fails checkPhoneNum both fall through to the same
        // 请输入手机号 toast.
        if (!StringUtils.isEmpty(phoneNum) && InputCheckUtil.checkPhoneNum(phoneNum)) {
            showProgress()
            BaseOkHttpClient.newBuilder()
                    .url(NetUrlUtils.LOGIN_SENDSMS)
                    .addParam("mobile", phoneNum)
                    .addParam("sign", Constants.APP_SIGN)
                    .get().build().enqueue(mContext, object : BaseCallBack<String>() {
                // Each callback calls closeProgress to match the showProgress call above.
                override fun onSuccess(result: String) {
                    closeProgress()
                    // An empty body hides the progress without showing a toast or starting a
                    // countdown.
                    if (!StringUtils.isEmpty(result)) {
                        val msg = JSONUtils.getNoteJson(result, "msg")
                        serverVCode = JSONUtils.getNoteJson(result, "code")
                        toast(msg)
                        // count restarts at 60. Each pass sleeps one second, then shows the
                        // current value and decrements it, so the label runs from 60s down to 2s.
                        // On the pass where count is 1 (or 0 after onDestroy), the label resets to
                        // 重新发送, the button is re-enabled and the loop breaks, about 60 seconds
                        // after the send.
                        val thread = Thread(Runnable {
                            count = 60
                            while (count > 0) {
                                try {
                                    // An interrupted sleep is swallowed by the empty catch. The
                                    // finally block still updates the label, so that pass lasts
                                    // less than a second.
                                    Thread.sleep(1000)
                                } catch (e: Exception) {
                                } finally {
                                    if (count > 1) {
                                        runOnUiThread {
                                            tv_get_yanzhengma.setTextColor(resources.getColor(R.color.assist_text_color))
                                            tv_get_yanzhengma.text = "${count}s后失效"
                                        }
                                    } else {
                                        runOnUiThread {
                                            tv_get_yanzhengma.text = "重新发送"
                                            tv_get_yanzhengma.setTextColor(resources.getColor(R.color.main_text_color))
                                            rlyt_get_yanzhengma.isEnabled = true
                                        }
                                        break
                                    }
                                }
                                --count

                            }

                        })
                        thread.start()
                        // The send target is disabled right after the thread starts, and only the
                        // thread's final pass re-enables it, so taps are ignored until the
                        // countdown ends.
                        rlyt_get_yanzhengma.isEnabled = false
                    }
                }

                override fun onError(code: Int, msg: String) {
                    closeProgress()
                    toast(msg + "")
                }

                // A network failure only hides the progress; no message is shown and the button
                // stays enabled.
                override fun onFailure(call: Call?, e: IOException?) {
                    closeProgress()
                }

            })
        } else {
            toast("请输入手机号")
        }
    }
}
