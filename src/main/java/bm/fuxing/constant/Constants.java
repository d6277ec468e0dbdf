/*
 * Holds the server address, the login call's app and class names, and the SharedPreferences keys,
 * all as String constants.
 */
package bm.fuxing.constant;

/**
 * 常量
 */
public class Constants {

	/** 服务器地址 (系统属性 bm.fuxing.server 可改) */
	public static final String ADRESS = System.getProperty("bm.fuxing.server", "http://localhost:18080/");
	/** 登录接口 */
	public static final String APP = "Cas";
	/**
	 * Paired with APP as the class name of the login call.
	 */
	public static final String CLASS = "Login";

	/** SharedPreferences 键 */
	public static final String USER_ID = "USER_ID";
	/**
	 * Each key names one preference entry; renaming a key leaves values saved under the old name
	 * unread.
	 */
	public static final String ORDER_ID = "ORDER_ID";
	public static final String USER_GROUP_ID = "USER_GROUP_ID";
	public static final String USER_NAME = "USER_NAME";
	public static final String USERNAME = "USERNAME";
	public static final String PASSWORD = "PASSWORD";
	public static final String AVATAR = "AVATAR";
	public static final String XDAVATAR = "XDAVATAR";
	public static final String EXTRA_REGISTRATION_ID = "EXTRA_REGISTRATION_ID";
}
