package com.dordebex.shopping.utils;

import android.content.Context;

import com.dordebex.shopping.api.Constants;
import com.dordebex.shopping.bean.UserInfoBean;

/**
 * Keeps the logged-in user's data in SPUtils, every value as a String.
 */
public class PublicMethodUtil {

    private static final String[] USER_KEYS = {Constants.USER_UID, Constants.USER_LOGIN_KEY,
            Constants.NAME, Constants.MOBILE, Constants.NICK_NAME, Constants.HEAD_URL,
            Constants.IN_COME, Constants.REG_NUM, Constants.KEYONG_YU_E, Constants.YU_E,
            Constants.JIFEN, Constants.JINGPA_NUM, Constants.JINGPAI_NOVICE_NUM, Constants.BAIL};

    /**
     * Stores the user's fields. A field the server left out (null) keeps its stored value, so a
     * user_info without the loginkey does not end the session.
     */
    public static void saveUserInfo(Context context, UserInfoBean bean) {
        String[] values = {bean.getUid(), bean.getLoginkey(), bean.getName(), bean.getMobile(),
                bean.getNickname(), bean.getHead_url(), bean.getIncome(), bean.getReg_num(),
                bean.getKeyong_yue(), bean.getYue(), bean.getJifen(), bean.getJingpai_num(),
                bean.getJingpai_novice_num(), bean.getBail()};
        for (int i = 0; i < USER_KEYS.length; i++) {
            if (values[i] != null) {
                SPUtils.put(context, USER_KEYS[i], values[i]);
            }
        }
    }

    /** Logs out: removes every stored user field. */
    public static void clearUserInfo(Context context) {
        SPUtils.remove(context, USER_KEYS);
    }
}
