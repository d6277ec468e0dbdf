/*
 * Lets a user fill in a health plan (weekdays for home checks and phone check-ins, a day of the
 * month for phone visits, a yearly exam count, main information, notes and up to four photos) and
 * send it to the server. Pickers show Chinese labels. Saving cuts each label down to its day or
 * number and turns weekdays into digits with settime. Loading turns server digits back into labels
 * with gettime. While the screen is editable, the photo list ends with an add-picture placeholder
 * and new photos are inserted ahead of it. A new plan goes out in one AddPlan request with
 * compressed photos; an edit uploads new photos first, then updates the fields, while deletes for
 * removed server photos are sent at once.
 */
package bm.fuxing.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bm.fuxing.R;
import bm.fuxing.app.App;
import bm.fuxing.base.BaseActivity;
import bm.fuxing.bean.FileBean;
import bm.fuxing.bean.FirstLogBean;
import bm.fuxing.bean.Health_Bean;
import bm.fuxing.bean.HealthyInfo;
import bm.fuxing.bean.UpdateFileBean;
import bm.fuxing.demos.adapter.PictureAdapter;
import bm.fuxing.http.HttpUtils;
import bm.fuxing.utils.JsonUtils;
import bm.fuxing.utils.ToastUtil;
import bm.fuxing.utils.UploadUtil;
import bm.fuxing.widget.OptionsPickerView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for creating or editing a health plan with up to four photos. A non-empty summer_id makes
 * it read-only. A plan_id loads the existing plan for editing, and without one, saving creates a
 * plan for order_id.
 */
public class HealthyActivity extends BaseActivity {

