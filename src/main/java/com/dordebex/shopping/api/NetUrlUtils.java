/*
 * Builds the full address of each server endpoint by joining one base address with a path. Each
 * endpoint field is evaluated once, in declaration order, when the class initializes, and the
 * strings stay fixed after that.
 */
package com.dordebex.shopping.api;

/**
 * The endpoint fields are public and not final, so callers can overwrite any one of them, but that
 * never rebuilds the others, which read BASEURL only at initialization. Path casing is kept
 * exactly as written, so Login/login and login/sendsms reach the server with different
 * capitalization.
 */
public class NetUrlUtils {

	/**
	 * Read from the system property shop.baseurl, falling back to the built-in default when it is
	 * unset. The property must be set before the class is first touched. The value needs its
	 * trailing slash because paths are appended with no separator, so the default plus
	 * login/sendsms ends in index.php/login/sendsms.
	 */
	public static String BASEURL = System.getProperty("shop.baseurl", "http://api.shop-backend.example/index.php/");
	
	/**
	 * 发送短信
	 */
	public static String LOGIN_SENDSMS = BASEURL + "login/sendsms";
	
	/**
	 * 登陆
	 */
	public static String LOGIN_LOGIN = BASEURL + "Login/login";
	
	/**
	 * 注册
	 */
	public static String LOGIN_REG = BASEURL + "login/reg";
	
	/**
	 * 获取轮播图
	 */
	public static String INDEX_GET_BANNER = BASEURL + "Index/getBanner";
	
	/**
	 * 获取系统消息
	 */
	public static String INDEX_GET_NOTICE = BASEURL + "Index/getNotice";
	
	/**
	 * 获取最新售出
	 */
	public static String INDEX_GET_LAST_SELL_LIST = BASEURL + "Index/getLastSellList";
	
	/**
	 * 获取售卖列表
	 */
	public static String INDEX_GET_SELL_LIST = BASEURL + "Index/getSellList";
	
	/**
	 * 获取售卖详情
	 */
	public static String INDEX_GET_SELL_INFO = BASEURL + "Index/getSellInfo";
	
	/**
	 * 获取积分商城列表
	 */
	public static String JIFEN_GET_JIFEN_LIST = BASEURL + "Jifen/getJifenList";
	
	/**
	 * 获取积分商城详情
	 */
	public static String JIFEN_GET_JIFEN_INFO = BASEURL + "Jifen/getJifenInfo";
	
	/**
	 * 获取积分订单
	 */
	public static String JIFEN_GET_JIFEN_LOG = BASEURL + "Jifen/getJifenLog";
	
	/**
	 * 获取订单列表
	 */
	public static String MY_GET_ORDER_LIST = BASEURL + "My/getOrderList";
	
	/**
	 * 获取地址列表
	 */
	public static String MY_GET_ADDR_LIST = BASEURL + "My/getAddrList";
	
	/**
	 * 添加地址
	 */
	public static String MY_ADDR_ADD = BASEURL + "My/addrAdd";
	
	/**
	 * 修改地址
	 */
	public static String MY_ADDR_EDIT = BASEURL + "My/addrEdit";
	
	
	/**
	 * 设为默认地址
	 */
	public static String MY_SET_ADDR_DEFAULT = BASEURL + "My/setAddrDefault";
	
	
	/**
	 * 删除地址
	 */
	public static String MY_ADDR_DEL = BASEURL + "My/addrDel";
	
	/**
	 *余额明细
	 */
	public static String MY_GET_PAY_LOG = BASEURL + "my/getPayLog";
	
	/**
	 * 修改资料
	 */
	public static String MY_UP_USER_INFO = BASEURL + "my/upUserInfo";
	
	/**
	 * 修改密码
	 */
	public static String MY_UP_PASSWORD = BASEURL + "my/upPassword";
	
	/**
	 * 完善资料
	 */
	public static String MY_SET_CARD = BASEURL + "my/setCard";
	
	
	/**
	 * 获取个人信息
	 */
	public static String MY_GET_USER_INFO = BASEURL + "my/getUserInfo";
	
	/**
	 * 拍卖订单
	 */
	public static String INDEX_GET_SELL_LOG = BASEURL + "index/getSellLog";
	
	
	/**
	 * 支付订单
	 */
	public static String PAY_ORDER_PAY = BASEURL + "pay/OrderPay";
	
	
	/**
	 * 设置订单
	 */
	public static String PAY_SET_ORDER = BASEURL + "pay/setOrder";
	
	/**
	 * 获取分享内容
	 */
	public static String MY_GET_SHARE = BASEURL + "my/getShare";
	
	
	/**
	 * 设置拍卖价格
	 */
	public static String INDEX_SET_SELL = BASEURL + "index/setSell";
    
	
	/**
	 * 获取客服信息
	 */
	public static String MY_KEFU = BASEURL + "my/getKefu";
	
	/**
	 * 支付宝支付
	 */
	public static String PAY_ALIPAY = BASEURL + "Pay/alipay";
	
	
	/**
	 * 提现
	 */
	public static String PAY_TIXIAN = BASEURL + "pay/tixian";
	
	
	/**
	 * 获取提现费率
	 */
	public static String MY_GET_TIXIAN = BASEURL + "my/getTixian";
	
	/**
	 * 检查apk版本更新
	 */
	public static String LOGIN_APKVERSION = BASEURL + "login/apkVersion";
	
	
	
	
}
