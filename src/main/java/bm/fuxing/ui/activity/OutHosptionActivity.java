/*
 * Shows a summary screen tied to an order, with two text fields and a grid of photos. The screen
 * either lets the user enter and upload a summary or loads an existing one from the server and
 * shows it read-only. initView reads the intent extras, the stored group id and builds the
 * adapter, and setListener and processLogic both rely on these, so initView must run first.
 * mPhotoList is the single list behind the grid. The picker callback, deletion, the server load
 * and the upload all read or change it. Saving compresses each listed photo, posts it with both
 * texts and hands the new summary id back to the caller.
 */
package bm.fuxing.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import bm.fuxing.R;
import bm.fuxing.app.App;
import bm.fuxing.base.BaseActivity;
import bm.fuxing.bean.FileBean;
import bm.fuxing.bean.OutGosptionBean;
import bm.fuxing.bean.ServiceDate;
import bm.fuxing.constant.Constants;
import bm.fuxing.demos.adapter.PictureAdapter;
import bm.fuxing.http.HttpUtils;
import bm.fuxing.utils.JsonUtils;
import bm.fuxing.utils.SharePreferenceUtil;
import bm.fuxing.utils.ToastUtil;
import bm.fuxing.utils.UploadUtil;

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

public class OutHosptionActivity extends BaseActivity {
    /**
     * Holds the first of the two summary texts. Its trimmed text is sent on save, and in view mode
     * it is filled with the loaded conclusion; the next field pairs with the loaded suggestion the
     * same way.
     */
    private EditText chuyuan_zhusu;
    private EditText chuyuan_jilu;
    private RecyclerView mRecycleview;
    private PictureAdapter mAdapter;
    private FunctionConfig functionConfig;
    /**
     * Keeps this activity for the ActionSheet builder in showSelect.
     */
    private Activity activity;
    private final int REQUEST_CODE_CAMERA = 1000;
    /**
     * Only set here, so the gallery always opens in multi-select mode with the cap from
     * GetImageCount.
     */
    private boolean mutiSelect = true;
    private final int REQUEST_CODE_GALLERY = 1001;

