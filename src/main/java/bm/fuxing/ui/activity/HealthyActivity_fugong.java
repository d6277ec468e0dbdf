/*
 * Shows one order's health plan as read-only text and a picture grid, taking the order id from the
 * starting intent. initView creates the shared photo list and adapter and disables both text
 * inputs. setListener and setupRecyclerView then use that adapter. processLogic fetches the plan
 * through HttpUtils.GetPlan when an order id is present. On a status-0 reply the parsed
 * HealthyInfo becomes the only element of list, its first data entry's attachments are added to
 * the grid, and getSucessDate copies that entry's fields into the views and sets result 3.
 */
package bm.fuxing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import bm.fuxing.R;
import bm.fuxing.app.App;
import bm.fuxing.base.BaseActivity;
import bm.fuxing.bean.HealthyInfo;
import bm.fuxing.demos.adapter.PictureAdapter;
import bm.fuxing.http.HttpUtils;
import bm.fuxing.utils.JsonUtils;
import bm.fuxing.utils.ToastUtil;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康安排
 */
public class HealthyActivity_fugong extends BaseActivity {

    private ImageView back;
    /**
     * Cleared before each add, so it holds at most one parsed reply; getSucessDate always reads
     * element 0.
     */
    private List<HealthyInfo> list = new ArrayList<>();
    private TextView shangmen_jiancha_shijian;
    private TextView month_year;
    private TextView week_once;
    private TextView tijian_shijian;
    private EditText zhuyishixiang;
    private RecyclerView mRecycleview;
    private FunctionConfig functionConfig;
    private Activity activity;
    /**
     * The same list object is handed to the adapter, so adding to it here changes what the grid
     * shows once setData is called.
     */
    private ArrayList<PhotoInfo> mPhotoList;
    private PictureAdapter mAdapter;
    private final int REQUEST_CODE_CAMERA = 1000;
    private boolean mutiSelect = true;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private final int REQUEST_CODE_EDIT = 1003;
    private EditText input;
    private String order_id;
    private ImageView shangchuan0;
    private ImageView shangchuan1;
    private ImageView shangchuan2;
    private ImageView shangchuan3;
    private int count;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.healthy_hugong_layout);
        // Null or empty when the extra is absent, and then processLogic makes no request and the
        // screen stays blank.
        order_id = getIntent().getStringExtra("order_id");
        back = (ImageView) findViewById(R.id.back);
        mRecycleview = (RecyclerView) findViewById(R.id.recycleview);
        activity = this;
        functionConfig = App.getFunctionConfig();
        mPhotoList = new ArrayList<PhotoInfo>();
        mAdapter = new PictureAdapter(mPhotoList);
        input = (EditText) findViewById(R.id.input);
        // The main-info field only displays server text; it is filled in getSucessDate and never
        // edited.
        input.setEnabled(false);
        shangmen_jiancha_shijian = (TextView) findViewById(R.id.shangmen_jiancha_shijian);
        month_year = (TextView) findViewById(R.id.month_year);
        week_once = (TextView) findViewById(R.id.week_once);
        tijian_shijian = (TextView) findViewById(R.id.tijian_shijian);
        //注意事项
        zhuyishixiang = (EditText) findViewById(R.id.zhuyishixiang);
        zhuyishixiang.setEnabled(false);



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the back transition after finish so the closing screen animates with the custom
        // pair.
        overridePendingTransition(R.anim.back_enter,R.anim.back_exit);
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        mAdapter.setIsshow(false);
        mAdapter.setCallback(new PictureAdapter.Callback() {
            @Override
            public void onItemClick(PhotoInfo photoInfo) {
                String photoPath = photoInfo.getPhotoPath();
                Intent intent = new Intent(HealthyActivity_fugong.this, BigImageActivity.class);
                intent.putExtra("photoPath", photoPath);
                startActivity(intent);
            }

            @Override
            public void onDeleteImage(PhotoInfo photoInfo) {

            }

        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setupRecyclerView();
        // Only an order id with at least one character triggers the request.
        if (!TextUtils.isEmpty(order_id)) {
            getdata(order_id);
        }
    }


    private void setupRecyclerView() {
        // Four columns, filled top to bottom, so five attachments take one full row plus one cell.
        mRecycleview.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mRecycleview.setAdapter(mAdapter);
        mAdapter.setData(mPhotoList);
    }

    public void getdata(String order_id) {
        HttpUtils.GetPlan(order_id, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.showToast(HealthyActivity_fugong.this, "联网失败");
            }

            @Override
            public void onResponse(String response) {
                // An empty body is dropped with no message.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        // Status 0 means success; any other status shows the server's "msg" text
                        // instead.
                        if (status == 0) {
                            HealthyInfo healthyInfo = JsonUtils.changeToJsonBean(response, HealthyInfo.class);
                            list.clear();
                            list.add(healthyInfo);
                            // With an empty data array nothing is shown and setResult(3) is not
                            // reached.
                            if (list.get(0).getData().size() > 0) {
                                List<HealthyInfo.DataBean.AttachmentBean> attachmentBeen = list.get(0).getData().get(0).getAttachment();
                                int size = attachmentBeen.size();
                                for (int i = 0; i < size; i++) {
                                    PhotoInfo photoInfo = new PhotoInfo();
                                    photoInfo.setPhotoPath(attachmentBeen.get(i).getFilepath());
                                    // Inserting at index 0 reverses the order: attachments A, B, C
                                    // end up as C, B, A in the grid.
                                    mPhotoList.add(0, photoInfo);
                                }
                                mAdapter.setData(mPhotoList);
                                mAdapter.setIsshow(false);
                                getSucessDate();
                            }
                        } else {
                            ToastUtil.showToast(HealthyActivity_fugong.this, jsonObject.getString("msg"));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Relies on the caller having checked that data has at least one entry, since every field
     * comes from entry 0.
     */
    private void getSucessDate() {
        input.setText(list.get(0).getData().get(0).getMain_info());
        String on_site_time = list.get(0).getData().get(0).getOn_site_time();
        String phone_report_time = list.get(0).getData().get(0).getPhone_report_time();
        String first_day = "";
        String second_day = "";
        // A missing value, like any value outside "1" to "7", leaves the text empty.
        switch (String.valueOf(on_site_time)) {
            case "1":
                first_day = "星期一";
                break;
            case "2":
                first_day = "星期二";
                break;
            case "3":
                first_day = "星期三";
                break;
            case "4":
                first_day = "星期四";
                break;
            case "5":
                first_day = "星期五";
                break;
            case "6":
                first_day = "星期六";
                break;
            case "7":
                first_day = "星期天";
                break;

        }
        // Same day mapping for the phone report: "5" becomes 星期五, while "0" or "8" leaves
        // second_day empty.
        switch (String.valueOf(phone_report_time)) {
            case "1":
                second_day = "星期一";
                break;
            case "2":
                second_day = "星期二";
                break;
            case "3":
                second_day = "星期三";
                break;
            case "4":
                second_day = "星期四";
                break;
            case "5":
                second_day = "星期五";
                break;
            case "6":
                second_day = "星期六";
                break;
            case "7":
                second_day = "星期天";
                break;

        }
        // The on-site check day goes in shangmen_jiancha_shijian and the phone report day in
        // week_once.
        shangmen_jiancha_shijian.setText(first_day);
        //每周一次
        week_once.setText(second_day);
        // A check_per_year of 2 is shown as "2次".
        tijian_shijian.setText(list.get(0).getData().get(0).getCheck_per_year() + "次");
        // A phone_visit_time of 15 is shown as "每月15号".
        month_year.setText("每月" + list.get(0).getData().get(0).getPhone_visit_time() + "号");
        zhuyishixiang.setText(list.get(0).getData().get(0).getHealth_notice());
        // Result code 3 reaches the calling activity only after a successful load has filled the
        // views.
        setResult(3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause to be called as a pair.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        // The back arrow is the only view registered with this listener.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

        }

    }

}
