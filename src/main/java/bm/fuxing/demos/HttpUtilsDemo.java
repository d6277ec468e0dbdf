/*
 * Sends the app's server requests as POST forms through OkHttpUtils. Each form carries app, class
 * and a sign that HttpUtils.getSign builds from that same pair, then call-specific fields, and the
 * reply goes to the given callback. All the search helpers send through one private search method.
 */
package bm.fuxing.demos;

import bm.fuxing.constant.Constants;
import bm.fuxing.http.HttpUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

public class HttpUtilsDemo {

	/***
	 * 登录
	 */
	public static void post(String url, String registrationId, String app, String clazz,
							String username, String password, StringCallback callback) {
		// The sign is built from the same app and clazz values that are sent, so the two must
		// match.
		OkHttpUtils.post()
		.url(url)
		.addParams("app", app)
		.addParams("class", clazz)
		.addParams("sign", HttpUtils.getSign(app, clazz))
		.addParams("username", username)
		.addParams("password", password)
		.addParams("registration_id", registrationId)
		.build()
		.execute(callback);
	}
	/***
	 * 获取验证码
	 */
	public static void regist_post(String url, String type, String phone, StringCallback callback) {
		OkHttpUtils.post()
		.url(url)
		.addParams("app", "Cas")
		.addParams("class", "SendCode")
		.addParams("sign", HttpUtils.getSign("Cas", "SendCode"))
		.addParams("type", type)
		.addParams("phone", phone)
		.build()
		.execute(callback);
	}
	/***
	 * 今日电话随访、上门检查、情况汇报数量
	 */
	public static void firstcount(String url, String userId, StringCallback callback) {
		// The userId argument goes out under the key order_id.
		OkHttpUtils.post()
		.url(url)
		.addParams("app", "Cure")
		.addParams("class", "FirstCount")
		.addParams("sign", HttpUtils.getSign("Cure", "FirstCount"))
		.addParams("order_id", userId)
		.build()
		.execute(callback);
	}
	/***
	 * 当日事项
	 */
	public static void DangRiShiXiang(String url, int p, String userId, int status, StringCallback callback) {
		// The ints are turned into text by concatenation; for example p = 2 sends "2". The page
		// size is fixed at 10.
		OkHttpUtils.post()
		.url(url)
		.addParams("app", "Cure")
		.addParams("class", "GetTodayThing")
		.addParams("sign", HttpUtils.getSign("Cure", "GetTodayThing"))
		.addParams("status", "" + status)
		.addParams("order_id", userId)
		.addParams("p", "" + p)
		.addParams("psize", "10")
		.build()
		.execute(callback);
	}
	/***
	 * 今日情况汇报
	 */
	public static void GetPhoneReport(String url, String userId, String p, StringCallback callback) {
		// p is already text and no psize is sent here.
		OkHttpUtils.post()
		.url(url)
		.addParams("app", "Cure")
		.addParams("class", "GetPhoneReport")
		.addParams("sign", HttpUtils.getSign("Cure", "GetPhoneReport"))
		.addParams("order_id", userId)
		.addParams("p", p)
		.build()
		.execute(callback);
	}
	/***
	 * 按天搜索:前几天
	 */
	public static void ContentData_Search(int day, String app, String clazz, String userId, String name, StringCallback callback) {
		// For example, day = 3 sends bday=3.
		search("bday", "" + day, app, clazz, userId, name, callback);
	}
	/***
	 * 按天搜索:后几天
	 */
	public static void ContentData_Search2(String day, String app, String clazz, String userId, String name, StringCallback callback) {
		// Same request as ContentData1.
		search("aday", day, app, clazz, userId, name, callback);
	}
	/***
	 * 按天搜索:今天
	 */
	public static void ContentData_Search3(String app, String clazz, String userId, String name, StringCallback callback) {
		// No day key is sent, which asks for today; same request as ContentData2.
		search(null, null, app, clazz, userId, name, callback);
	}
	/***
	 * 当日事项搜索:前几天
	 */
	public static void ContentData(String day, String app, String clazz, String userId, String name, StringCallback callback) {
		// Same request as ContentData_Search, but takes the day as text.
		search("bday", day, app, clazz, userId, name, callback);
	}
	/***
	 * 当日事项搜索:后几天
	 */
	public static void ContentData1(String day, String app, String clazz, String userId, String name, StringCallback callback) {
		search("aday", day, app, clazz, userId, name, callback);
	}
	/***
	 * 当日事项搜索:今天
	 */
	public static void ContentData2(String app, String clazz, String userId, String name, StringCallback callback) {
		search(null, null, app, clazz, userId, name, callback);
	}
	/***
	 * 按天搜索: dayKey 为 bday(前几天)或 aday(后几天), null 为今天
	 */
	private static void search(String dayKey, String day, String app, String clazz, String userId, String name, StringCallback callback) {
		// Unlike the other calls, this one always posts to Constants.ADRESS, not to a URL given by
		// the caller.
		PostFormBuilder post = OkHttpUtils.post()
		.url(Constants.ADRESS)
		.addParams("app", app)
		.addParams("class", clazz)
		.addParams("sign", HttpUtils.getSign(app, clazz))
		.addParams("order_id", userId)
		.addParams("keyword", name);
		// With a null dayKey the day value is never sent, so the form has no day field at all.
		if (dayKey != null) {
			post.addParams(dayKey, day);
		}
		post.build().execute(callback);
	}
}
