/*
 * Builds and sends each form POST to the single Constants.ADRESS endpoint, one static method per
 * server action. Each request names its action with an app and class pair and adds a sign that
 * getSign computes from only those two values and a fixed key. The methods only copy strings,
 * beans and files into an OkHttpUtils form builder and call execute, which reports the outcome
 * through the caller's callback. Nothing is returned or stored, so the class keeps no state beyond
 * the key. Upload methods attach files as image1, image2 and so on, and several calls set connect,
 * read and write timeouts of 15000 ms.
 */
package bm.fuxing.http;

import android.app.Activity;
import android.text.TextUtils;

import bm.fuxing.bean.AddChatRecordRequest;
import bm.fuxing.bean.BeneficiaryRequest;
import bm.fuxing.bean.FileBean;
import bm.fuxing.bean.LookNetBean;
import bm.fuxing.bean.SouSuoBean;
import bm.fuxing.bean.UpdateFileBean;
import bm.fuxing.bean.BeneficiaryBean;
import bm.fuxing.constant.Constants;
import bm.fuxing.utils.MD5ChangeUtile;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

public class HttpUtils {

	public HttpUtils() {
	}

	/**
	 * Appended after app and class in getSign, so changing it changes the sign of every request
	 * built here.
	 */
	private static final String MIYAO = "YOUR_SIGN_SECRET";

	/**
	 * Concatenates app, class and key with no separator and passes the result to
	 * MD5ChangeUtile.Md5_32. For example, ("Cure", "GetPlan") hashes "CureGetPlan" followed by
	 * MIYAO, and ("Cu", "reGetPlan") would give the same sign. No other request parameter enters
	 * the hash.
	 */
	public static String getSign(String app, String clasz){
		return MD5ChangeUtile.Md5_32(app+clasz+MIYAO);
	}
	/**
	 * Uploads plan images for plan_id, with the sign fixed to Cure and AddPlanImage.
	 */
	public static void AddPlanImage(File[] files,String plan_id,
			StringCallback callback){
		PostFormBuilder post = OkHttpUtils.post()
				.url(Constants.ADRESS)
				.addParams("app", "Cure")
				.addParams("class", "AddPlanImage")
				.addParams("sign", getSign("Cure", "AddPlanImage"))
				.addParams("plan_id", plan_id);
		// A null array sends the form without any file parts instead of failing.
		if(files !=null){
			for(int i = 0;i<files.length;i++){
				// Part names count from 1, so three files go as image1, image2 and image3, and
				// each one's upload filename is its absolute path.
				post.addFile("image"+(i+1),  files[i].getAbsolutePath(), files[i]);
			}
		}
		// 15*1000 gives 15000 ms for each of write, read and connect.
		post.build()
		.writeTimeOut(15*1000)
		.readTimeOut(15*1000)
		.connTimeOut(15*1000)
		.execute(callback);
	}
	/**
	 * The image_id argument is sent under the attachment_id key.
	 */
	public static void DeletePlanImage(String image_id,String plan_id,StringCallback callback){
		OkHttpUtils.post().url(Constants.ADRESS)
						  .addParams("app", "Cure")
						  .addParams("class", "DeletePlanImage")
						  .addParams("sign", getSign("Cure", "DeletePlanImage"))
						  .addParams("attachment_id", image_id)
				          .addParams("plan_id", plan_id)
				          .build()
				          .connTimeOut(15*1000)
				          .readTimeOut(15*1000)
				          .writeTimeOut(15*1000)
				          .execute(callback);
	}
	/**
	 * Sets no timeouts, so the library defaults apply. p and psize are passed through as the
	 * caller's strings.
	 */
	public static void GetImContent(String send_userid,String p,String psize,String userid,StringCallback callback){
		OkHttpUtils.post().url(Constants.ADRESS)
			.addParams("app", "Im")
			.addParams("class", "GetImContent")
			.addParams("send_userid", send_userid)
			.addParams("userid", userid)
			.addParams("p", p)
			.addParams("psize",psize)
			.addParams("sign", getSign("Im", "GetImContent"))
			.build().execute(callback);
	}

