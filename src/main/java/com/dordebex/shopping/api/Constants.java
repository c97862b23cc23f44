/*
 * Holds app-wide static strings: storage paths built from the external storage root, a photo file
 * name, and key names for user fields. The only computed values are the paths, which are built
 * once when the class is first loaded.
 */
package com.dordebex.shopping.api;

import android.annotation.SuppressLint;
import android.os.Environment;

public class Constants {
    
	 /**
	  * Unlike the final keys below, this field and the next two are public, non-final statics, so
	  * any code can reassign them at runtime.
	  */
	 public static String APP_SIGN = "APP_SIGN_PLACEHOLDER";
	 
	 public static String BITMAP_SUFFIX = "ypyx";
	 
	 /**
	  * 第一次进入置顶用户提示
	  */
	 public static String FIRST_TOP_NEW_USER_TIP = "newUserTip";
    
	  public static final String PUB_PATH = Environment
	            .getExternalStorageDirectory().getAbsolutePath();

	    /**
	     * Built at class load. With an external root of /storage/emulated/0 it becomes
	     * /storage/emulated/0/black/photo_temp/, and the trailing slash lets USER_PHOTO_NAME be
	     * appended directly.
	     */
	    @SuppressLint("SdCardPath")
	    public static String USER_PHOTO_PATH = PUB_PATH + "/black/photo_temp/";

	    public static final String USER_PHOTO_NAME = "user_photo.jpg";
	    
	    
	    /**
	     * 登录成功后保存到sharepreference中存储的key
	     */
	    public static final String USER_LOGIN_KEY = "loginkey";
	    
	    
	    public static final String NAME = "name"; //账号
	    public static final String MOBILE = "mobile";  //手机号
	    public static final String NICK_NAME = "nickname"; //昵称
	    public static final String HEAD_URL = "head_url"; //头像
	    public static final String USER_UID = "uid";  //用户的id
	    public static final String IN_COME = "income"; //收入
	    public static final String REG_NUM = "reg_num"; //推荐注册用户的数量
	    public static final String KEYONG_YU_E = "keyong_yue"; //可用余额
	    public static final String YU_E = "yue"; //余额
	    public static final String JIFEN = "jifen"; //积分
	    public static final String JINGPA_NUM = "jingpai_num"; //竞拍中的数量
	    public static final String JINGPAI_NOVICE_NUM = "jingpai_novice_num"; //新手竞拍数量
	    public static final String BAIL = "bail"; //保证金
}