    private ImageView back;
    private RecyclerView mRecycleview;
    /**
     * Photos shown in the grid; while the screen is editable the last entry is the add-picture
     * placeholder, and both picked photos and photos loaded from the server are inserted at index
     * 0 ahead of it.
     */
    private ArrayList<PhotoInfo> mPhotoList;
    private PictureAdapter mAdapter;
    private final int REQUEST_CODE_CAMERA = 1000;
    /**
     * Never reassigned, so the album option always opens in multi-select mode.
     */
    private boolean mutiSelect = true;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private final int REQUEST_CODE_EDIT = 1003;
    /**
     * Gallery options; starts as App's shared config and is replaced by GetImageCount with one
     * whose multi-select limit is four minus the photos already listed.
     */
    private FunctionConfig functionConfig;
    private Activity activity;
    private RelativeLayout shangmen_jiancha, phone_visit, phone_report, tijian;//分别为上门检查,电话回访,电话了解  ,和体检
    private TextView shangmen_jiancha_shijian, month_year, week_once, tijian_shijian;//每种类型所选时间
    private EditText input, zhuyishixiang;//主要信息和注意事项
    private Button save;
    private String order_id;
    /**
     * Non-empty means editing an existing plan: it triggers loading in processLogic, sends saves
     * through UpDate instead of getaddInfoMethod, and gates deletePicture.
     */
    private String plan_id1;
    private List<PhotoInfo> delephoto = new ArrayList<>();//需要删除的照片
    private ArrayList<FileBean> list;
    /**
     * Non-empty marks a finished service: the screen becomes read-only, pickers ignore taps and
     * save is refused.
     */
    private String summer_id;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_healthy);
        back = (ImageView) findViewById(R.id.back);
        mRecycleview = (RecyclerView) findViewById(R.id.recycleview);
        activity = this;
        functionConfig = App.getFunctionConfig();
        //照片集合
        mPhotoList = new ArrayList<>();
        //adapter
        mAdapter = new PictureAdapter(mPhotoList);
        //主要信息
        input = (EditText) findViewById(R.id.input);
        //上门检查
        shangmen_jiancha = (RelativeLayout) findViewById(R.id.shangmen_jiancha);
        shangmen_jiancha_shijian = (TextView) findViewById(R.id.shangmen_jiancha_shijian);
        //电话回访
        phone_visit = (RelativeLayout) findViewById(R.id.phone_visit);
        month_year = (TextView) findViewById(R.id.month_year);
        //电话了解
        phone_report = (RelativeLayout) findViewById(R.id.phone_report);
        week_once = (TextView) findViewById(R.id.week_once);
        //体检
        tijian = (RelativeLayout) findViewById(R.id.tijian);
        tijian_shijian = (TextView) findViewById(R.id.tijian_shijian);
        //注意事项
        zhuyishixiang = (EditText) findViewById(R.id.zhuyishixiang);

        save = (Button) findViewById(R.id.save);
        zhuyishixiang.setEnabled(true);
        input.setEnabled(true);
        Intent intent1 = getIntent();
        order_id = intent1.getStringExtra("order_id");//订单id
        plan_id1 = intent1.getStringExtra("plan_id");//行动计划id
        summer_id = intent1.getStringExtra("summer_id");//服务总结id
        save.setVisibility(View.VISIBLE);

        // Read-only mode hides save and disables both text fields; the pickers are locked
        // separately in onClick and the photo grid in setListener.
        if (!TextUtils.isEmpty(summer_id)){
            ToastUtil.showToast(HealthyActivity.this, "服务已结束,无法修改");
            save.setVisibility(View.GONE);
            zhuyishixiang.setEnabled(false);
            input.setEnabled(false);
        }


    }

    @Override
    protected void setListener() {

        // Read-only grid callbacks: tapping any photo opens it full size, and a delete request
        // does nothing, so the list cannot change.
        if (!TextUtils.isEmpty(summer_id)){
            mAdapter.setCallback(new PictureAdapter.Callback() {
                @Override
                public void onItemClick(PhotoInfo photoInfo) {
                    String photoPath = photoInfo.getPhotoPath();//图片的网址
                    Intent intent = new Intent(HealthyActivity.this, BigImageActivity.class);
                    intent.putExtra("photoPath", photoPath);
                    startActivity(intent);
                }

                @Override
                public void onDeleteImage(PhotoInfo photoInfo) {

                }
            });
            mAdapter.setIsshow(false);
        }else {
            //编辑图片
            mAdapter.setIsshow(true);
            mAdapter.setCallback(new PictureAdapter.Callback() {
                @Override
                public void onItemClick(PhotoInfo photoInfo) {
                    // The placeholder is recognised by its photo id equalling the add-picture
                    // drawable; tapping it opens the album/camera choice, and any other item opens
                    // BigImageActivity with its path, a URL for server photos and a file path for
                    // picked ones.
                    if (photoInfo.getPhotoId() == R.drawable.common_icon_add_picture) {
                        showSelect();
                    } else {
                        String photoPath = photoInfo.getPhotoPath();//图片的网址
                        Intent intent = new Intent(HealthyActivity.this, BigImageActivity.class);
                        Log.e("photopath===", photoPath);
                        intent.putExtra("photoPath", photoPath);
                        startActivity(intent);
                    }
                }

                @Override
                public void onDeleteImage(PhotoInfo photoInfo) {
                    mPhotoList.remove(photoInfo);
                    // setData is called again so the grid redraws without the removed item.
                    mAdapter.setData(mPhotoList);
                    // The photo is only removed locally here. A server photo's copy is deleted when
                    // the plan is saved, or never if the user leaves with back; a photo picked here
                    // has none.
                    if (photoInfo.getPhotoPath().contains("http://")) {
                        delephoto.add(photoInfo);
                    }
                }
            });
        }


        //返回
        back.setOnClickListener(this);
        //监听计划中时间选择
        tijian.setOnClickListener(this);
        phone_report.setOnClickListener(this);
        phone_visit.setOnClickListener(this);
        shangmen_jiancha.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The placeholder goes in before any server photos arrive; getOriginData inserts those at
        // index 0, so it stays last.
        PhotoInfo info = new PhotoInfo();
        info.setPhotoId(R.drawable.common_icon_add_picture);
        mPhotoList.add(info);
        //设置显示布局
        setupRecyclerView();

        //编辑时请求网络
        if (!TextUtils.isEmpty(plan_id1)){
            getOriginData();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back://返回
                // Leaves without saving, with the same back_enter/back_exit transition as
                // onBackPressed.
                delephoto.clear();
                finish();

                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                break;

            case R.id.shangmen_jiancha://上门检查
                // Pickers open only while the service is unfinished; in read-only mode the tap is
                // ignored with no message.
                if (TextUtils.isEmpty(summer_id)) {
                    // setShouPickData(8, 1) yields the seven labels 每周一 to 每周日, its loop running i
                    // from 1 to 7.
                    ArrayList array = setShouPickData(8, 1);
                    showpickview(array, shangmen_jiancha_shijian);
                }
                break;
            case R.id.phone_visit://电话回访
                if (TextUtils.isEmpty(summer_id)) {
                    // Thirty-one labels, 每月1号 to 每月31号, i running from 1 to 31.
                    ArrayList arr = setShouPickData(32, 2);
                    show_phone_pickview(arr, month_year);
                }
                break;
            case R.id.phone_report://电话了解
                if (TextUtils.isEmpty(summer_id)) {
                    ArrayList a = setShouPickData(8, 1);
                    showpickview(a, week_once);
                }

                break;
            case R.id.tijian://体检
                if (TextUtils.isEmpty(summer_id)) {
                    // Ten labels, 1次 to 10次, for yearly exams.
                    ArrayList arrayList_tijian = setShouPickData(11, 0);
                    show_tijian_pickview(arrayList_tijian, tijian_shijian);
                }


                break;
            case R.id.save://保存按钮
                //判断服务是否结束,如果结束,修改不了

                if (!TextUtils.isEmpty(summer_id)) {
                    ToastUtil.showToast(HealthyActivity.this, "服务已结束,无法修改");
                    return;
                }


                // Each field is the trimmed display text, for example 每周三, 每月15号 or 3次; a picker
                // the user never touched leaves it empty.
                String on_site_time = shangmen_jiancha_shijian.getText().toString().trim();//上门检查
                String month_year = HealthyActivity.this.month_year.getText().toString().trim();//电话回访
                String week_once = HealthyActivity.this.week_once.getText().toString().trim();//电话了解

                String check_per_year = tijian_shijian.getText().toString().trim();//体检次数,
                String main_info = input.getText().toString().trim();//主要信息

                String health_notice = zhuyishixiang.getText().toString().trim();//注意事项


                // Empty fields get placeholder labels that parse like picked ones and reach the
                // server as "0": 每周八 yields 八, which settime maps to "0"; 每月0号 yields "0"; 0次
                // yields "0".
                if (TextUtils.isEmpty(on_site_time)) {
                    on_site_time = "每周八";
                }
                if (TextUtils.isEmpty(month_year)) {
                    month_year = "每月0号";
                }
                if (TextUtils.isEmpty(week_once)) {
                    week_once = "每周八";
                }
                if (TextUtils.isEmpty(check_per_year)) {
                    check_per_year = "0次";
                }

                // The positions of 月 and 号 bound the day: in 每月15号 they are 1 and 4, so
                // substring(2, 4) gives "15".
                int index = month_year.indexOf("月");
                int index1 = month_year.indexOf("号");

                // After the defaults above, none of the four can be empty, so this block always
                // runs.
                if (!TextUtils.isEmpty(on_site_time) && !TextUtils.isEmpty(month_year) && !TextUtils.isEmpty(check_per_year) && !TextUtils.isEmpty(week_once)) {


                    // Every non-empty weekday label is three characters, so character 2 is the day
                    // glyph: 每周三 gives 三, which settime later turns into "3".
                    on_site_time = on_site_time.substring(2, 3);


                    month_year = month_year.substring(index + 1, index1);//每月几号中的日期


                    // The text before 次 is the count: 3次 gives "3".
                    int index2 = check_per_year.indexOf("次");
                    check_per_year = check_per_year.substring(0, index2);


                    week_once = week_once.substring(2, 3);


                    //上传数据前去掉添加图片的占位项
                    for (int i = 0; i < mPhotoList.size(); i++) {
                        if (mPhotoList.get(i).getPhotoId() == R.drawable.common_icon_add_picture) {
                            if (TextUtils.isEmpty(summer_id)) {
                                // Only the placeholder is removed, so the four-photo check in
                                // getaddInfoMethod and the upload filters see real photos alone.
                                mPhotoList.remove(i);
                            }
                        }
                    }
                    // For a new plan, getaddInfoMethod converts the weekdays with settime itself;
                    // for an edit they are converted here before UpDate.
                    if (TextUtils.isEmpty(plan_id1)) {
                        getaddInfoMethod(on_site_time, month_year, week_once, check_per_year, health_notice, main_info);
                    } else {
                        UpDate(main_info, health_notice, settime(on_site_time), month_year, check_per_year, settime(week_once));

                        // Deletions are sent right after UpDate returns, so they run alongside the
                        // asynchronous upload and do not wait for it to succeed.
                        int a = delephoto.size();
                        for (int i = 0; i < a; i++) {
                            PhotoInfo info = delephoto.get(i);
                            deletePicture(info);
                        }
                        // Cleared so a later save does not send the same deletions again.
                        delephoto.clear();
                    }
                    // The requests have read the photos; the placeholder goes back last while the
                    // screen stays open.
                    PhotoInfo info = new PhotoInfo();
                    info.setPhotoId(R.drawable.common_icon_add_picture);
                    mPhotoList.add(info);
                }


                break;
        }
    }

    /**
     * Hands the edit straight to upload with plan_id1 as the target plan, moving week_once ahead
     * of check_per_year in the argument order.
     */
    private void UpDate(final String main_info, final String health_notice, final String on_site_time_time, final String month_year, final String check_per_year, final String week_once) {

        upload(plan_id1, on_site_time_time, month_year, week_once, check_per_year, health_notice, main_info);


    }

    private void upload(final String planId, final String on_site_time_time, final String month_year, final String week_once, final String check_per_year, final String health_notice, final String main_info) {
        //如果有新添加的图片
        List<PhotoInfo> list1 = new ArrayList<>();
        Log.e("TAG", "upload");
        Log.e("TAG", "mPhotoList:" + mPhotoList.size());
        File[] files;
        File[] files2;
        for (int i = 0; i < mPhotoList.size(); i++) {
            String photoPath = mPhotoList.get(i).getPhotoPath();
            if (!TextUtils.isEmpty(photoPath)) {
                if (!photoPath.contains("http://")) {
                    list1.add(mPhotoList.get(i));
                }
            }
        }
        Log.e("TAG", "Templist:" + list1.size());
        int mm = list1.size();

        // files holds the originals and files2 their compressed copies, index for index; only
        // files2 is uploaded.
        files = new File[mm];
        Log.e("TAG", "file:" + files.length);
        files2 = new File[mm];
        Log.e("TAG", "temp:" + files2.length);
        for (int i = 0; i < mm; i++) {
            files[i] = new File(list1.get(i).getPhotoPath());
            Log.e("TAG", "file" + i + ":" + list1.get(i).getPhotoPath());
            files2[i] = UploadUtil.compressImage(files[i], this);
            Log.e("TAG", "temp" + i + ":" + files2[i].getAbsolutePath());
        }
        Updata(planId, on_site_time_time, month_year, week_once, check_per_year, health_notice, main_info, files2);


    }

    /**
     * Images are uploaded first, and the plan fields are saved only if that upload reports status
     * 0. The loading dialog opened here then stays up through the second request and is dismissed
     * in savesate's callbacks.
     */
    private void Updata(final String planId, final String on_site_time_time, final String month_year, final String week_once, final String check_per_year, final String health_notice, final String main_info, File[] files2) {
        Log.e("TAG", "Updata");
        Log.e("TAG", "temp:" + files2.length);

        ShowSVProgressHUD();
        HttpUtils.AddPlanImage(files2, planId, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed image upload ends the save here; savesate is never reached, so the plan
                // fields are not sent.
                dismissLoadingDialog();


                ToastUtil.showToast(HealthyActivity.this, "图片上传失败");

            }

            @Override
            public void onResponse(String s) {

                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        if (status == 0) {

                            savesate(planId, on_site_time_time, month_year, week_once, check_per_year, health_notice, main_info);
                            // The list is cleared while the field update started by savesate is
                            // still pending.
                            mPhotoList.clear();


                        } else {
                            dismissLoadingDialog();
                            ToastUtil.showToast(HealthyActivity.this, jsonObject.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                } else {
                    // An empty body closes the dialog without any message.
                    dismissLoadingDialog();
                }


            }
        });
    }

    /**
     * Copies the converted values into an UpdateFileBean; week_once goes to phone_report_time and
     * month_year to phone_visit_time, the same pairing getOriginData uses when filling the screen.
     */
    private void savesate(String planId, String on_site_time_time, String month_year, String week_once, String check_per_year, String health_notice, String main_info) {

        UpdateFileBean updateFileBean = new UpdateFileBean();
        updateFileBean.plain_id = planId;
        updateFileBean.on_site_time = on_site_time_time;
        updateFileBean.phone_report_time = week_once;
        updateFileBean.phone_visit_time = month_year;
        updateFileBean.check_per_year = check_per_year;
        updateFileBean.health_notice = health_notice;
        updateFileBean.main_info = main_info;


        savedate(updateFileBean, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();

                ToastUtil.showToast(HealthyActivity.this, "联网失败");
            }

            @Override
            public void onResponse(String s) {
                // Closes the dialog opened in Updata, whatever the outcome.
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            //保存信息成功

                            Health_Bean health_bean = JsonUtils.changeToJsonBean(s, Health_Bean.class);
                            ToastUtil.showToast(HealthyActivity.this, health_bean.getMsg());
                            // Result code 3 tells the caller an existing plan was updated;
                            // creation returns 2 with the new plan_id instead.
                            setResult(3);
                            ToastUtil.showToast(HealthyActivity.this, "保存成功");
                            finish();

                        } else {
                            // A rejected update shows the server message and keeps the screen open
                            // for another try.
                            ToastUtil.showToast(HealthyActivity.this, jsonObject.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Gives the same closing animation as the back arrow in onClick.
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    private void savedate(UpdateFileBean updateFileBean, StringCallback stringCallback) {

        HttpUtils.UpdatePlan(updateFileBean, stringCallback);


    }

    private void getaddInfoMethod(String on_site_time_time, String month_year, String week_once, String check_per_year, String health_notice, String main_info) {
        //联网上传
        if (!TextUtils.isEmpty(order_id) && mPhotoList.size() <= 4) {
            ShowSVProgressHUD();
            AddPlan(order_id, settime(on_site_time_time), month_year, settime(week_once), check_per_year, health_notice, main_info, new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {

                    dismissLoadingDialog();

                    ToastUtil.showToast(HealthyActivity.this, "联网失败");


                }

                @Override
                public void onResponse(String s) {

                    dismissLoadingDialog();
                    if (!TextUtils.isEmpty(s)) {

                        // Parsed as FirstLogBean: status 0 finishes with result code 2 and the new
                        // plan_id, status 1 shows the server message, and other statuses do
                        // nothing.
                        FirstLogBean health_bean = JsonUtils.changeToJsonBean(s, FirstLogBean.class);

                        int status = health_bean.getStatus();
                        switch (status) {
                            case 0:
                                //联网成功
                                ToastUtil.showToast(HealthyActivity.this, health_bean.getMsg());
                                Intent intent = new Intent();
                                intent.putExtra("plan_id", health_bean.getData().getPlan_id());
                                ToastUtil.showToast(HealthyActivity.this, "保存成功");
                                mPhotoList.clear();
                                setResult(2, intent);
                                finish();

                                break;
                            case 1:
                                ToastUtil.showToast(HealthyActivity.this, health_bean.getMsg());

                                break;
                        }
                    }

                }
            });
        } else {
            ToastUtil.showToast(this, "只能上传4张");
        }
    }

    private void AddPlan(String order_id, String on_site_time_time, String month_year, String week_once, String check_per_year, String health_notice, String main_info, StringCallback stringCallback) {
        File[] files = null;
        File[] files2 = null;

        int n = mPhotoList.size();

        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        files = new File[n];
        files2 = new File[n];
        for (int i = 0; i < n; i++) {

            String photoPath = mPhotoList.get(i).getPhotoPath();
            if (!TextUtils.isEmpty(photoPath)) {
                if (!photoPath.contains("http://")) {
                    files[i] = new File(photoPath);
                    files2[i] = UploadUtil.compressImage(files[i], this);

                }
            }

        }
        HttpUtils.AddPlan(order_id, on_site_time_time, month_year, week_once, check_per_year, health_notice, main_info, files2, stringCallback);


    }

    /**
     * Sends one delete request for a server photo, using the photoId that getOriginData set from
     * the attachment id, together with plan_id1. Photos with id 0 are skipped, and the response
     * and any error are ignored, so the user sees no result.
     */
    private void deletePicture(PhotoInfo photoInfo) {
        String pi_id;
        if (!TextUtils.isEmpty(plan_id1)) {
            int photoId = photoInfo.getPhotoId();
            pi_id = photoId + "";
            if (photoId != 0) {
                HttpUtils.DeletePlanImage(pi_id, plan_id1, new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String s) {

                    }
                });
            }
        }
    }

    /**
     * 显示选择按钮
     */
    private void showSelect() {
        ActionSheet.createBuilder(activity, getSupportFragmentManager())
                //取消按钮文字
                .setCancelButtonTitle("取消")
                //actionSheet选项，决定选项个数，字符串数组
                .setOtherButtonTitles("打开相册", "拍照")
                //点击外部可取消
                .setCancelableOnTouchOutside(true)
                //设置监听器
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 is 打开相册 and index 1 is 拍照, in the order given to
                        // setOtherButtonTitles.
                        select(index);
                    }
                }).show();
    }

    /**
     * 选择方式
     */
    private void select(int index) {
        switch (index) {
            case 0:
                if (mutiSelect) {
                    // Real photos equal the list size minus the placeholder: with three photos the
                    // size is 4, so GetImageCount(3) lets the album add one more.
                    int size = mPhotoList.size();
                    size = size - 1;
                    GetImageCount(size);

                    // Passes the functionConfig rebuilt just above, so the new cap applies to this
                    // gallery opening.
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                } else {
                    GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                }

                break;
            case 1:
                // The camera adds one photo, so it opens only while fewer than four are listed.
                if (mPhotoList.size() - 1 >= maxSize) {
                    ToastUtil.showToast(this, "只能上传4张");
                    break;
                }
                // From Android 6 the camera permission is checked at run time; if it is missing,
                // the request uses code 10 and the camera opens from onRequestPermissionsResult
                // instead.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(HealthyActivity.this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(HealthyActivity.this, new String[]{Manifest.permission.CAMERA}, 10);
                        return;
                    } else {//有调用相机拍照权限
                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                    }
                } else {
                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                }


                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
                // Only the single CAMERA permission was requested, so only the first result is
                // checked; a cancelled request has none.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许使用相机
                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                } else {
                    Toast.makeText(this, "打开权限失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * 请求回调接口
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Each result is inserted at index 0, so results appear ahead of earlier photos in
            // reverse of their returned order, and the placeholder stays last.
            if (resultList != null) {
                int size = resultList.size();
                for (int i = 0; i < size; i++) {
                    mPhotoList.add(0, resultList.get(i));
                }
                mAdapter.setData(mPhotoList);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(HealthyActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 设置显示布局
     */
    private void setupRecyclerView() {
        // Four photos per row; with four photos and the placeholder, a second row appears.
        mRecycleview.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mRecycleview.setAdapter(mAdapter);
        mAdapter.setData(mPhotoList);
    }


    /**
     * 请求网络,获取数据
     */

    private void getOriginData() {
        // The plan is fetched by order_id, so nothing loads without one, even when plan_id1 is
        // set.
        if (!TextUtils.isEmpty(order_id)) {
            ShowSVProgressHUD();
            getdate(order_id, new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    dismissLoadingDialog();

                    ToastUtil.showToast(HealthyActivity.this, "联网失败");

                }

                @Override
                public void onResponse(String s) {
                    dismissLoadingDialog();
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                //联网成功,设置数据,判断data是否为空


                                HealthyInfo health_report = JsonUtils.changeToJsonBean(s, HealthyInfo.class);


                                // An empty data array is reported as no new data; otherwise only
                                // the first entry is used.
                                if (health_report.getData().size() == 0) {

                                    ToastUtil.showToast(HealthyActivity.this, "暂无最新数据");
                                } else {

                                    List<HealthyInfo.DataBean.AttachmentBean> attachment = health_report.getData().get(0).getAttachment();
                                    int size = attachment.size();
                                    // Lowers the album cap by the number of server photos: two
                                    // attachments leave room for two more, and more than four
                                    // leave the config unchanged.
                                    GetImageCount(size);
                                    for (int i = 0; i < size; i++) {
                                        PhotoInfo photoInfo = new PhotoInfo();
                                        photoInfo.setPhotoPath(attachment.get(i).getFilepath());
                                        String attachment_id = attachment.get(i).getAttachment_id();
                                        // The attachment id, parsed with Integer.parseInt, becomes
                                        // the photo id that deletePicture later sends.
                                        photoInfo.setPhotoId(Integer.parseInt(attachment_id));
                                        mPhotoList.add(0, photoInfo);
                                    }

                                    // In read-only mode the last item, the placeholder, is removed
                                    // so no add tile appears.
                                    if (!TextUtils.isEmpty(summer_id)){
                                        int size1 = mPhotoList.size();
                                        mPhotoList.remove(size1 - 1);
                                    }

                                    mAdapter.setData(mPhotoList);


                                    // The server sends "0" for unset values, which are shown as
                                    // empty so saving restores the same values: a count of "0"
                                    // shows as "" and is saved again as 0次, giving "0".
                                    if ("0".equals(health_report.getData().get(0).getCheck_per_year())) {//体检
                                        tijian_shijian.setText("");
                                    } else {
                                        tijian_shijian.setText(health_report.getData().get(0).getCheck_per_year() + "次");
                                    }

                                    input.setText(health_report.getData().get(0).getMain_info());
                                    // Trace for an unset visit day: on_site_time "0" becomes ""
                                    // through gettime, save fills in 每周八, takes 八, and settime
                                    // returns "0".
                                    shangmen_jiancha_shijian.setText(gettime(health_report.getData().get(0).getOn_site_time()));//上门时间

                                    if ("0".equals(health_report.getData().get(0).getPhone_visit_time())) {
                                        month_year.setText("");
                                    } else {
                                        // A stored day of 15 shows as 每月15号, which save parses
                                        // back to "15".
                                        month_year.setText("每月" + health_report.getData().get(0).getPhone_visit_time() + "号");
                                    }

                                    week_once.setText(gettime(health_report.getData().get(0).getPhone_report_time()));
                                    zhuyishixiang.setText(health_report.getData().get(0).getHealth_notice());


                                    //设置编辑光标位置
                                    zhuyishixiang.setSelection(health_report.getData().get(0).getHealth_notice().length());
                                    input.setSelection(health_report.getData().get(0).getMain_info().length());

                                }


                            } else {
                                ToastUtil.showToast(HealthyActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 根据已有图片数量设置相册最多可选张数
     */
    private void GetImageCount(int size) {

        // The new config starts from a fresh builder, so only camera, preview and the limit are
        // set. Four existing photos give a limit of 0, while five or more keep the previous
        // config.
        if (size <= 4) {
            functionConfig = new FunctionConfig.Builder()
                    .setEnableCamera(true)
                    .setEnablePreview(true)
                    .setMutiSelectMaxSize(maxSize - size)
                    .build();
        }

    }

    /**
     * Photo cap used by GetImageCount and by the camera check in select.
     */
    private int maxSize = 4;

    /**
     * Builds a config with camera and preview enabled and no multi-select limit set.
     */
    private FunctionConfig GetImageCount2() {
        FunctionConfig functionConfig1;
        functionConfig1 = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnablePreview(true)
                .build();
        return functionConfig1;
    }


    /**
     * 设置弹出部分内容
     */
    private ArrayList setShouPickData(int count, int k) {
        // k picks the label set: 1 for weekdays through gettime, 2 for days of the month, any
        // other value for counts. i runs from 1 to count - 1, so count is one more than the number
        // of labels.
        ArrayList<String> list = new ArrayList<>();
        String sh = new String();
        list.clear();
        if (k == 1) {//周
            for (int i = 1; i < count; i++) {

                sh = gettime(i + "");

                list.add(sh);
            }
        } else if (k == 2) {
            for (int i = 1; i < count; i++) {
                list.add("每月" + i + "号");
            }
        } else {
            for (int i = 1; i < count; i++) {
                list.add(i + "次");
            }
        }
        return list;
    }

    /**
     * 每月几号选择控件
     */
    private void show_phone_pickview(ArrayList array, final TextView tv) {


        OptionsPickerView view = new OptionsPickerView(this);


        view.setPicker(array);//添加数据源


        //设置循环展示
        view.setCyclic(true);
        //设置可以消失
        view.setCancelable(true);


        view.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the zero-based index into 每月1号 through 每月31号, so adding 1 rebuilds
                // the same label: index 14 gives 每月15号.
                tv.setText("每月" + (options1 + 1) + "号");
            }
        });
        view.show();

    }

    /**
     * 体检次数,选择体检次数
     *
     * @param array 数据源
     */
    private void show_tijian_pickview(ArrayList array, final TextView tv) {
        OptionsPickerView view = new OptionsPickerView(this);

        view.setPicker(array);//添加数据源

        //设置循环展示
        view.setCyclic(true);
        //设置可以消失
        view.setCancelable(true);


        view.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // Index 2 gives 3次, matching the list from setShouPickData(11, 0).
                tv.setText((options1 + 1) + "次");

            }
        });
        view.show();
    }

    /**
     * 所有时间控件,选周几
     */
    private void showpickview(ArrayList array, final TextView tv) {
        OptionsPickerView view = new OptionsPickerView(this);

        view.setPicker(array);//添加数据源

        //设置循环展示
        view.setCyclic(true);
        //设置可以消失
        view.setCancelable(true);
        view.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Index 0 gives gettime("1"), which is 每周一, matching the weekday list.
                tv.setText(gettime((options1 + 1) + ""));
            }
        });
        view.show();
    }

    /**
     * 请求网络,获取数据
     */
    private void getdate(String id, StringCallback stringCallback) {

        // The given id is sent as the lookup key for the plan; getOriginData passes order_id.
        HttpUtils.GetPlan(id, stringCallback);


    }


    //将返回的数字改为中文
    public String gettime(String time) {
        String newtime = new String();
        switch (time) {
            case "1":
                newtime = "每周一";
                break;
            case "2":
                newtime = "每周二";
                break;
            case "3":
                newtime = "每周三";
                break;
            case "4":
                newtime = "每周四";
                break;
            case "5":
                newtime = "每周五";
                break;
            case "6":
                newtime = "每周六";
                break;
            case "7":
                newtime = "每周日";
                break;
            case "0":
                newtime = "";
                break;
        }
        return newtime;
    }


    //时间转为对应数字
    public String getTimedata(String time) {
        String newtime = new String();
        switch (time) {
            case "每周一":
                newtime = "0";
                break;
            case "每周二":
                newtime = "1";
                break;
            case "每周三":
                newtime = "2";
                break;
            case "每周四":
                newtime = "3";
                break;
            case "每周五":
                newtime = "4";
                break;
            case "每周六":
                newtime = "5";
                break;
            case "每周日":
                newtime = "6";
                break;
        }
        return newtime;
    }

    //时间转为数字,星期
    public String settime(String time) {
        String s = new String();
        switch (time) {
            case "一":
                s = "1"; //周一
                break;
            case "二":
                s = "2";
                break;
            case "三":
                s = "3";
                break;
            case "四":
                s = "4";
                break;
            case "五":
                s = "5";
                break;
            case "六":
                s = "6";

                break;
            case "日":
                s = "7";
                break;
            case "八":
                s = "0";
                break;
        }
        return s;
    }

}
