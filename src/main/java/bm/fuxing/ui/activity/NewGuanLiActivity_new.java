/*
 * Builds a form for adding a health record to the order whose id arrives as the "order_id" intent
 * extra, and submits it in one multipart request. getshowNewGuanli finds six included rows that
 * share view ids, relabels them, and keeps their checkboxes and inputs in fields. setListener and
 * processLogic use the adapter and list it creates, so it must run first. mPhotoList feeds the
 * four-column photo grid and always ends with an add-picture tile; picker results go in front of
 * it, so size minus one is the real photo count. Confirming the dialog runs UpNetData, upload and
 * CommitData in turn; a reply with status 0 sets result 3 and closes the screen.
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
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bm.fuxing.R;
import bm.fuxing.app.App;
import bm.fuxing.base.BaseActivity;
import bm.fuxing.bean.FileBean;
import bm.fuxing.bean.NewHealthyBean;
import bm.fuxing.demos.adapter.PictureAdapter;
import bm.fuxing.http.HttpUtils;
import bm.fuxing.utils.JsonUtils;
import bm.fuxing.utils.ToastUtil;
import bm.fuxing.utils.UploadUtil;
import bm.fuxing.view.CustomDialog;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Descrition 新增档案
 */
public class NewGuanLiActivity_new extends BaseActivity {
    private Button newGuanli_button;
    private TextView actionbar_title;
    private ImageView action_imageview;
    private TextView head1;
    private EditText newGuanli_a_a1;
    private EditText newGuanli_b2;
    private EditText newGuanli_a22;
    private EditText newGuanli_b22;
    private EditText newGuanli_cc;
    private EditText newGuanli_dd;
    private EditText newGuanli_a1;
    /**
     * Visit time, formatted once when the form is built, so the value sent as visit_time is the
     * one shown in the header rather than the moment of submission.
     */
    private String data;
    private EditText zhusu;
    private EditText jilu;
    private EditText xiaci;
    /**
     * Read from the launching intent; UpNetData submits only when it is non-empty.
     */
    private String order_id;
    private String substring;
    /**
     * Created lazily and cleared at the start of each upload call, so a retry after a failed reply
     * does not send files twice.
     */
    private ArrayList<FileBean> list;
    private CheckBox newGuanli_check7;
    private CheckBox newGuanli_check8;
    private CheckBox newGuanli_check11;
    private CheckBox newGuanli_check9;
    private CheckBox newGuanli_check6;
    private CheckBox newGuanli_checkaa;
    /**
     * Starts as App.getFunctionConfig() and is replaced by GetImageCount with a config capped at
     * the remaining slots; gallery and camera calls both use whichever config is current.
     */
    private FunctionConfig functionConfig;
    /**
     * Request codes handed to GalleryFinal; the shared result callback treats gallery and camera
     * results the same way.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private final int REQUEST_CODE_EDIT = 1003;
    private Activity activity;
    private RecyclerView mRecycleview;
    private PictureAdapter mAdapter;
    /**
     * True, so select(0) takes the multi-select branch with a limit computed from the current
     * photo count.
     */
    private boolean mutiSelect = true;/**是否支持多选**/
    /**
     * Backing list of the grid adapter, shared with the picker callback, deletePicture, UpNetData
     * and upload; the add-picture tile is kept as its last element.
     */
    private ArrayList<PhotoInfo> mPhotoList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        getshowNewGuanli();
    }

    private void getshowNewGuanli() {
        setContentView(R.layout.newguanli_layout);
        activity = this;
        functionConfig = App.getFunctionConfig();
        mPhotoList = new ArrayList<PhotoInfo>();
        mAdapter = new PictureAdapter(mPhotoList);

        Intent intent = getIntent();
        mRecycleview = (RecyclerView) findViewById(R.id.recycleview);
        order_id = intent.getStringExtra("order_id");
        action_imageview = (ImageView) findViewById(R.id.action_imageview);
        action_imageview.setVisibility(View.VISIBLE);
        actionbar_title = (TextView) findViewById(R.id.actionbar_title);
        actionbar_title.setText("新增健康档案");
        newGuanli_button = (Button) findViewById(R.id.NewGuanli_button);
        zhusu = (EditText) findViewById(R.id.zhusu);
        jilu = (EditText) findViewById(R.id.jilu);
        xiaci = (EditText) findViewById(R.id.xiaci);
        head1 = (TextView) findViewById(R.id.head);

        // The six rows reuse one layout with identical child ids, so each child is looked up
        // inside its own row container; a lookup on the activity would only find the first match.
        // Row A keeps both inputs and the label from the layout.
        View NewGuanli_A = findViewById(R.id.NewGuanli_A);
        newGuanli_a_a1 = (EditText) NewGuanli_A.findViewById(R.id.NewGuanli_a);
        newGuanli_b2 = (EditText) NewGuanli_A.findViewById(R.id.NewGuanli_b);
        // Row B keeps both inputs and gets a pulse label with the unit "次".
        View NewGuanli_B = findViewById(R.id.NewGuanli_B);
        TextView NewGuanli_zhengzhuang1 = (TextView) NewGuanli_B.findViewById(R.id.NewGuanli_zhengzhuang);
        NewGuanli_zhengzhuang1.setText("脉搏             ");
        TextView NewGuanli_danwei = (TextView) NewGuanli_B.findViewById(R.id.NewGuanli_danwei);
        NewGuanli_danwei.setText("次");
        newGuanli_a22 = (EditText) NewGuanli_B.findViewById(R.id.NewGuanli_a);
        newGuanli_b22 = (EditText) NewGuanli_B.findViewById(R.id.NewGuanli_b);
        // Rows C, D and E hide the dash and the second field, leaving one input each, with units
        // mmol/L, kg and %.
        View NewGuanli_C = findViewById(R.id.NewGuanli_C);
        TextView NewGuanli_zhengzhuangC = (TextView) NewGuanli_C.findViewById(R.id.NewGuanli_zhengzhuang);
        NewGuanli_zhengzhuangC.setText("血糖             ");
        TextView NewGuanli_gangC = (TextView) NewGuanli_C.findViewById(R.id.NewGuanli_gang);
        NewGuanli_gangC.setVisibility(View.GONE);
        TextView NewGuanli_bC = (TextView) NewGuanli_C.findViewById(R.id.NewGuanli_b);
        NewGuanli_bC.setVisibility(View.GONE);
        TextView NewGuanli_danweiC = (TextView) NewGuanli_C.findViewById(R.id.NewGuanli_danwei);
        NewGuanli_danweiC.setText("mmol/L");
        newGuanli_cc = (EditText) NewGuanli_C.findViewById(R.id.NewGuanli_a);
        View NewGuanli_D = findViewById(R.id.NewGuanli_D);
        TextView NewGuanli_zhengzhuangD = (TextView) NewGuanli_D.findViewById(R.id.NewGuanli_zhengzhuang);
        NewGuanli_zhengzhuangD.setText("体重             ");
        TextView NewGuanli_gang1 = (TextView) NewGuanli_D.findViewById(R.id.NewGuanli_gang);
        NewGuanli_gang1.setVisibility(View.GONE);
        TextView NewGuanli_b1 = (TextView) NewGuanli_D.findViewById(R.id.NewGuanli_b);
        NewGuanli_b1.setVisibility(View.GONE);
        TextView NewGuanli_danwei2 = (TextView) NewGuanli_D.findViewById(R.id.NewGuanli_danwei);
        NewGuanli_danwei2.setText("kg");
        newGuanli_dd = (EditText) NewGuanli_D.findViewById(R.id.NewGuanli_a);
        View NewGuanli_E = findViewById(R.id.NewGuanli_E);
        TextView NewGuanli_zhengzhuangE = (TextView) NewGuanli_E.findViewById(R.id.NewGuanli_zhengzhuang);
        NewGuanli_zhengzhuangE.setText("血氧饱和度 ");
        TextView NewGuanli_gangE = (TextView) NewGuanli_E.findViewById(R.id.NewGuanli_gang);
        NewGuanli_gangE.setVisibility(View.GONE);
        TextView NewGuanli_bE = (TextView) NewGuanli_E.findViewById(R.id.NewGuanli_b);
        NewGuanli_bE.setVisibility(View.GONE);
        TextView NewGuanli_danweiE = (TextView) NewGuanli_E.findViewById(R.id.NewGuanli_danwei);
        NewGuanli_danweiE.setText("%");
        newGuanli_a1 = (EditText) NewGuanli_E.findViewById(R.id.NewGuanli_a);
        // Row F hides its inputs and unit, so only its checkbox carries data.
        View NewGuanli_F = findViewById(R.id.NewGuanli_F);
        TextView NewGuanli_zhengzhuangF = (TextView) NewGuanli_F.findViewById(R.id.NewGuanli_zhengzhuang);
        NewGuanli_zhengzhuangF.setText("精神状态");
        TextView NewGuanli_gangF = (TextView) NewGuanli_F.findViewById(R.id.NewGuanli_gang);
        NewGuanli_gangF.setVisibility(View.GONE);
        TextView NewGuanli_bF = (TextView) NewGuanli_F.findViewById(R.id.NewGuanli_b);
        NewGuanli_bF.setVisibility(View.GONE);
        TextView NewGuanli_danweiF = (TextView) NewGuanli_F.findViewById(R.id.NewGuanli_danwei);
        NewGuanli_danweiF.setVisibility(View.GONE);
        TextView NewGuanli_aF = (TextView) NewGuanli_F.findViewById(R.id.NewGuanli_a);
        NewGuanli_aF.setVisibility(View.GONE);

        // Checkbox to row mapping: checkaa to A, check11 to B, check6 to C, check7 to D, check8 to
        // E, check9 to F; UpNetData reads them in that order.
        newGuanli_checkaa = (CheckBox) NewGuanli_A.findViewById(R.id.NewGuanli_check);
        newGuanli_check11 = (CheckBox) NewGuanli_B.findViewById(R.id.NewGuanli_check);
        newGuanli_check6 = (CheckBox) NewGuanli_C.findViewById(R.id.NewGuanli_check);
        newGuanli_check7 = (CheckBox) NewGuanli_D.findViewById(R.id.NewGuanli_check);
        newGuanli_check8 = (CheckBox) NewGuanli_E.findViewById(R.id.NewGuanli_check);
        newGuanli_check9 = (CheckBox) NewGuanli_F.findViewById(R.id.NewGuanli_check);
        //获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // The trailing space in the pattern is part of both the header text and the submitted
        // visit time.
        String str = formatter.format(curDate);
        head1.setText("随访时间:" + str);
        data = str;
    }

    @Override
    protected void setListener() {
        newGuanli_button.setOnClickListener(this);
        action_imageview.setOnClickListener(this);
        mAdapter.setCallback(new PictureAdapter.Callback() {
            @Override
            public void onItemClick(PhotoInfo info) {
                // The add tile is told apart from real photos by its drawable id, not by position;
                // tapping it opens the source sheet, and tapping a photo opens it full size by
                // path.
                if (info.getPhotoId() == R.drawable.common_icon_add_picture) {
                    showSelect();
                } else {
                    String photoPath = info.getPhotoPath();
                    Intent intent = new Intent(NewGuanLiActivity_new.this, BigImageActivity.class);
                    intent.putExtra("photoPath", photoPath);
                    startActivity(intent);
                }
            }

            @Override
            public void onDeleteImage(PhotoInfo info) {
                // Called with the PhotoInfo the adapter holds, which is the same object stored in
                // mPhotoList, so indexOf finds it.
                deletePicture(info);
            }
        });
        mAdapter.setIsshow(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_imageview:
                finish();
                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                break;
            case R.id.NewGuanli_button:
                final CustomDialog dialog = new CustomDialog(this, R.style.mystyle,
                        R.layout.customdialog_no_phone, "温馨提示", "档案保存后不能修改或删除,请确认!", "取消", "确定");
                dialog.setBtnListener(new CustomDialog.DialogListener() {
                    public void confirmOnclick() {
                        // UpNetData only starts the request, whose reply arrives later through the
                        // callback, so the dialog closes at once.
                        UpNetData();
                        dialog.dismiss();
                    }

                    @Override
                    public void cancelOnclick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Collects all form values, converts the six checkbox states with GetBoolean, strips the add
     * tile so only photos remain, checks the four-photo limit and starts the upload, then restores
     * the tile.
     */
    private void UpNetData() {
        boolean xueya_flag = newGuanli_checkaa.isChecked();
        boolean maibo_flag = newGuanli_check11.isChecked();
        boolean xuetang_flag = newGuanli_check6.isChecked();
        boolean tizhong_flag = newGuanli_check7.isChecked();
        boolean xueyang_flag = newGuanli_check8.isChecked();
        boolean jingshen_flag = newGuanli_check9.isChecked();
        String xueya_a = newGuanli_a_a1.getText().toString().trim();
        String xueya_b = newGuanli_b2.getText().toString().trim();
        if (TextUtils.isEmpty(xueya_a)) {
            xueya_a = "";
        }
        if (TextUtils.isEmpty(xueya_b)) {
            xueya_b = "";
        }
        String maibo_a = newGuanli_a22.getText().toString().trim();
        String maibo_b = newGuanli_b22.getText().toString().trim();
        if (TextUtils.isEmpty(maibo_a)) {
            maibo_a = "";
        }
        if (TextUtils.isEmpty(maibo_b)) {
            maibo_b = "";
        }
        String xuetang_a = newGuanli_cc.getText().toString().trim();
        if (TextUtils.isEmpty(xuetang_a)) {
            xuetang_a = "";
        }
        String tizhong_a = newGuanli_dd.getText().toString().trim();
        if (TextUtils.isEmpty(tizhong_a)) {
            tizhong_a = "";
        }
        String xueyang_a = newGuanli_a1.getText().toString().trim();
        if (TextUtils.isEmpty(xueyang_a)) {
            xueyang_a = "";
        }
        // The three free-text fields are trimmed but not checked, so empty text is sent as is.
        String zhusu1 = zhusu.getText().toString().trim();
        String jilu1 = jilu.getText().toString().trim();
        String xiaci1 = xiaci.getText().toString().trim();

        // A ticked box becomes "0" and an unticked one "1"; e.g. only row A ticked gives "0" for
        // xueya and "1" for the other five.
        final String xueya = GetBoolean(xueya_flag);
        final String maibo = GetBoolean(maibo_flag);
        final String xuetang = GetBoolean(xuetang_flag);
        final String tizhong = GetBoolean(tizhong_flag);
        final String xueyang = GetBoolean(xueyang_flag);
        final String jingshen = GetBoolean(jingshen_flag);
        // Drops the add-picture tile, recognised by its drawable id, so that only real photos are
        // counted and uploaded; it is put back below.
        for (int i = 0; i < mPhotoList.size(); i++) {
            if (mPhotoList.get(i).getPhotoId() == R.drawable.common_icon_add_picture) {
                mPhotoList.remove(i);
            }
        }
        // Counted after the tile is removed: four photos upload, five show the limit toast and
        // nothing is sent.
        final int size2 = mPhotoList.size();
        if (size2 <= 4) {//图像只能上传4张
            // With no order id nothing is sent and no message is shown.
            if (!TextUtils.isEmpty(order_id)) {
                upload(xueya, maibo, xuetang, tizhong, xueyang, jingshen, xueya_a, xueya_b,
                        maibo_a, maibo_b, xuetang_a, tizhong_a, xueyang_a, data, xiaci1, jilu1, zhusu1, order_id);
            }
        } else {
            ToastUtil.showToast(this, "只能上传4张");
        }
        // The upload has read the photos; the tile goes back last while the screen stays open.
        PhotoInfo info = new PhotoInfo();
        info.setPhotoId(R.drawable.common_icon_add_picture);
        mPhotoList.add(info);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoId(R.drawable.common_icon_add_picture);
        mPhotoList.add(info);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Four columns, matching the four-photo limit, so four photos plus the tile wrap to a
        // second row.
        mRecycleview.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mRecycleview.setAdapter(mAdapter);
        mAdapter.setData(mPhotoList);
    }

    /**
     * Index comes from the action sheet's button order: 0 opens the gallery, 1 the camera.
     */
    private void select(int index) {
        switch (index) {
            case 0:
                if (mutiSelect) {
                    // Subtracts the add tile; e.g. tile plus two photos gives 2, so GetImageCount
                    // caps this pick at 2.
                    int size = mPhotoList.size() - 1;
                    GetImageCount(size);
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                } else {
                    GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                }
                break;
            case 1:
                // The camera adds one photo, so it opens only while fewer than four are listed.
                if (mPhotoList.size() - 1 >= 4) {
                    ToastUtil.showToast(this, "只能上传四张图片");
                    break;
                }
                // On API 23 and later the camera needs a runtime grant; request code 10 is handled
                // in onRequestPermissionsResult, which opens the camera once granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CAMERA,}, 10);
                    } else {
                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                    }
                } else {
                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                }

                break;
        }
    }

    /**
     * Shared by gallery and camera picks regardless of request code.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                for (int i = 0; i < resultList.size(); i++) {
                    // Each result is inserted at index 0, keeping the tile last but reversing the
                    // batch: picking p1 then p2 yields p2, p1, earlier photos, tile.
                    mPhotoList.add(0, resultList.get(i));
                }
                mAdapter.setData(mPhotoList);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the library's error message; the list is left unchanged.
            Toast.makeText(NewGuanLiActivity_new.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sets the multi-select limit from the number of photos already chosen, so the total stays at
     * most 4: 0 gives 4, 1 gives 3, 2 gives 2, 3 gives 1. Any other count shows a toast and allows
     * none.
     */
    private void GetImageCount(int size) {
        // Each branch starts from a fresh Builder, so after the first call the config holds only
        // camera, preview and max size, not the settings from App.getFunctionConfig().
        if (size == 3) {
            functionConfig =
                    new FunctionConfig.Builder().setEnableCamera(true).setEnablePreview(true).setMutiSelectMaxSize(1).build();
        } else if (size == 2) {
            functionConfig =
                    new FunctionConfig.Builder().setEnableCamera(true).setEnablePreview(true).setMutiSelectMaxSize(2).build();
        } else if (size == 1) {
            functionConfig =
                    new FunctionConfig.Builder().setEnableCamera(true).setEnablePreview(true).setMutiSelectMaxSize(3).build();
        } else if (size == 0) {
            functionConfig =
                    new FunctionConfig.Builder().setEnableCamera(true).setEnablePreview(true).setMutiSelectMaxSize(4).build();
        } else {
            ToastUtil.showToast(this, "只能上传四张图片");
            functionConfig =
                    new FunctionConfig.Builder().setEnableCamera(true).setEnablePreview(true).setMutiSelectMaxSize(0).build();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session start, paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * info must be an element of mPhotoList. If indexOf returned -1, remove would throw. The
     * picker limit is then recomputed from the photo count after removal.
     */
    private void deletePicture(PhotoInfo info) {
        int position = mPhotoList.indexOf(info);
        mPhotoList.remove(position);
        // Count of real photos after removal; e.g. three photos minus one deleted leaves 2, so the
        // next gallery pick may take 2.
        int size = mPhotoList.size() - 1;
        GetImageCount(size);
        mAdapter.notifyDataSetChanged();
    }

    private void showSelect() {
        // Button 0 is the gallery and 1 the camera, both passed to select; cancelling or tapping
        // outside does nothing.
        ActionSheet.createBuilder(activity, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("打开相册", "拍照")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        select(index);
                    }
                })
                .show();
    }

    /**
     * Inverted mapping: true gives "0", false gives "1". The boxed parameter is filled by
     * autoboxing from the primitive flags UpNetData passes.
     */
    public String GetBoolean(Boolean flag) {
        String status;
        if (flag) {
            status = "0";
        } else {
            status = "1";
        }
        return status;
    }

    /**
     * Expects the caller to have removed the add tile already; positional arguments are forwarded
     * unchanged to CommitData.
     */
    private void upload(final String xueya, final String maibo,
                        final String xuetang, final String tizhong,
                        final String xueyang, final String jingshen, String xueya_a,
                        String xueya_b, String maibo_a, String maibo_b, String xuetang_a,
                        String tizhong_a, String xueyang_a, String data, String xiaci1, String jilu1, String zhusu1, String order_id) {
        final int size = mPhotoList.size();
        if (list == null) {
            list = new ArrayList<FileBean>();
        }
        list.clear();
        for (int i = 0; i < size; i++) {
            PhotoInfo photoInfo = mPhotoList.get(i);
            FileBean fileBean = new FileBean();
            String photoPath = photoInfo.getPhotoPath();
            if (!TextUtils.isEmpty(photoPath)) {
                if (!photoPath.contains("http://")) {//未上传
                    File file = new File(photoPath);
                    // Each local photo is compressed first, and the compressed file's own name is
                    // what goes into the request.
                    File file1 = UploadUtil.compressImage(file,this);//压缩文件
                    fileBean.file = file1;
                    fileBean.fileName = file1.getName();
                    list.add(fileBean);
                }
            }
        }
        // The progress indicator shown here is dismissed by both onError and onResponse.
        ShowSVProgressHUD();
        CommitData(xueya, maibo, xuetang, tizhong, xueyang, jingshen, xueya_a, xueya_b,
                maibo_a, maibo_b, xuetang_a, tizhong_a, xueyang_a, data, xiaci1, jilu1, zhusu1, order_id, list, new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        // On a network failure the form and photos stay as they are, so the user
                        // can confirm again.
                        ToastUtil.showToast(NewGuanLiActivity_new.this, "联网失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        NewHealthyBean userBean = null;
                        // An empty body or unparsable JSON only dismisses the progress indicator;
                        // no message is shown.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.getInt("status");
                                // Status 0 is success: the list is cleared, result code 3 is set
                                // for the caller, and the screen closes.
                                if (status == 0) {//请求成功
                                    userBean = JsonUtils.changeToJsonBean(response, NewHealthyBean.class);//解析数据
                                    ToastUtil.showToast(NewGuanLiActivity_new.this, "保存成功");
                                    mPhotoList.clear();
                                    setResult(3);
                                    finish();
                                    overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                                } else {//请求失败
                                    // Any other status shows the server's "msg" text and leaves
                                    // the form open for another attempt.
                                    ToastUtil.showToast(NewGuanLiActivity_new.this, jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //新增健康档案提交
    public void CommitData(String blooe_normal, String puluse_normal, String sugar_normal, String weight_normal,
                           String spo2_normal, String psychoise_normal, String min_pressure, String max_pressure,
                           String min_pluse, String max_pluse, String blood_sugar, String weight,
                           String spo2, String visit_time, String notice, String visit_notice, String main_contant,
                           String order_id, List<FileBean> list,  StringCallback callback) {
        // Pure positional pass-through, so argument order matters: upload sends the six flags
        // first, then row A as min and max pressure, row B as min and max pulse, rows C, D, E as
        // blood_sugar, weight and spo2, then data as visit_time, xiaci as notice, jilu as
        // visit_notice and zhusu as main_contant.
        HttpUtils.AddArchive(blooe_normal, puluse_normal, sugar_normal, weight_normal,
                spo2_normal, psychoise_normal, min_pressure, max_pressure, min_pluse, max_pluse,
                blood_sugar, weight, spo2, visit_time, notice, visit_notice, main_contant,order_id,
                list, callback);
    }

    @Override
    public void onBackPressed() {
        // The default handling closes the screen; the override also applies the same back
        // animation as the arrow button.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 10 is the camera request made in select; a grant opens the camera with the current
        // functionConfig, and a denial only shows a toast.
        switch (requestCode) {
            case 10:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);

                } else {

                    Toast.makeText(NewGuanLiActivity_new.this, "打开权限失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
