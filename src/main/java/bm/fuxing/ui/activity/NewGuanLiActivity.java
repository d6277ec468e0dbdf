/*
 * Shows one health record in one of two modes chosen by the integer SHOW extra. Mode 0 builds an
 * editable new-record layout stamped with the current time; mode 1 builds a read-only detail
 * layout for the archive_id extra and fills it from the server. initView picks the layout and
 * creates mPhotoList, mAdapter and mRecycleview, which processLogic and setListener then use, so
 * they must run after it. In detail mode getGuanliLook fetches the record through getoridata, and
 * setData splits its combined readings and flags onto the rows and adds its attachment paths to
 * the photo grid. In new mode the grid ends with an add-picture tile that opens an action sheet,
 * and photos picked from the gallery or camera are inserted ahead of that tile.
 */
package bm.fuxing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Time;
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
import bm.fuxing.bean.NewGuanBean;
import bm.fuxing.demos.adapter.PictureAdapter;
import bm.fuxing.http.HttpUtils;
import bm.fuxing.utils.JsonUtils;
import bm.fuxing.utils.ToastUtil;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;
import com.github.snowdream.android.widget.SmartImageView;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewGuanLiActivity extends BaseActivity {

    /**
     * Text inputs of the new-record form; the detail form writes its texts into the guanli_ fields
     * instead.
     */
    private EditText zhusu;
    private EditText xiaci;
    private EditText jilu;
    private Button newGuanli_button;
    private Activity activity;
    private FunctionConfig functionConfig;
    private PictureAdapter mAdapter;
    private ArrayList<PhotoInfo> mPhotoList;
    private RecyclerView mRecycleview;
    /**
     * Mode from the SHOW extra, -1 when it is absent; only 0 (new record) and 1 (detail) build a
     * layout in initView.
     */
    private int show;
    private TextView actionbar_title;
    private ImageView action_imageview;
    /**
     * Read from the intent in new mode only; archive_id is its detail-mode counterpart.
     */
    private String order_id;
    private ArrayList<String> list;
    /**
     * Creation time of the new form as year-month-day hour:minute:second with no zero padding, so
     * hour 9, minute 5 and second 7 give 9:5:7.
     */
    private String data;
    /**
     * Detail-mode header that receives the follow-up date; head1 is the new-mode header, bound to
     * the same view id in the other layout.
     */
    private TextView head;
    private TextView head1;
    private TextView year;
    private TextView month;
    private TextView day;
    private EditText newGuanli_a1;
    private TextView newGuanli_a_a;
    private TextView newGuanli_b1;
    private CheckBox newGuanli_check1;
    private CheckBox newGuanli_check2;
    private CheckBox newGuanli_check3;
    private CheckBox newGuanli_check4;
    private CheckBox newGuanli_check5;
    private SmartImageView newGuanli_image1;
    private SmartImageView newGuanli_image2;
    private SmartImageView newGuanli_image3;
    private SmartImageView newGuanli_image4;
    private String archive_id;
    /**
     * Detail-mode blood-pressure flag; together with newGuanli_check1 to newGuanli_check5 it shows
     * each reading's normal flag written by setData.
     */
    private CheckBox newGuanli_check;
    private TextView newGuanli_a;
    private TextView newGuanli_b;
    private TextView newGuanli_c;
    private TextView newGuanli_d;
    private TextView newGuanli_e;
    private CheckBox newGuanli_check6;
    private EditText newGuanli_cc;
    private CheckBox newGuanli_check7;
    private EditText newGuanli_dd;
    private CheckBox newGuanli_check8;
    private EditText newGuanli_a22;
    private EditText newGuanli_b22;
    private EditText newGuanli_a_a1;
    private EditText newGuanli_b2;
    private CheckBox newGuanli_checkaa;
    private CheckBox newGuanli_check9;
    private CheckBox newGuanli_check11;
    /**
     * Date part of the last non-empty visit time; it keeps its previous value when a later record
     * has none.
     */
    private String substring;
    /**
     * Detail-mode texts, which getOneshow disables so they cannot be edited.
     */
    private EditText guanli_zhusu;
    private EditText guanli_jilu;
    private EditText guanli_xiaci;

    /**
     * Calls finish after the default handling so the back transition from R.anim plays; the
     * action-bar back image uses the same pair.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * Picks the layout from show before anything else touches the views. Each branch creates
     * mAdapter, so the setCallback calls must follow it. In new mode, tapping the tile whose photo
     * id is the add-picture drawable opens the source sheet, and the adapter's delete action
     * removes the photo.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        show = intent.getIntExtra("SHOW",-1);
        if(show==0){
            getshowNewGuanli(intent);
            mAdapter.setCallback(new PictureAdapter.Callback() {

                @Override
                public void onItemClick(PhotoInfo photoInfo) {
                    // Only the add-picture tile reacts; tapping a photo that was already chosen
                    // does nothing.
                    if(photoInfo.getPhotoId() == R.drawable.common_icon_add_picture){
                        showSelect();
                    }
                }

                @Override
                public void onDeleteImage(PhotoInfo currentPhotoInfo) {
                    deletePicture(currentPhotoInfo);
                }
            });

        }else if(show==1){
            // These empty callbacks are replaced by setupRecyclerView's viewer callback when
            // processLogic runs.
            getOneshow(intent);
            mAdapter.setCallback(new PictureAdapter.Callback() {

                @Override
                public void onItemClick(PhotoInfo photoInfo) {

                }

                @Override
                public void onDeleteImage(PhotoInfo currentPhotoInfo) {

                }
            });
        }

    }

    /**
     * 初始化一些数据 进行一些逻辑操作
     *
     * @param savedInstanceState
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Relies on initView having set mAdapter and mRecycleview. Every mode other than 0 takes
        // the detail path: the grid gets the image-viewer callback and the record is requested.
        if (show != 0) {
            setupRecyclerView();
            getGuanliLook();
        } else {
            // The new-record form shows the add-picture tile, last, in the same four-column grid.
            PhotoInfo info = new PhotoInfo();
            info.setPhotoId(R.drawable.common_icon_add_picture);
            mPhotoList.add(info);
            mRecycleview.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
            mRecycleview.setAdapter(mAdapter);
        }
    }

    /**
     * Binds the same four-column grid for the read-only view and replaces any earlier adapter
     * callback. Tapping a photo then opens BigImageActivity with its path, and delete does
     * nothing. The attachments are added later by setData.
     */
    private void setupRecyclerView() {
        mRecycleview.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mRecycleview.setAdapter(mAdapter);
        mAdapter.setData(mPhotoList);
        mAdapter.setIsshow(false);
        mAdapter.setCallback(new PictureAdapter.Callback() {

            @Override
            public void onItemClick(PhotoInfo photoInfo) {
                // For attachments this path is the string taken from the record's attachment list.
                String photoPath = photoInfo.getPhotoPath();
                Intent intent = new Intent(NewGuanLiActivity.this,BigImageActivity.class);
                intent.putExtra("photoPath",photoPath);
                startActivity(intent);
            }

            @Override
            public void onDeleteImage(PhotoInfo currentPhotoInfo) {

            }
        });
    }
    /**
     * 当控件触发事件后  相应操作
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        // Only the action-bar back image has a case here; it closes the page with the same
        // transition as onBackPressed.
        switch (v.getId()) {
            case R.id.action_imageview:
                finish();
                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                break;

        }
    }

    //提交数据
    public void CommitData(String blooe_normal, String puluse_normal,
                           String sugar_normal,
                           String weight_normal,
                           String spo2_normal, String psychoise_normal,
                           String min_pressure, String max_pressure, String min_pluse,
                           String max_pluse, String blood_sugar,
                           String weight, String spo2, String visit_time, String notice,
                           String visit_notice, String main_contant,String order_id,List files, StringCallback callback) {
        // Passes every argument unchanged, and in the same order, to HttpUtils.AddArchive; the
        // server's answer reaches callback.
        HttpUtils.AddArchive(blooe_normal, puluse_normal, sugar_normal, weight_normal, spo2_normal, psychoise_normal,
                min_pressure, max_pressure, min_pluse, max_pluse, blood_sugar, weight, spo2, visit_time, notice, visit_notice,
                main_contant,order_id,files, callback);
    }
    //将布尔值转成字符串
    public String GetBoolean(Boolean flag) {
        // Inverted mapping: true gives "0" and false gives "1". This matches setdate, which checks
        // a box only for "0". A null flag throws NullPointerException on unboxing.
        return flag ? "0" : "1";
    }


    //获取对于档案的详情
    private void getGuanliLook(){
        // getoridata sends nothing when archive_id is empty, so neither callback method runs and
        // the preset sample values stay on screen.
        getoridata(archive_id, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.showToast(NewGuanLiActivity.this,"联网失败");
            }

            @Override
            public void onResponse(String response) {
                // An empty body is ignored and no message is shown.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // A body that is not JSON, or that lacks status or msg, throws
                        // JSONException and is reported as a parse error.
                        JSONObject obj = new JSONObject(response);
                        // 判断status是否为0
                        if (obj.getInt("status")== 0) {
                            // The body is parsed a second time, into the bean, only after status
                            // has been read as 0.
                            NewGuanBean newContentBean = JsonUtils.changeToJsonBean(response, NewGuanBean.class);
                            setData(newContentBean);
                        } else {
                            ToastUtil.showMsg(obj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showMsg("解析异常");
                    }
                }
            }
        });
    }

    private void setData(NewGuanBean newContentBean) {
        String is_blood_normal = newContentBean.getData().getIs_blood_normal();
        String is_psychosis_normal = newContentBean.getData().getIs_psychosis_normal();
        String is_pulse_normal = newContentBean.getData().getIs_pulse_normal();
        String is_sugar_normal = newContentBean.getData().getIs_sugar_normal();
        String is_weight_normal = newContentBean.getData().getIs_weight_normal();
        String is_spo2_noraml = newContentBean.getData().getIs_spo2_normal();
        // Flags map to checkboxes as follows: blood to newGuanli_check, psychosis to check5, pulse
        // to check1, sugar to check2, weight to check3 and spo2 to check4.
        setdate(is_blood_normal,newGuanli_check);
        setdate(is_psychosis_normal,newGuanli_check5);
        setdate(is_pulse_normal,newGuanli_check1);
        setdate(is_sugar_normal,newGuanli_check2);
        setdate(is_weight_normal,newGuanli_check3);
        setdate(is_spo2_noraml,newGuanli_check4);
        guanli_zhusu.setText(newContentBean.getData().getMain_content());
        guanli_jilu.setText(newContentBean.getData().getVisit_note());
        guanli_xiaci.setText(newContentBean.getData().getNotice());
        // Weight, spo2 and sugar overwrite the sample numbers preset in getOneshow, even with an
        // empty value.
        newGuanli_d.setText(newContentBean.getData().getWeight());
        newGuanli_e.setText(newContentBean.getData().getSpo2());

        // Keeps only the text before the first space of the visit time, if any, shown in the header
        // as the follow-up date.
        if(!TextUtils.isEmpty(newContentBean.getData().getVisit_time())){
            int position = newContentBean.getData().getVisit_time().indexOf(" ");
            substring = position < 0 ? newContentBean.getData().getVisit_time() : newContentBean.getData().getVisit_time().substring(0, position);
        }
        // Also true for a value kept from an earlier record, because substring is a field.
        if(!TextUtils.isEmpty(substring)){
            head.setText("随访日期:"+substring);
        }

        // The combined value is split at "-" into two fields: "120-80" shows "120" and "80", and a
        // missing value shows nothing. Pulse uses the same format.
        String qian = setstyle(newContentBean.getData().getBlood_press());
        String hou = setstyle2(newContentBean.getData().getBlood_press());
        newGuanli_a_a.setText(qian);
        newGuanli_b1.setText(hou);
        String qian1 = setstyle(newContentBean.getData().getPulse());
        String hou2 = setstyle2(newContentBean.getData().getPulse());
        newGuanli_a.setText(qian1);
        newGuanli_b.setText(hou2);

        newGuanli_c.setText(newContentBean.getData().getBlood_sugar());

        // Each path is inserted at index 0, so the grid shows them reversed: attachments a, b, c
        // end up as c, b, a, ahead of any photos already listed.
        if (newContentBean.getData().getAttachment() != null) {
            List<String> attachment = newContentBean.getData().getAttachment();
            int size = attachment.size();
            for (int i = 0; i < size; i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPhotoPath(attachment.get(i));
                mPhotoList.add(0, photoInfo);
            }
        }
        // Hands the grown list back to the adapter so the grid redraws with the new entries.
        mAdapter.setData(mPhotoList);
    }
    //取字符串中"-"之前的部分, 没有"-"时为整个字符串
    public String setstyle(String text){
        String  string = "";
        if(!TextUtils.isEmpty(text)){
            int i = text.indexOf("-");
            string = i < 0 ? text : text.substring(0,i);
        }
        return string;
    }
    //取字符串中"-"之后的部分, 没有"-"时为空
    public String setstyle2(String text){
        String string = "";
        if(!TextUtils.isEmpty(text)){
            int i = text.indexOf("-");
            string = i < 0 ? "" : text.substring(i+1,text.length());
        }
        return string;
    }
    //设置正常与异常 布尔值
    private void setdate(String id, CheckBox view) {
        if("0".equals(id)){
            view.setChecked(true);
        }else{
            view.setChecked(false);
        }
    }

    /**
     * Builds the new-record form: inflates newguanli_layout, creates an empty photo list and its
     * adapter, and binds the six reading rows. The rows reuse one set of child ids, so each view
     * is looked up inside its own row container; a page-wide findViewById would return only the
     * first match in the layout.
     */
    private void getshowNewGuanli(Intent intent) {
        setContentView(R.layout.newguanli_layout);
        activity = this;
        functionConfig = App.getFunctionConfig();
        mPhotoList = new ArrayList<>();
        mAdapter = new PictureAdapter(mPhotoList);
        mRecycleview = (RecyclerView) findViewById(R.id.recycleview);
        order_id = intent.getStringExtra("order_id");
        action_imageview = (ImageView) findViewById(R.id.action_imageview);
        action_imageview.setVisibility(View.VISIBLE);
        actionbar_title = (TextView) findViewById(R.id.actionbar_title);
        actionbar_title.setText("新增健康档案");
        newGuanli_button = (Button) findViewById(R.id.NewGuanli_button);
        // The submit button is routed to this activity's onClick.
        newGuanli_button.setOnClickListener(this);
        zhusu = (EditText) findViewById(R.id.zhusu);
        jilu = (EditText) findViewById(R.id.jilu);
        xiaci = (EditText) findViewById(R.id.xiaci);
        head1 = (TextView) findViewById(R.id.head);
//血压
        View NewGuanli_A = findViewById(R.id.NewGuanli_A);
        newGuanli_a_a1 = (EditText) NewGuanli_A.findViewById(R.id.NewGuanli_a);
        newGuanli_b2 = (EditText) NewGuanli_A.findViewById(R.id.NewGuanli_b);
        newGuanli_checkaa = (CheckBox) NewGuanli_A.findViewById(R.id.NewGuanli_check);
//脉搏
        View NewGuanli_B = findViewById(R.id.NewGuanli_B);
        TextView NewGuanli_zhengzhuang = (TextView) NewGuanli_B.findViewById(R.id.NewGuanli_zhengzhuang);
        NewGuanli_zhengzhuang.setText("脉搏             ");
        TextView NewGuanli_danwei = (TextView) NewGuanli_B.findViewById(R.id.NewGuanli_danwei);
        NewGuanli_danwei.setText("次");
        newGuanli_a22 = (EditText) NewGuanli_B.findViewById(R.id.NewGuanli_a);
        newGuanli_b22 = (EditText) NewGuanli_B.findViewById(R.id.NewGuanli_b);
        newGuanli_check11 = (CheckBox) NewGuanli_B.findViewById(R.id.NewGuanli_check);
//血糖
        View NewGuanli_C = findViewById(R.id.NewGuanli_C);
        TextView NewGuanli_zhengzhuang_c = (TextView) NewGuanli_C.findViewById(R.id.NewGuanli_zhengzhuang);
        NewGuanli_zhengzhuang_c.setText("血糖             ");
        TextView NewGuanli_gang_c = (TextView) NewGuanli_C.findViewById(R.id.NewGuanli_gang);
        // Single-value rows hide the dash and the second value field, leaving one input plus its
        // unit.
        NewGuanli_gang_c.setVisibility(View.GONE);
        TextView NewGuanli_b_c = (TextView) NewGuanli_C.findViewById(R.id.NewGuanli_b);
        NewGuanli_b_c.setVisibility(View.GONE);
        TextView NewGuanli_danwei_c = (TextView) NewGuanli_C.findViewById(R.id.NewGuanli_danwei);
        NewGuanli_danwei_c.setText("mmol/L");
        newGuanli_check6= (CheckBox) NewGuanli_C.findViewById(R.id.NewGuanli_check);
        newGuanli_cc = (EditText) NewGuanli_C.findViewById(R.id.NewGuanli_a);
//体重
        View NewGuanli_D = findViewById(R.id.NewGuanli_D);
        TextView NewGuanli_zhengzhuang_d = (TextView) NewGuanli_D.findViewById(R.id.NewGuanli_zhengzhuang);
        NewGuanli_zhengzhuang_d.setText("体重             ");
        TextView NewGuanli_gang_d = (TextView) NewGuanli_D.findViewById(R.id.NewGuanli_gang);
        NewGuanli_gang_d.setVisibility(View.GONE);
        TextView NewGuanli_b_d = (TextView) NewGuanli_D.findViewById(R.id.NewGuanli_b);
        NewGuanli_b_d.setVisibility(View.GONE);
        TextView NewGuanli_danwei_d = (TextView) NewGuanli_D.findViewById(R.id.NewGuanli_danwei);
        NewGuanli_danwei_d.setText("kg");
        newGuanli_check7= (CheckBox) NewGuanli_D.findViewById(R.id.NewGuanli_check);
        newGuanli_dd = (EditText) NewGuanli_D.findViewById(R.id.NewGuanli_a);
//血氧
        View NewGuanli_E = findViewById(R.id.NewGuanli_E);
        TextView NewGuanli_zhengzhuang_e = (TextView) NewGuanli_E.findViewById(R.id.NewGuanli_zhengzhuang);
        NewGuanli_zhengzhuang_e.setText("血氧饱和度 ");
        TextView NewGuanli_gang_e = (TextView) NewGuanli_E.findViewById(R.id.NewGuanli_gang);
        NewGuanli_gang_e.setVisibility(View.GONE);
        TextView NewGuanli_b_e = (TextView) NewGuanli_E.findViewById(R.id.NewGuanli_b);
        NewGuanli_b_e.setVisibility(View.GONE);
        TextView NewGuanli_danwei_e = (TextView) NewGuanli_E.findViewById(R.id.NewGuanli_danwei);
        NewGuanli_danwei_e.setText("%");
        newGuanli_check8 = (CheckBox) NewGuanli_E.findViewById(R.id.NewGuanli_check);
        newGuanli_a1 = (EditText) NewGuanli_E.findViewById(R.id.NewGuanli_a);
//精神状态
        View NewGuanli_F = findViewById(R.id.NewGuanli_F);
        TextView NewGuanli_zhengzhuang_f = (TextView) NewGuanli_F.findViewById(R.id.NewGuanli_zhengzhuang);
        NewGuanli_zhengzhuang_f.setText("精神状态");
        TextView NewGuanli_gang_f = (TextView) NewGuanli_F.findViewById(R.id.NewGuanli_gang);
        NewGuanli_gang_f.setVisibility(View.GONE);
        TextView NewGuanli_b_f = (TextView) NewGuanli_F.findViewById(R.id.NewGuanli_b);
        NewGuanli_b_f.setVisibility(View.GONE);
        TextView NewGuanli_danwei_f = (TextView) NewGuanli_F.findViewById(R.id.NewGuanli_danwei);
        // The mental-state row also hides its unit and value, leaving only its label and normal
        // checkbox.
        NewGuanli_danwei_f.setVisibility(View.GONE);
        TextView NewGuanli_a = (TextView) NewGuanli_F.findViewById(R.id.NewGuanli_a);
        NewGuanli_a.setVisibility(View.GONE);
        newGuanli_check9 = (CheckBox) NewGuanli_F.findViewById(R.id.NewGuanli_check);
        Time time = new Time("GMT+8");
        time.setToNow();
        // The locals year, month and day shadow the TextView fields of the same names, which stay
        // unset.
        final int year = time.year;
        // Time.month从0开始计数
        int month = time.month + 1;
        int day = time.monthDay;
        int minute = time.minute;
        int hour = time.hour;
        int sec = time.second;
        data  = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + sec;
        // The header shows only the date part; for example, month index 2 shows as 3 after the +1.
        head1.setText("随访时间:"+year + "-" + month + "-" + day);

    }

    /**
     * Builds the read-only detail form from guanli_xiangqing with the same six-row structure as
     * the new form. It keeps the value views as TextViews, disables the three text areas and reads
     * archive_id. Sample numbers are preset into pulse, sugar, weight and spo2, and setData
     * replaces them only when the fetch returns status 0.
     */
    private void getOneshow(Intent intent) {
        setContentView(R.layout.guanli_xiangqing);
        head = (TextView) findViewById(R.id.head);
        mRecycleview = (RecyclerView) findViewById(R.id.recycleview);
        activity = this;
        functionConfig = App.getFunctionConfig();
        mPhotoList = new ArrayList<>();
        mAdapter = new PictureAdapter(mPhotoList);
        archive_id = intent.getStringExtra("archive_id");
        actionbar_title = (TextView) findViewById(R.id.actionbar_title);
        actionbar_title.setText("健康档案详情");
        action_imageview = (ImageView) findViewById(R.id.action_imageview);
        action_imageview.setVisibility(View.VISIBLE);
        guanli_zhusu = (EditText) findViewById(R.id.guanli_zhusu);
        guanli_zhusu.setEnabled(false);
        guanli_jilu = (EditText) findViewById(R.id.guanli_jilu);
        guanli_jilu.setEnabled(false);
        guanli_xiaci = (EditText) findViewById(R.id.guanli_xiaci);
        guanli_xiaci.setEnabled(false);
//血压
        View NewGuanli_A = findViewById(R.id.NewGuanli_A);
        newGuanli_a_a = (TextView) NewGuanli_A.findViewById(R.id.NewGuanli_a);
        newGuanli_b1 = (TextView) NewGuanli_A.findViewById(R.id.NewGuanli_b);
        newGuanli_check = (CheckBox) NewGuanli_A.findViewById(R.id.NewGuanli_check);
//脉搏
        View NewGuanli_B = findViewById(R.id.NewGuanli_B);
        TextView NewGuanli_zhengzhuang = (TextView) NewGuanli_B.findViewById(R.id.NewGuanli_zhengzhuang);
        NewGuanli_zhengzhuang.setText("脉搏             ");
        TextView NewGuanli_danwei = (TextView) NewGuanli_B.findViewById(R.id.NewGuanli_danwei);
        NewGuanli_danwei.setText("次");
        newGuanli_check1 = (CheckBox) NewGuanli_B.findViewById(R.id.NewGuanli_check);
        newGuanli_a = (TextView) NewGuanli_B.findViewById(R.id.NewGuanli_a);
        newGuanli_b = (TextView) NewGuanli_B.findViewById(R.id.NewGuanli_b);
        newGuanli_a.setText("90");
        newGuanli_b.setText("100");
//血糖
        View NewGuanli_C = findViewById(R.id.NewGuanli_C);
        TextView NewGuanli_zhengzhuang_c = (TextView) NewGuanli_C.findViewById(R.id.NewGuanli_zhengzhuang);
        NewGuanli_zhengzhuang_c.setText("血糖             ");
        TextView NewGuanli_gang_c = (TextView) NewGuanli_C.findViewById(R.id.NewGuanli_gang);
        NewGuanli_gang_c.setVisibility(View.GONE);
        TextView NewGuanli_b_c = (TextView) NewGuanli_C.findViewById(R.id.NewGuanli_b);
        NewGuanli_b_c.setVisibility(View.GONE);
        TextView NewGuanli_danwei_c = (TextView) NewGuanli_C.findViewById(R.id.NewGuanli_danwei);
        NewGuanli_danwei_c.setText("mmol/L");
        newGuanli_check2 = (CheckBox) NewGuanli_C.findViewById(R.id.NewGuanli_check);
        newGuanli_c = (TextView) NewGuanli_C.findViewById(R.id.NewGuanli_a);
        newGuanli_c.setText("16");
//体重
        View NewGuanli_D = findViewById(R.id.NewGuanli_D);
        TextView NewGuanli_zhengzhuang_d = (TextView) NewGuanli_D.findViewById(R.id.NewGuanli_zhengzhuang);
        NewGuanli_zhengzhuang_d.setText("体重             ");
        TextView NewGuanli_gang_d = (TextView) NewGuanli_D.findViewById(R.id.NewGuanli_gang);
        NewGuanli_gang_d.setVisibility(View.GONE);
        TextView NewGuanli_b_d = (TextView) NewGuanli_D.findViewById(R.id.NewGuanli_b);
        NewGuanli_b_d.setVisibility(View.GONE);
        TextView NewGuanli_danwei_d = (TextView) NewGuanli_D.findViewById(R.id.NewGuanli_danwei);
        NewGuanli_danwei_d.setText("kg");
        newGuanli_check3 = (CheckBox) NewGuanli_D.findViewById(R.id.NewGuanli_check);
        newGuanli_d = (TextView) NewGuanli_D.findViewById(R.id.NewGuanli_a);
        newGuanli_d.setText("55");
//血氧
        View NewGuanli_E = findViewById(R.id.NewGuanli_E);
        TextView NewGuanli_zhengzhuang_e = (TextView) NewGuanli_E.findViewById(R.id.NewGuanli_zhengzhuang);
        NewGuanli_zhengzhuang_e.setText("血氧饱和度  ");
        TextView NewGuanli_gang_e = (TextView) NewGuanli_E.findViewById(R.id.NewGuanli_gang);
        NewGuanli_gang_e.setVisibility(View.GONE);
        TextView NewGuanli_b_e = (TextView) NewGuanli_E.findViewById(R.id.NewGuanli_b);
        NewGuanli_b_e.setVisibility(View.GONE);
        TextView NewGuanli_danwei_e = (TextView) NewGuanli_E.findViewById(R.id.NewGuanli_danwei);
        NewGuanli_danwei_e.setText("%");
        newGuanli_check4 = (CheckBox) NewGuanli_E.findViewById(R.id.NewGuanli_check);
        newGuanli_e = (TextView) NewGuanli_E.findViewById(R.id.NewGuanli_a);
        newGuanli_e.setText("98");
//精神状态
        View NewGuanli_F = findViewById(R.id.NewGuanli_F);
        TextView NewGuanli_zhengzhuang_f = (TextView) NewGuanli_F.findViewById(R.id.NewGuanli_zhengzhuang);
        NewGuanli_zhengzhuang_f.setText("精神状态");
        TextView NewGuanli_gang_f = (TextView) NewGuanli_F.findViewById(R.id.NewGuanli_gang);
        NewGuanli_gang_f.setVisibility(View.GONE);
        TextView NewGuanli_b_f = (TextView) NewGuanli_F.findViewById(R.id.NewGuanli_b);
        NewGuanli_b_f.setVisibility(View.GONE);
        TextView NewGuanli_danwei_f = (TextView) NewGuanli_F.findViewById(R.id.NewGuanli_danwei);
        NewGuanli_danwei_f.setVisibility(View.GONE);
        TextView NewGuanli_a = (TextView) NewGuanli_F.findViewById(R.id.NewGuanli_a);
        NewGuanli_a.setVisibility(View.GONE);
        newGuanli_check5 = (CheckBox) NewGuanli_F.findViewById(R.id.NewGuanli_check);
    }

    /**
     * Skips the request for a null or empty id; otherwise HttpUtils.GetArchiveDetail delivers the
     * result to callback.
     */
    private void getoridata(String archive_id,StringCallback callback) {
        if(!TextUtils.isEmpty(archive_id)){
          HttpUtils.GetArchiveDetail(archive_id,callback);
        }
    }

    /**
     * Finds the photo with List.indexOf, which uses equals, removes that one entry and redraws the
     * whole grid. The photo must be in mPhotoList, otherwise remove(-1) throws.
     */
    private void deletePicture(PhotoInfo currentPhotoInfo) {
        int position = mPhotoList.indexOf(currentPhotoInfo);
        mPhotoList.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /*从系统相册或拍照进行选择*/
    private void showSelect() {
        // The sheet lists "打开相册" at index 0 and "拍照" at index 1. Cancel and outside taps only
        // dismiss it, and onOtherButtonClick passes the chosen index to select.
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
    /**
     * 设置各个控件的监听事件
     */
    @Override
    protected void setListener() {
        // Needs action_imageview and mAdapter from initView; both modes set them.
        action_imageview.setOnClickListener(this);
        mAdapter.setIsshow(false);
    }

    /**
     * Index 0 opens the gallery, in multi-select while mutiSelect is true, and nothing here
     * changes that flag. Index 1 opens the camera. Both report to mOnHanlderResultCallback, and
     * any other index does nothing.
     */
    private void select(int index) {
        switch (index) {
            case 0:
                if (mutiSelect) {
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                } else {
                    GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                }
                break;
            case 1:
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                break;

        }

    }

    /**
     * Request codes handed to GalleryFinal. The result callback ignores them, so gallery and
     * camera results are handled alike.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private boolean mutiSelect = true;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private final int REQUEST_CODE_EDIT = 1003;

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null result list is ignored.
            if (resultList != null) {
                for (int i = 0; i < resultList.size(); i++) {
                    // Inserting at 0 keeps the add-picture tile last: picks p1 then p2 on [tile]
                    // give [p1, tile] and then [p2, p1, tile].
                    mPhotoList.add(0, resultList.get(i));
                }
                mAdapter.setData(mPhotoList);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Failures show the library's message as a short toast.
            Toast.makeText(NewGuanLiActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onResume() {
        // Reports the page to the analytics agent; this call is paired with the one in onPause
        // below.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