    private final int REQUEST_CODE_CROP = 1002;
    private final int REQUEST_CODE_EDIT = 1003;
    /**
     * Backs the photo grid. In edit mode its last entry is a placeholder carrying only the
     * add-picture drawable as its photo id. New photos are inserted at index 0, so the placeholder
     * stays last.
     */
    private ArrayList<PhotoInfo> mPhotoList;
    private Button chuyuan_button;
    private ImageView back;
    /**
     * Holds the group read from preferences, defaulting to "", so only the exact value "4"
     * switches the screen to read-only.
     */
    private String group_id;
    /**
     * When this is non-empty, the screen shows an existing summary instead of creating one.
     */
    private String summer_id;
    /**
     * Is required by both the fetch and the save. Without it, neither request is sent.
     */
    private String order_id;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.outhosption_layout);
        Intent intent = getIntent();
        // Reads the order id from the "chuyuan" extra, not from an extra named after the field.
        order_id = intent.getStringExtra("chuyuan");
        summer_id = intent.getStringExtra("summer_id");

        chuyuan_zhusu = (EditText) findViewById(R.id.chuyuan_zhusu);
        chuyuan_jilu = (EditText) findViewById(R.id.chuyuan_jilu);
        mRecycleview = (RecyclerView) findViewById(R.id.recycleview);
        activity = this;
        functionConfig = App.getFunctionConfig();
        mPhotoList = new ArrayList<>();
        mAdapter = new PictureAdapter(mPhotoList);//设置适配adapter
        chuyuan_button = (Button) findViewById(R.id.chuyuan_button);
        back = (ImageView) findViewById(R.id.back);
        group_id = (String) SharePreferenceUtil.get(this, Constants.USER_GROUP_ID, "");
        // Locks both fields and hides the save button when a summary already exists or the user is
        // in group "4". setListener and processLogic apply the same checks again and also set the
        // adapter mode.
        if(!TextUtils.isEmpty(summer_id)){
            chuyuan_zhusu.setEnabled(false);
            chuyuan_jilu.setEnabled(false);
            chuyuan_button.setVisibility(View.GONE);
        }
        if("4".equals(group_id)){
            chuyuan_zhusu.setEnabled(false);
            chuyuan_jilu.setEnabled(false);
            chuyuan_button.setVisibility(View.GONE);
        }
    }

    /**
     * Lays the photos out in a four-column vertical grid backed by the shared mPhotoList.
     */
    private void setupRecyclerView() {
        mRecycleview.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mRecycleview.setAdapter(mAdapter);
        mAdapter.setData(mPhotoList);
    }

    @Override
    protected void setListener() {
        chuyuan_button.setOnClickListener(this);
        back.setOnClickListener(this);
        // The group check comes before the summer_id check, so group "4" is always view-only, and
        // any tapped item opens the full-size viewer.
        if("4".equals(group_id)){
            mAdapter.setCallback(new PictureAdapter.Callback() {
                @Override
                public void onItemClick(PhotoInfo imgePath) {
                    String photoPath = imgePath.getPhotoPath();
                    Intent intent = new Intent(OutHosptionActivity.this,BigImageActivity.class);
                    intent.putExtra("photoPath",photoPath);
                    startActivity(intent);
                }

                @Override
                public void onDeleteImage(PhotoInfo imgePath) {
                }
            });
            mAdapter.setIsshow(false);
            chuyuan_zhusu.setEnabled(false);
            chuyuan_jilu.setEnabled(false);
            chuyuan_button.setVisibility(View.GONE);

        }else{
           // Edit mode: tapping the placeholder opens the picker sheet, tapping a photo opens it
           // full size, and delete removes it from the list.
           if(TextUtils.isEmpty(summer_id)){
                mAdapter.setCallback(new PictureAdapter.Callback() {
                    @Override
                    public void onItemClick(PhotoInfo imgePath) {
                        // Identifies the placeholder by the drawable id stored as its photo id,
                        // since it has no path.
                        if (imgePath.getPhotoId() == R.drawable.common_icon_add_picture) {
                            showSelect();
                        } else {
                            String photoPath = imgePath.getPhotoPath();
                            Intent intent = new Intent(OutHosptionActivity.this,BigImageActivity.class);
                            intent.putExtra("photoPath",photoPath);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onDeleteImage(PhotoInfo imgePath) {
                        deletePicture(imgePath);
                    }
                });
               chuyuan_zhusu.setEnabled(true);
               chuyuan_jilu.setEnabled(true);
               chuyuan_button.setVisibility(View.VISIBLE);
               mAdapter.setIsshow(true);
           }else {//传入的summer_id不为空，只查看已有数据
               mAdapter.setCallback(new PictureAdapter.Callback() {
                   @Override
                   public void onItemClick(PhotoInfo imgePath) {
                       // Only real photos open the viewer; a tap on the placeholder does nothing.
                       if (imgePath.getPhotoId() != R.drawable.common_icon_add_picture) {
                           String photoPath = imgePath.getPhotoPath();
                           Intent intent = new Intent(OutHosptionActivity.this,BigImageActivity.class);
                           intent.putExtra("photoPath",photoPath);
                           startActivity(intent);
                       }
                   }

                   @Override
                   public void onDeleteImage(PhotoInfo imgePath) {
                       deletePicture(imgePath);
                   }
               });
               chuyuan_zhusu.setEnabled(false);
               chuyuan_jilu.setEnabled(false);
               chuyuan_button.setVisibility(View.GONE);
               mAdapter.setIsshow(false);
           }
        }
    }

    /**
     * 根据当前图片数量判断还可以添加几张图片
     *
     * @param size 当前图片数量
     */
    private void GetImageCount(int size) {
        // Caps the gallery selection so the list holds at most 4 photos: 0 existing allows 4, 1
        // allows 3, 3 allows 1. Four or more allow none.
        if (size == 3) {
            functionConfig = new FunctionConfig.Builder()
                    .setEnableCamera(true)
                    .setEnablePreview(true)
                    .setMutiSelectMaxSize(1)
                    .build();
        } else if (size == 2) {
            functionConfig = new FunctionConfig.Builder()
                    .setEnableCamera(true)
                    .setEnablePreview(true)
                    .setMutiSelectMaxSize(2)
                    .build();
        } else if (size == 1) {
            functionConfig = new FunctionConfig.Builder()
                    .setEnableCamera(true)
                    .setEnablePreview(true)
                    .setMutiSelectMaxSize(3)
                    .build();
        } else if (size == 0) {
            functionConfig = new FunctionConfig.Builder()
                    .setEnableCamera(true)
                    .setEnablePreview(true)
                    .setMutiSelectMaxSize(4)
                    .build();
        } else {
            functionConfig = new FunctionConfig.Builder()
                    .setEnableCamera(true)
                    .setEnablePreview(true)
                    .setMutiSelectMaxSize(0)
                    .build();
        }

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Only view mode fetches from the server. Group "4" without a summary gets an empty grid
        // with no placeholder, so nothing can be added.
        if(!TextUtils.isEmpty(summer_id)){
            chuyuan_zhusu.setEnabled(false);
            chuyuan_jilu.setEnabled(false);
            chuyuan_button.setVisibility(View.GONE);
            setupRecyclerView();
            getOriData();
        }else{
            if("4".equals(group_id)){
                chuyuan_zhusu.setEnabled(false);
                chuyuan_jilu.setEnabled(false);
                chuyuan_button.setVisibility(View.GONE);
            }else{
                chuyuan_zhusu.setEnabled(true);
                chuyuan_jilu.setEnabled(true);
                chuyuan_button.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(summer_id)){
                    // Adds the placeholder once, at the end. Later picks go in front of it, which
                    // is why select subtracts one from the list size.
                    PhotoInfo info = new PhotoInfo();
                    info.setPhotoId(R.drawable.common_icon_add_picture);
                    mPhotoList.add(info);//适配器第一条数据默认增加
                }
            }
            setupRecyclerView();

        }
    }

    /**
     * Loads the stored summary for order_id and fills the form. A status of 0 means success; any
     * other status shows the server's msg.
     */
    private void getOriData(){
        if(!TextUtils.isEmpty(order_id)){
            ShowSVProgressHUD();
            getorigin(order_id,new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    dismissLoadingDialog();
                    ToastUtil.showToast(OutHosptionActivity.this,"联网失败");
                }

                @Override
                public void onResponse(String response) {
                    dismissLoadingDialog();
                    // For an empty response the spinner is only dismissed and the form stays
                    // blank.
                    if(!TextUtils.isEmpty(response)){
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int  status = jsonObject.getInt("status");
                            if( status == 0){//获取成功
                                ServiceDate chuYuanBean = JsonUtils.changeToJsonBean(response,ServiceDate.class);
                                UpUIdata(chuYuanBean);
                            }else{//获取失败
                                ToastUtil.showToast(OutHosptionActivity.this,jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(OutHosptionActivity.this,"解析异常");
                        }
                    }

                }
            });
        }

    }

    /**
     * Inserts each attachment path at index 0, so the grid shows them in reverse. For example,
     * attachments [a, b, c] become [c, b, a]. The picker cap is also set from the attachment
     * count.
     */
    private void UpUIdata(ServiceDate chuYuanBean) {
        List<String> attachment = chuYuanBean.getData().getAttachment();
        int size = attachment.size();//取出后台的图片数量
        GetImageCount(size);
        for (int i = 0; i < size; i++) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setPhotoPath(attachment.get(i));
            mPhotoList.add(0, photoInfo);
        }
        mAdapter.setIsshow(false);
        mAdapter.setData(mPhotoList);
        chuyuan_zhusu.setText(chuYuanBean.getData().getConclusion());
        chuyuan_jilu.setText(chuYuanBean.getData().getSuggestion());


    }

    private void getorigin(String order_id, StringCallback callback) {
        // Passes the order id and callback straight to HttpUtils.GetSummary.
        HttpUtils.GetSummary(order_id,callback);
    }

    /**
     * Applies the same reverse transition as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.back_enter,R.anim.back_exit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_enter,R.anim.back_exit);
                break;
            // Sends both texts even when they are empty.
            case R.id.chuyuan_button://保存
                String xiaojie = chuyuan_zhusu.getText().toString().trim();
                String zhuyi = chuyuan_jilu.getText().toString().trim();
                if(TextUtils.isEmpty(xiaojie)){
                    xiaojie = "";
                }
                if(TextUtils.isEmpty(zhuyi)){
                    zhuyi = "";
                }
                getClickDate(xiaojie,zhuyi);

                break;
            default:
                break;
        }
    }
    private ArrayList<FileBean> list;
    /**
     * Builds the upload list from every entry with a non-empty path, compressing each image first.
     * For example, [p1, p2, placeholder] yields two FileBeans. The field list is reused and
     * cleared on each save so earlier attempts do not add duplicates.
     */
    private void getClickDate(String xiaojie, String zhuyi) {
        int size = mPhotoList.size() ;
        if(list == null){
            list = new ArrayList<>();
        }
        list.clear();
        for (int i = 0; i < size; i++) {//压缩有路径的图片并加入上传列表
            String photoPath = mPhotoList.get(i).getPhotoPath();
            if(!TextUtils.isEmpty(photoPath)){
                File file = new File(photoPath);
                File file1 = UploadUtil.compressImage(file,this);
                FileBean fileBean = new FileBean();
                // Takes the name from the compressed file, so the upload uses the name UploadUtil
                // produced.
                fileBean.fileName = file1.getName();
                fileBean.file = file1;
                list.add(fileBean);
            }
        }


        // Without an order id, the photos are compressed but nothing is sent and no message is
        // shown.
        if(!TextUtils.isEmpty(order_id)){//提交数据的接口
            ShowSVProgressHUD();
            getDate(order_id,xiaojie,zhuyi,list,new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    dismissLoadingDialog();
                    ToastUtil.showToast(OutHosptionActivity.this,"联网失败");
                }

                @Override
                public void onResponse(String response) {
                    dismissLoadingDialog();
                    if(!TextUtils.isEmpty(response)){
                        try {
                            JSONObject obj = new JSONObject(response);
                            int status = obj.getInt("status");
                            if(status == 0){//成功
                                OutGosptionBean outGosptionBean = JsonUtils.changeToJsonBean(response,OutGosptionBean.class);
                                ToastUtil.showToast(OutHosptionActivity.this,outGosptionBean.getMsg());
                                String summary_id = outGosptionBean.getData().getSummary_id();
                                Intent intent = new Intent();
                                intent.putExtra("summer_id",summary_id);
                                ToastUtil.showToast(OutHosptionActivity.this,"保存成功");
                                // Returns result code 5 with the new id under "summer_id" so the
                                // caller can reopen this screen in view mode.
                                setResult(5,intent);
                                OutHosptionActivity.this.finish();
                            }else{
                                ToastUtil.showToast(OutHosptionActivity.this,obj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showMsg("解析异常");
                        }
                    }
                }
            });
        }

    }

    public void getDate(String order_id, String xiaojie, String zhuyi, List<FileBean> list, StringCallback callback) {
        // Passes the order id, both texts, the files and the callback to HttpUtils.AddSummary.
        HttpUtils.AddSummary(order_id,xiaojie,zhuyi,list,callback);
    }



    /**
     * Finds the item by indexOf, which uses PhotoInfo equality, and recomputes the picker cap from
     * what remains. select recomputes the cap again before the gallery opens, so that later value
     * is the one the gallery uses.
     */
    private void deletePicture(PhotoInfo imgePath) {
        int position = mPhotoList.indexOf(imgePath);
        mPhotoList.remove(position);
        int size = mPhotoList.size();//当前剩余图片
        GetImageCount(size);
        mAdapter.notifyDataSetChanged();
    }

    private void showSelect() {
        // Offers an album and a camera choice. Their button indexes 0 and 1 are passed to select.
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
                }).show();
    }

    private void select(int index) {
        switch (index) {
            case 0://打开相册
                if (mutiSelect) {
                    // Subtracts the placeholder before computing the cap. For example, two photos
                    // plus the placeholder give 2, so at most 2 more can be picked.
                    int size = mPhotoList.size() - 1;//当前剩余图片
                    GetImageCount(size);
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                } else {
                    GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                }
                break;
            case 1://拍照
                // The camera adds one photo, so it opens only while fewer than four are listed.
                if (mPhotoList.size() - 1 >= 4) {
                    ToastUtil.showToast(this, "只能上传四张图片");
                    break;
                }
                // On API 23 and later, the camera needs a runtime grant. If it is missing, the
                // request is made with code 10 and the camera opens later in
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 10);
                        return;
                    } else {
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

    /**
     * Serves the gallery, the camera and the post-permission camera alike, and does not look at
     * the request code.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Each result goes to index 0, so a pick of [x, y] ends up as [y, x, ...] ahead of
            // older photos, and the placeholder stays last.
            if (resultList != null) {
                for (int i = 0; i < resultList.size(); i++) {
                    mPhotoList.add(0, resultList.get(i));
                }
                mAdapter.setData(mPhotoList);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(OutHosptionActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause so the analytics SDK can time this screen.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 10 matches the camera permission request made in select.
            case 10:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//如果允许了
                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                } else {
                    Toast.makeText(this, "打开权限失败", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}
