/*
 * Settings menu that reads the login state once in initData and uses it to hide the logout row and
 * to gate every account row. When the user is not logged in, a row shows the login-prompt dialog
 * instead of opening its screen. Logout clears the stored user info and returns to MainActivity.
 */
package com.dordebex.shopping.ui

import android.content.Intent
import android.view.View

import com.dordebex.shopping.BaseActivity
import com.dordebex.shopping.MainActivity
import com.dordebex.shopping.R
import com.dordebex.shopping.utils.ActivityManagerUtils
import com.dordebex.shopping.utils.LoginCheckUtils
import com.dordebex.shopping.utils.PublicMethodUtil

import kotlinx.android.synthetic.main.activity_setting.*

/**
 * 设置
 */
class SettingActivity: BaseActivity(), View.OnClickListener {

    // This is a snapshot taken in initData and is not refreshed in the shown code, so it reflects
    // the login state when the screen was set up.
    private var isLogin = false
    private var mIntent: Intent? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initData() {
        isLogin = LoginCheckUtils.checkUserIsLogin(mContext)
        title_settting.setTitle("设置")
        title_settting.leftIsBack(true)
        title_settting.setLeftResImg(R.mipmap.icon_back)
        rlyt_user_info.setOnClickListener(this)
        rlyt_name_auction.setOnClickListener(this)
        rlyt_pay_bind.setOnClickListener(this)
        rlyt_pwd_modify.setOnClickListener(this)
        rlyt_add_address.setOnClickListener(this)
        rlyt_exit_login.setOnClickListener(this)
        // The logout row is only visible to logged-in users, so logout() is reachable only in that
        // state.
        if(!isLogin) rlyt_exit_login.visibility = View.GONE
        else rlyt_exit_login.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlyt_user_info -> {//用户信息
                // The same gate repeats for all five account rows: not logged in shows the dialog,
                // logged in opens the matching screen.
                if(!isLogin) LoginCheckUtils.showYanZhengDialog(mContext)
                else {
                    mIntent = Intent(mContext, UserInfoEditActivity::class.java)
                    startActivity(mIntent)
                }
            }
            R.id.rlyt_name_auction -> {//实名认证
                if(!isLogin) LoginCheckUtils.showYanZhengDialog(mContext)
                else {
                    mIntent = Intent(mContext, RealNameAuthenticationActivity::class.java)
                    startActivity(mIntent)
                }
            }
            R.id.rlyt_pay_bind -> {//支付绑定
                if(!isLogin) LoginCheckUtils.showYanZhengDialog(mContext)
                else {
                    mIntent = Intent(mContext, PayBindActivity::class.java)
                    startActivity(mIntent)
                }
            }
            R.id.rlyt_pwd_modify -> {//修改密码
                if(!isLogin) LoginCheckUtils.showYanZhengDialog(mContext)
                else {
                    mIntent = Intent(mContext, PwdModifyActivity::class.java)
                    startActivity(mIntent)
                }
            }
            R.id.rlyt_add_address -> {//地址列表
                if(!isLogin) {
                    LoginCheckUtils.showYanZhengDialog(mContext)
                }else {
                    mIntent = Intent(mContext, AddressListActivity::class.java)
                    startActivity(mIntent)
                }
            }
            R.id.rlyt_exit_login -> {//退出登录
                logout()
            }
        }
    }

    /**
     * 退出登录
     */
    private fun logout() {
        // Any exception is caught and dropped, so a throw partway stops the remaining steps; for
        // example, if clearing fails, no navigation happens and the screen stays open.
        try{
            // 退出登录
            PublicMethodUtil.clearUserInfo(mContext)
            //退出到首页
            startActivity(Intent(this,MainActivity::class.java))
            ActivityManagerUtils.stopAll()
            finish()
        }catch (e: Exception){
        }
    }
}
