package com.dordebex.shopping.utils;

import android.content.Context;
import android.content.Intent;

import com.dordebex.shopping.ui.PwdLoginActivity;
import com.mirinor.commonutil.dialog.CommonDialog;
import com.mirinor.commonutil.dialog.OnDismissListener;
import com.mirinor.commonutil.dialog.OnItemClickListener;

/**
 * Login state checks.
 */
public class LoginCheckUtils {

    /** Logged in when a uid and a loginkey are stored (callers' defaults are "" and "0"). */
    public static boolean checkUserIsLogin(Context context) {
        String uid = (String) SPUtils.get(context, "uid", "");
        String loginkey = (String) SPUtils.get(context, "loginkey", "");
        return isSet(uid) && isSet(loginkey);
    }

    private static boolean isSet(String value) {
        return value != null && !value.isEmpty() && !"0".equals(value);
    }

    /** Asks the user to log in; "去登录" opens the password login screen. */
    public static void showYanZhengDialog(final Context context) {
        CommonDialog.showDialog(context, "温馨提示", "您还未登录，请先登录", "取消", "去登录",
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            context.startActivity(new Intent(context, PwdLoginActivity.class));
                        }
                    }
                }, new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                    }
                });
    }
}
