/*
 * Password login screen that checks the phone and password fields, posts them to the login
 * endpoint, and on success stores the returned user info and moves to MainActivity. The title
 * bar's right button opens registration, tv_v_login switches to the code-login screen, and
 * rlyt_login submits. Both clicks go through onClick, and the mIntent field is overwritten before
 * each navigation.
 */
package com.dordebex.shopping.ui

import android.content.Intent
import android.view.View

import com.dordebex.shopping.BaseActivity
import com.dordebex.shopping.MainActivity
import com.dordebex.shopping.R
import com.dordebex.shopping.api.NetUrlUtils
import com.dordebex.shopping.bean.UserInfoBean
import com.dordebex.shopping.http.BaseCallBack
import com.dordebex.shopping.http.BaseOkHttpClient
import com.dordebex.shopping.utils.ActivityManagerUtils
import com.dordebex.shopping.utils.JSONUtils
import com.dordebex.shopping.utils.PublicMethodUtil
import com.dordebex.shopping.widget.TitleWidget
import com.mirinor.commonutil.utils.StringUtils

import java.io.IOException

import kotlinx.android.synthetic.main.activity_pwd_login.*

import okhttp3.Call

/**
 * 密码登录
 */
class PwdLoginActivity: BaseActivity(), View.OnClickListener {

    /**
     * This is a reused holder for the most recent navigation intent, assigned just before each
     * startActivity.
     */
    private var mIntent: Intent? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_pwd_login
    }

    override fun initData() {
        title_v_code_login.leftIsBack(true)
        title_v_code_login.setLeftResImg(R.mipmap.icon_back)
        title_v_code_login.setLeftVisiable(View.VISIBLE)
        title_v_code_login.setLeftText("返回")
        title_v_code_login.setRightText("注册")
        title_v_code_login.setRightVisiable(View.VISIBLE)
        title_v_code_login.setTitle("")
        title_v_code_login.setOnClickTitleRightListener(object :TitleWidget.OnClickTitleRightListener{
            override fun onClickRight() {
                mIntent = Intent(mContext, RegisterActivity::class.java)
                startActivity(mIntent)
            }
        })
        rlyt_login.setOnClickListener(this)
        // Both views share this activity as their listener, and onClick separates them by view id.
        tv_v_login.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_v_login -> {
                mIntent = Intent(mContext, VerificationCodeLoginActivity::class.java)
                startActivity(mIntent)
                // Finishing here lets the code-login screen replace this one instead of stacking
                // on top of it.
                finish()
            }
            R.id.rlyt_login -> {
                submitLogin()
            }
        }
    }

    /**
     * 密码登录
     */
    private fun submitLogin() {
        val phone = edt_phone.text.toString()
        val pwd = edt_pwd.text.toString()
        // The phone is checked first, so with both fields empty only the phone message appears;
        // nothing beyond emptiness is validated here.
        if (StringUtils.isEmpty(phone)){
            toast("手机号不能为空")
            return
        } else if (StringUtils.isEmpty(pwd)){
            toast("密码不能为空")
            return
        }
        BaseOkHttpClient.newBuilder()
            .url(NetUrlUtils.LOGIN_LOGIN)
            .addParam("mobile", phone)
            .addParam("password", pwd)
            .addParam("type", "1")
            .post().build().enqueue(mContext, object :BaseCallBack<String>(){
                override fun onSuccess(result: String?) {
                    // There are three outcomes: an empty body shows "登录失败"; a body whose
                    // "user_info" node does not parse to a UserInfoBean shows "登录异常"; otherwise
                    // the user is saved and the app moves on.
                    if (!StringUtils.isEmpty(result)){
                        val userJson = JSONUtils.getNoteJson(result, "user_info")
                        val userInfo:UserInfoBean? = JSONUtils.jsonString2Bean(userJson, UserInfoBean::class.java)
                        if(userInfo != null){
                            PublicMethodUtil.saveUserInfo(mContext, userInfo)
                            mIntent = Intent(mContext, MainActivity::class.java)
                            // MainActivity is started before stopAll and finish run, so the new
                            // screen is already requested when the existing ones are closed.
                            mIntent?.putExtra("index", 3)
                            startActivity(mIntent)
                            ActivityManagerUtils.stopAll()
                            finish()
                        }else{
                            toast("登录异常")
                        }
                    }else{
                        toast("登录失败")
                    }
                }
                // The IOException path covers failed calls and shows a generic server message,
                // while onError shows the server-supplied msg.
                override fun onFailure(call: Call?, e: IOException?) {
                    toast("服务器异常")
                }

                override fun onError(code: Int, msg: String?) {
                    // If msg is null, concatenation shows the text "null".
                    toast(""+msg)
                }
            })
    }
}