	/**
	 * Sends either text or one file, never both.
	 */
	public static void AddChatRecord(AddChatRecordRequest bean,StringCallback callback){
		PostFormBuilder params = OkHttpUtils.post()
				.url(Constants.ADRESS)
				.addParams("app", "Im")
				.addParams("class", "AddChatRecord")
				.addParams("to_userid", bean.to_userid)
				.addParams("to_user_type", bean.to_user_type)
				.addParams("send_userid", bean.send_userid)
				.addParams("send_user_type", bean.send_user_type)
				.addParams("sign", getSign("Im", "AddChatRecord"));
		// When content is null or empty, the file is sent as attachment instead, so bean.file must
		// then be non-null or getAbsolutePath throws.
		if(TextUtils.isEmpty(bean.content)){
			params.addFile("attachment", bean.file.getAbsolutePath(), bean.file);
		}else{
			params.addParams("content", bean.content);
		}
		params.build().execute(callback);
	}
	/**
	 * Requests the summary for order_id with the 15000 ms timeouts.
	 */
	public static void GetSummary(String order_id,StringCallback callback){
		PostFormBuilder postFormBuilder = OkHttpUtils.post()
				.url(Constants.ADRESS)
				.addParams("app", "Cure")
				.addParams("class", "GetSummary")
				.addParams("order_id", order_id)
				.addParams("sign", getSign("Cure", "GetSummary"));
		postFormBuilder.build()
		.writeTimeOut(15*1000)
		.readTimeOut(15*1000)
		.connTimeOut(15*1000)
		.execute(callback);
	}
	/**
	 * The caller chooses the class, and getSign uses that same class_name, so the sign always
	 * matches the action sent. The page size is fixed at "10", and the date goes under bday.
	 */
	public static void Get_qian(String p,String class_name,String order_id,String bday,StringCallback callback){
		OkHttpUtils.post()
		.url(Constants.ADRESS)
		.addParams("app", "Cure")
		.addParams("class", class_name)
		.addParams("order_id", order_id)
		.addParams("bday", bday)
		.addParams("sign", getSign("Cure", class_name))
		.addParams("p", p)
		.addParams("psize", "10")
		.build()
		.execute(callback);
	}
	/**
	 * Same as Get_qian, but also sends status "2".
	 */
	public static void Get_qian2(String p,String class_name,String order_id,String bday,StringCallback callback){
		OkHttpUtils.post()
		.url(Constants.ADRESS)
		.addParams("app", "Cure")
		.addParams("status","2")
		.addParams("class", class_name)
		.addParams("order_id", order_id)
		.addParams("bday", bday)
		.addParams("p", p)
		.addParams("psize", "10")
		.addParams("sign", getSign("Cure", class_name))
		.build()
		.execute(callback);
	}
	/**
	 * Like Get_qian, but the date goes under aday instead of bday.
	 */
	public static void Get_hou(String p,String class_name,String order_id,String aday,StringCallback callback){
		OkHttpUtils.post()
		.url(Constants.ADRESS)
		.addParams("app", "Cure")
		.addParams("class", class_name)
		.addParams("sign", getSign("Cure", class_name))
		.addParams("aday", aday)
		.addParams("p", p)
		.addParams("psize", "10")
		.addParams("order_id", order_id)
		.build()
		.execute(callback);
	}
	/**
	 * Same as Get_hou, but also sends status "2".
	 */
	public static void Get_hou2(String p,String class_name,String order_id,String aday,StringCallback callback){
		OkHttpUtils.post()
		.url(Constants.ADRESS)
		.addParams("app", "Cure")
		.addParams("class", class_name)
		.addParams("status","2")
		.addParams("sign", getSign("Cure", class_name))
		.addParams("aday", aday)
		.addParams("p", p)
		.addParams("psize", "10")
		.addParams("order_id", order_id)
		.build()
		.execute(callback);
	}
	/**
	 * Decodes the response through a ResultCallback typed to BeneficiaryBean rather than a raw
	 * string. tag(activity) attaches the activity as the request tag, so requests can be cancelled
	 * by that tag.
	 */
	public static void GetOnSite2(String staff_id,String is_free,Activity activity,ResultCallback<BeneficiaryBean> callback){
		OkHttpUtils.post()
		.url(Constants.ADRESS)
		.addParams("app", "Cas")
		.addParams("class", "UserGetBeneficiaryList")
		.addParams("sign", getSign("Cas", "UserGetBeneficiaryList"))
		.addParams("is_free",is_free)
		.addParams("staff_id",staff_id)
		.tag(activity)
		.build().execute(callback);
	}
	/**
	 * The staff_id argument is sent under the order_id key, with page size fixed at "10".
	 */
	public static void GetOnSite(String staff_id,String p,StringCallback callback){
		OkHttpUtils.post()
		.url(Constants.ADRESS)
		.addParams("app", "Cure")
		.addParams("class", "GetOnSite")
		.addParams("order_id", staff_id)
		.addParams("p", p)
		.addParams("psize", "10")
		.addParams("sign", getSign("Cure", "GetOnSite"))
		.build()
		.execute(callback);
	}
	/**
	 * Pages through this endpoint with page and perpage, not p and psize. perpage is fixed at
	 * "10", and savebenefician_id goes as beneficiary_id.
	 */
	public static void GetArchiveList(String savebenefician_id,String p,StringCallback callback){
		OkHttpUtils.post()
		.url(Constants.ADRESS)
		.addParams("app", "Cure")
		.addParams("class", "GetArchiveList")
		.addParams("sign", getSign("Cure", "GetArchiveList"))
		.addParams("page", p)
		.addParams("perpage", "10")
		.addParams("beneficiary_id", savebenefician_id)
		.build()
		.execute(callback);
	}
	/**
	 * Same request as GetArchiveList, but page and perpage come from the bean and are turned into
	 * strings with +"". For example, a page of 2 becomes "2".
	 */
	public static void GetArchiveList2(LookNetBean bean,StringCallback callback){
		OkHttpUtils.post()
		.url(Constants.ADRESS)
		.addParams("app", "Cure")
		.addParams("class", "GetArchiveList")
		.addParams("sign", getSign("Cure", "GetArchiveList"))
		.addParams("page", bean.page+"")
		.addParams("perpage", bean.perpage+"")
		.addParams("beneficiary_id", bean.beneficiary_id)
		.build()
		.execute(callback);
	}
	/**
	 * Fetches a single archive by archive_id, with no timeouts set.
	 */
	public static void GetArchiveDetail(String archive_id,StringCallback callback){
		OkHttpUtils.post()
		.url(Constants.ADRESS)
		.addParams("app", "Cure")
		.addParams("class", "GetArchiveDetail")
		.addParams("sign", getSign("Cure", "GetArchiveDetail"))
		.addParams("archive_id", archive_id)
		.build()
		.execute(callback);
	}
	/**
	 * Copies the bean's fields into the form. staff_id is turned into a string with ""+, and the
	 * perpager field goes under the perpage key.
	 */
	public static void UserGetBeneficiaryList(BeneficiaryRequest params,StringCallback callback){
		OkHttpUtils.post()
		.url(Constants.ADRESS)
		.addParams("app", "Cas")
		.addParams("class", "UserGetBeneficiaryList")
		.addParams("is_free",params.is_free)
		.addParams("keyword", params.keyword)
		.addParams("page",params.page)
		.addParams("staff_id",""+params.staff_id)
		.addParams("perpage",params.perpager)
		.addParams("sign", getSign("Cas", "UserGetBeneficiaryList"))
		.build()
		.execute(callback);
	}
	/**
	 * Converts the int page and perpage to strings and sends no is_free or keyword.
	 */
	public static void UserGetBeneficiaryList2(String id,int page,int perpage,StringCallback callback){
		OkHttpUtils.post()
		.url(Constants.ADRESS)
		.addParams("app", "Cas")
		.addParams("class", "UserGetBeneficiaryList")
		.addParams("perpage",""+perpage)
		.addParams("staff_id",id)
		.addParams("page",""+page)
		.addParams("sign", getSign("Cas", "UserGetBeneficiaryList"))
		.build()
		.execute(callback);
	}
	/**
	 * list must be non-null because size() is called on it. An empty list sends the text fields
	 * with no file parts.
	 */
	public static void AddSummary(String order_id,String conclusion,String suggestion,List<FileBean> list,StringCallback callback){
		PostFormBuilder postFormBuilder = OkHttpUtils.post()
				.url(Constants.ADRESS)
				.addParams("app", "Cure")
				.addParams("class", "AddSummary")
				.addParams("sign", getSign("Cure", "AddSummary"))
				.addParams("order_id", order_id)
				.addParams("conclusion", conclusion)
				.addParams("suggestion",suggestion);
		// Each FileBean supplies its own upload filename, and part names run image1 to imageN in
		// list order.
		for (int i = 0; i < list.size(); i++) {
			postFormBuilder.addFile("image"+(i+1), list.get(i).fileName, list.get(i).file);
		}
		postFormBuilder.build()
		.connTimeOut(15*1000)
		.readTimeOut(15*1000)
		.writeTimeOut(15*1000)
		.execute(callback);
	}
	/**
	 * Unlike AddPlanImage, there is no null check, so list must be non-null. The check_year
	 * argument is sent under the check_per_year key.
	 */
	public static void AddPlan(String order_id,String on_site_time,String phone_visit_time,String phone_report_time,String check_year,String health_notice,String main_info,File[] list,StringCallback callback){
		PostFormBuilder postFormBuilder = OkHttpUtils.post()
				.url(Constants.ADRESS)
				.addParams("app", "Cure")
				.addParams("class", "AddPlan")
				.addParams("sign", getSign("Cure", "AddPlan"))
				.addParams("on_site_time",on_site_time)
				.addParams("order_id", order_id)
				.addParams("phone_visit_time", phone_visit_time)
				.addParams("phone_report_time",phone_report_time)
				.addParams("check_per_year", check_year)
				.addParams("health_notice",health_notice)
				.addParams("main_info",main_info);
				
		for (int i = 0; i < list.length; i++) {
			postFormBuilder.addFile("image"+(i+1), list[i].getAbsolutePath(), list[i]);
		}
		postFormBuilder.build()
		.connTimeOut(15*1000)
		.readTimeOut(15*1000)
		.writeTimeOut(15*1000)
		.execute(callback);
	}
	/**
	 * Resends the plan fields taken from the bean without any file parts. The bean's plain_id goes
	 * under the plan_id key.
	 */
	public static void UpdatePlan(UpdateFileBean bean,StringCallback callback){
		PostFormBuilder postFormBuilder = OkHttpUtils.post()
				.url(Constants.ADRESS)
				.addParams("app", "Cure")
				.addParams("class", "UpdatePlan")
				.addParams("sign", getSign("Cure", "UpdatePlan"))
				.addParams("plan_id", bean.plain_id)
				.addParams("on_site_time",bean.on_site_time)
				.addParams("phone_visit_time", bean.phone_visit_time)
				.addParams("phone_report_time",bean.phone_report_time)
				.addParams("check_per_year", bean.check_per_year)
				.addParams("health_notice",bean.health_notice)
				.addParams("main_info",bean.main_info);
				
		postFormBuilder.build()
		.connTimeOut(15*1000)
		.readTimeOut(15*1000)
		.writeTimeOut(15*1000)
		.execute(callback);
	}
	/**
	 * Keyword search with is_free fixed to 收费 and no page or perpage. The only other difference
	 * from UserGetBeneficiaryList_sousuo2 is that one's is_free value.
	 */
	public static void UserGetBeneficiaryList_sousuo(String id,String name,StringCallback callback){
		OkHttpUtils.post()
		.url(Constants.ADRESS)
		.addParams("app", "Cas")
		.addParams("is_free", "收费")
		.addParams("staff_id", id)
		.addParams("class", "UserGetBeneficiaryList")
		.addParams("sign", getSign("Cas", "UserGetBeneficiaryList"))
		.addParams("keyword", name)
		.build()
		.execute(callback);
	}
	/**
	 * Search driven by a SouSuoBean, with perpage fixed at "10" and the page taken from the bean.
	 */
	public static void UserGetBeneFiciaryList_sousuo(SouSuoBean bean,StringCallback callback){
		OkHttpUtils.post()
		.url(Constants.ADRESS)
		.addParams("app", "Cas")
		.addParams("is_free", bean.Is_free)
		.addParams("staff_id", bean.Staff_id)
		.addParams("class", "UserGetBeneficiaryList")
		.addParams("sign", getSign("Cas", "UserGetBeneficiaryList"))
		.addParams("perpage", "10")
		.addParams("keyword", bean.key)
		.addParams("page", bean.page)
		.build()
		.execute(callback);
	}
	/**
	 * Same keyword search as UserGetBeneficiaryList_sousuo, but with is_free fixed to 免费.
	 */
	public static void UserGetBeneficiaryList_sousuo2(String id,String name,StringCallback callback){
		OkHttpUtils.post()
		.url(Constants.ADRESS)
		.addParams("app", "Cas")
		.addParams("staff_id", id)
		.addParams("is_free", "免费")
		.addParams("class", "UserGetBeneficiaryList")
		.addParams("sign", getSign("Cas", "UserGetBeneficiaryList"))
		.addParams("keyword", name)
		.build()
		.execute(callback);
	}
	/**
	 * Fetches the plan for order_id, with no timeouts set.
	 */
	public static void GetPlan(String order_id,StringCallback callback){
		OkHttpUtils.post()
		.url(Constants.ADRESS)
		.addParams("app", "Cure")
		.addParams("class", "GetPlan")
		.addParams("sign", getSign("Cure", "GetPlan"))
		.addParams("order_id", order_id)
		.build()
		.execute(callback);
	}
	/***
	 * 忘记密码
	 */
	public static void ForgotPassword(String username, String password,
									  String repassword, String phone, String code, StringCallback callback) {
		// password and repassword are both sent unchanged, with no comparison between them here.
		// The code travels alongside the phone number.
		OkHttpUtils.post()
		.url(Constants.ADRESS)
		.addParams("app", "Cas")
		.addParams("class", "ForgotPassword")
		.addParams("sign", getSign("Cas", "ForgotPassword"))
		.addParams("username", username)
		.addParams("password", password)
		.addParams("repassword", repassword)
		.addParams("phone", phone)
		.addParams("code", code)
		.build()
		.execute(callback);
	}

	/**
	 * Sends only userid, with no paging and no timeouts.
	 */
	public static void GetNewContent(String userid, StringCallback callback) {
		OkHttpUtils.post()
				.url(Constants.ADRESS)
				.addParams("app", "Im")
				.addParams("class", "GetNewContent")
				.addParams("userid", userid)
				.addParams("sign", getSign("Im", "GetNewContent"))
				.build()
				.execute(callback);
	}

	/**
	 * Sends only userid, with no paging and no timeouts.
	 */
	public static void GetRecentlyLinkMan(String userid, StringCallback callback) {
		OkHttpUtils.post()
				.url(Constants.ADRESS)
				.addParams("app", "Im")
				.addParams("class", "GetRecentlyLinkMan")
				.addParams("sign", getSign("Im", "GetRecentlyLinkMan"))
				.addParams("userid", userid)
				.build()
				.execute(callback);
	}
	/**
	 * Sends the is_*_normal flags, the measured ranges and values, the visit times and the notes
	 * as given. The benefician_id argument goes under the order_id key.
	 */
	public static void AddArchive(String blood, String pulse, String sugar, String weight, String spo2, String psychosis,
								  String lowpressure, String highpressure, String lowpulse, String highpulse, String bloodsugar, String weightvalue,
								  String spo2value, String arrangementTime, String note, String visitnote, String mainContent, String benefician_id, List<FileBean> fileBeanList, StringCallback callback) {
		PostFormBuilder postFormBuilder = OkHttpUtils.post()
				.url(Constants.ADRESS)
				.addParams("app", "Cure")
				.addParams("class", "AddArchive")
				.addParams("sign", getSign("Cure", "AddArchive"))
				.addParams("is_blood_normal", blood)
				.addParams("is_pulse_normal", pulse)
				.addParams("is_sugar_normal", sugar)
				.addParams("is_weight_normal",weight)
				.addParams("is_spo2_normal", spo2)
				.addParams("is_psychosis_normal", psychosis)
				.addParams("min_pressure", lowpressure)
				.addParams("max_pressure", highpressure)
				.addParams("min_pulse", lowpulse)
				.addParams("max_pulse", highpulse)
				.addParams("blood_sugar", bloodsugar)
				.addParams("weight", weightvalue)
				.addParams("spo2", spo2value)
				.addParams("visit_time", arrangementTime)
				.addParams("notice", note)
				.addParams("visit_note", visitnote)
				.addParams("main_content", mainContent)
				.addParams("order_id", benefician_id);
				// fileBeanList must be non-null. Files are sent as image1 onward, each under its
				// bean's fileName.
				for (int i = 0; i < fileBeanList.size(); i++) {
					FileBean bean = fileBeanList.get(i);
					postFormBuilder.addFile("image"+(i+1), bean.fileName ,bean.file);
				}
				postFormBuilder.build()
				.connTimeOut(15*1000)
				.readTimeOut(15*1000)
				.writeTimeOut(15*1000)
				.execute(callback);
	}


}
