/*
 * Shows one of three daily work lists (phone follow-ups, on-site checks or situation reports) in a
 * RecyclerView with pull-down refresh and pull-up load-more. The title_name extra picks which
 * list. The day shown is an offset, today, from the clock reading taken in initView. Offset zero
 * loads through initData, other offsets load through getNextOrPre and its qian or hou requests,
 * and the search box goes through SouSuoMethod, which picks one of three search requests by the
 * sign of the offset. The network callbacks parse each reply into a PhoneVisitBean, keep it as the
 * only element of that title's list, and hand its rows to the shared QinQin_adapter, replacing
 * them or, when loading more, appending them. Two page counters are kept apart: p with totalPage
 * for offset zero, and p1 with totalpager1 for other days. initView must run before setListener
 * and processLogic, which use the views, title_name and lookNetBean it prepares.
 */
package bm.fuxing.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import bm.fuxing.R;
import bm.fuxing.adapter.QinQin_adapter;
import bm.fuxing.base.BaseActivity;
import bm.fuxing.bean.LookNetBean;
import bm.fuxing.bean.PhoneVisitBean;
import bm.fuxing.constant.Constants;
import bm.fuxing.demos.HttpUtilsDemo;
import bm.fuxing.http.HttpUtils;
import bm.fuxing.utils.JsonUtils;
import bm.fuxing.utils.MD5ChangeUtile;
import bm.fuxing.utils.SharePreferenceUtil;
import bm.fuxing.utils.ToastUtil;
import bm.fuxing.widget.RecycleViewDivider;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the refresh delegate, so gestures on bga_refresh come back to
 * onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore. It is also the key
 * listener of the search box, so it can react to HOME.
 */
public class ContentActivity extends BaseActivity implements View.OnKeyListener,BGARefreshLayout.BGARefreshLayoutDelegate,BGAOnItemChildClickListener {

    private ImageView back;
    private TextView title_text;
    private EditText qinqin_edittext;
    private ImageView qinqin_sousuo;
    private TextView content_qianyitian;
    private TextView content_houyitian;
    private RecyclerView content_listview;
    /**
     * Picks the list kind for every request by exact comparison with three strings, so any other
     * value makes initData and the search send nothing. It must be non-null once initData runs,
     * because equals is called on it.
     */
    private String title_name;
    private String userId;
    private String orderId;
    /**
     * Day offset from time: 0 is the day the screen opened, -1 the day before and +1 the day
     * after. It starts at 0 and changes by exactly one per tap on the previous or next button.
     */
    private int today;
    /**
     * Page of the offset-zero list, reset to 1 by a refresh or a day change and raised by
     * load-more. The on-site and report requests send it directly, while the phone request reads
     * it through lookNetBean.page, so the two are always updated together.
     */
    private int p =1;
    /**
     * Multiplied by the day offset in getNextOrPre; because this field is long, the product is
     * computed in long arithmetic.
     */
    private long currentTime = 86400000;//24*3600*1000
    /**
     * Formats only the month and day, without leading zeros, followed by the month and day
     * characters, for the title bar.
     */
    private SimpleDateFormat sm=new SimpleDateFormat("M月d日");
    /**
     * Date form of time, used in the title when the offset is zero.
     */
    private Date shijian;
    private QinQin_adapter adapter;
    /**
     * Clock reading taken once in initView. All day offsets are measured from it, so the dates
     * shown stay tied to the moment the screen opened.
     */
    private long time;
    /**
     * Parameters for the offset-zero phone request built in initdate; its page field must track p.
     */
    private LookNetBean lookNetBean;
    /**
     * FIRST, REFRESH and MORE tell afterShow and afterSetData what started a request. FIRST is a
     * plain load with no indicator to stop, REFRESH replaces rows after a pull-down, and MORE
     * appends rows after a pull-up.
     */
    private static final int FIRST = 1;
    private static final int REFRESH = 2;
    private static final int MORE = 3;
    /**
     * Page for days other than the one the screen opened on. totalpager1 holds the page count from
     * the last such reply, and both are kept apart from p and totalPage.
     */
    private int p1=1;
    private int totalpager1=1;
    private BGARefreshLayout bga_refresh;
    /**
     * Each of these three lists holds at most one parsed reply for its title, because every
     * callback clears it before adding; rows are always read from element 0. The call button
     * checks phone_list and visit_list for being non-empty.
     */
    private List<PhoneVisitBean> phone_list=new ArrayList<PhoneVisitBean>();
    private List<PhoneVisitBean> visit_list=new ArrayList<PhoneVisitBean>();
    private List<PhoneVisitBean> report_list=new ArrayList<PhoneVisitBean>();
    /**
     * Page count from the last offset-zero reply, compared with p in load-more. It starts at 0, so
     * a pull-up before any reply turns p into 2, finds 2 > 0 and stops.
     */
    private int totalPage;
    private List<PhoneVisitBean> beans=new ArrayList<>();
    private int QIAN=0;
    /**
     * Appended after the app and class names in getSign before hashing.
     */
    private static final String MIYAO = "YOUR_SIGN_KEY";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.content_layout);
        userId = (String) SharePreferenceUtil.get(ContentActivity.this, Constants.USER_ID,"");
        orderId = (String) SharePreferenceUtil.get(ContentActivity.this, Constants.ORDER_ID,"");
        EventBus.getDefault().register(this);
        //得到传过来的值
        title_name = getIntent().getStringExtra("title_name");
        //标题栏
        back = (ImageView) findViewById(R.id.back);
        title_text = (TextView) findViewById(R.id.title_text);
        //中间搜索框
        qinqin_edittext = (EditText) findViewById(R.id.qinqin_edittext);
        qinqin_sousuo = (ImageView) findViewById(R.id.qinqin_sousuo);
        //左右切换
        content_qianyitian = (TextView) findViewById(R.id.content_qianyitian);
        content_houyitian = (TextView) findViewById(R.id.content_houyitian);
        //主内容recyclerView
        content_listview = (RecyclerView) findViewById(R.id.content_listview);
        //刷新
        bga_refresh = (BGARefreshLayout) findViewById(R.id.bga_refresh);
        // Sends pull-down and pull-up gestures back to this activity's two delegate methods.
        bga_refresh.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        bga_refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(ContentActivity.this, true));
        //获取系统时间
        time = System.currentTimeMillis();
        // Every later date, title and offset is computed from this single reading rather than from
        // a fresh clock.
        shijian = new Date(time);
        //设置标题
        title_text.setText(title_name);
        //设置搜索框内容
        qinqin_edittext.setHint("请输入姓名,科室进行搜索");
        //电话随访请求参数初始化
        lookNetBean = new LookNetBean();
        // beneficiary_id carries userId; initdate sends it under the order_id parameter.
        lookNetBean.beneficiary_id = userId;
        lookNetBean.page = "1";
        lookNetBean.perpage = "10";
    }

    @Subscribe
    public void onEvent(String message) {
        if(message.equals("2")){
            bga_refresh.beginRefreshing();
        }
    }
    @Override
    protected void setListener() {
        qinqin_edittext.setOnKeyListener(this);
        qinqin_sousuo.setOnClickListener(this);
        content_houyitian.setOnClickListener(this);
        content_qianyitian.setOnClickListener(this);
        back.setOnClickListener(this);
        qinqin_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for a plain keyboard action, so it is checked before use.
                // Returning true consumes the action so nothing else handles it.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    SouSuoMethod(today);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (adapter==null) {
            // Built only when null, so a second call to processLogic keeps the same adapter and
            // its rows.
            adapter = new QinQin_adapter(content_listview,title_name);
        }
        //RecyclerView的管理
        content_listview.setLayoutManager(new LinearLayoutManager(this));
        //RecyclerView的分割线
        Drawable drawable = getResources().getDrawable(R.drawable.p4_3_1_divider);
        // RecycleViewDivider draws the p4_3_1_divider drawable between rows.
        content_listview.addItemDecoration(new RecycleViewDivider(this, drawable));
        //给RecyclerView设置Adapter
        content_listview.setAdapter(adapter);
        // FIRST leaves the refresh layout alone, because no gesture started this load.
        initData(FIRST);

        //设置列表条目内部的点击事件
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                Intent inten;
                switch (childView.getId()) {
                    // Opens GuanLiActivity with the row's owner, plan, order and summary ids and
                    // the person's name, then plays the forward slide animation.
                    case R.id.tianmu:
                        //填写上门检查
                        Intent intent=new Intent(ContentActivity.this,GuanLiActivity.class);
                        intent.putExtra("userid",adapter.getDatas().get(position).getBelong_to_id());
                        intent.putExtra("plan_id",adapter.getDatas().get(position).getPlan_id());
                        intent.putExtra("order_id",adapter.getDatas().get(position).getOrder_id());
                        intent.putExtra("summer_id",adapter.getDatas().get(position).getSummary_id());
                        intent.putExtra("person_name",adapter.getDatas().get(position).getBeneficiary_name());
                        startActivity(intent);
                        overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
                        break;
                    case R.id.qinqin_jiaoliu:
                            // Without CALL_PHONE the permission is requested with request code 1
                            // and the tap ends here. No call is placed in this tap, so the user
                            // taps again after granting.
                            int check = ContextCompat.checkSelfPermission(ContentActivity.this, Manifest.permission.CALL_PHONE);
                            if (check != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(ContentActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                                break;
                            }
                            // All three branches build the same call intent and differ only in
                            // their condition. If the title matches but its list is empty, control
                            // falls to the last branch, which applies the same phone check. A row
                            // with a null or empty phone shows a toast and breaks out before
                            // startActivity, so inten is always assigned when startActivity runs.
                            if (title_name.equals("今日电话随访") && phone_list.size() > 0) {
                                if(adapter.getDatas().size()!=0&&!TextUtils.isEmpty(adapter.getDatas().get(position).getPhone())){
                                inten = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + adapter.getDatas().get(position).getPhone()));
                                }else {
                                ToastUtil.showToast(ContentActivity.this,"无号码");
                                break;
                                }
                            }else if (title_name.equals("今日上门检查")&&visit_list.size() > 0){
                                if(adapter.getDatas().size()!=0&&!TextUtils.isEmpty(adapter.getDatas().get(position).getPhone())){
                                inten = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + adapter.getDatas().get(position).getPhone()));
                                }else {
                                ToastUtil.showToast(ContentActivity.this,"无号码");
                                break;
                                }
                            }else{
                                if(adapter.getDatas().size()!=0&&!TextUtils.isEmpty(adapter.getDatas().get(position).getPhone())){
                                    inten = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + adapter.getDatas().get(position).getPhone()));
                                }else {
                                    ToastUtil.showToast(ContentActivity.this,"无号码");
                                    break;
                                }
                            }
                            // ACTION_CALL dials at once rather than opening the dialer, which is
                            // why the permission check above comes first.
                            startActivity(inten
                            );
                        break;
                }
            }
        });
    }

    /**
     * Loads the offset-zero list for title_name and sets the title to the formatted date plus the
     * list kind. index is passed through to afterShow and afterSetData, so one method serves the
     * first load, pull-down refresh and load-more. When title_name matches none of the three
     * strings, no request is sent and no loading dialog appears.
     */
    private void initData(final int index){
        if (title_name.equals("今日电话随访")){
            // Each callback below dismisses this dialog first, on failure and on success alike.
            ShowSVProgressHUD();
            // Uses shijian, the day the screen opened, since this path is only for offset zero.
            final String format = sm.format(shijian);
            title_text.setText(format+"电话随访");
            initdate(lookNetBean, new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    dismissLoadingDialog();
                    ToastUtil.showToast(ContentActivity.this,"联网失败");
                    // afterShow also runs on failure, so a pull-down or pull-up indicator does not
                    // keep showing.
                    afterShow(index);
                }

                @Override
                public void onResponse(String response) {
                    dismissLoadingDialog();
                    // afterShow runs before parsing, so the indicator stops even when the reply is
                    // not valid JSON or carries a non-zero status.
                    afterShow(index);
                    if (!TextUtils.isEmpty(response)){
                         JSONObject jsons = null;
                         try {
                             jsons = new JSONObject(response);
                             // Status 0 means success; any other status shows the reply's msg
                             // field. A reply lacking status or msg throws JSONException, which is
                             // printed and ends the handling.
                             if (jsons.getInt("status") == 0) {
                                 PhoneVisitBean phoneVisitBean = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                 // Cleared first so element 0 is always this reply.
                                 phone_list.clear();
                                 phone_list.add(phoneVisitBean);
                                 List<PhoneVisitBean.DataEntity.ListEntity> list = phone_list.get(0).getData().getList();
                                 // Stored for onBGARefreshLayoutBeginLoadingMore, which compares p
                                 // against it.
                                 totalPage = phoneVisitBean.getData().getTotalpage();
                                 afterSetData(index,list);
                                 // An empty page still goes through afterSetData, so a refresh
                                 // that returns no rows clears the list before the toast appears.
                                 if (phoneVisitBean.getData().getList().size() == 0) {
                                     ToastUtil.showToast(ContentActivity.this, "暂无数据");
                                 }
                             }else{
                                 ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                             }
                         } catch (JSONException e) {
                             e.printStackTrace();
                         }
                     }
                }
            });
        }else if (title_name.equals("今日上门检查")){
            ShowSVProgressHUD();
            final String format = sm.format(shijian);
            title_text.setText(format + "上门检查");
            // Unlike the phone request, this one takes the page straight from p, not from
            // lookNetBean.
            HttpUtils.GetOnSite(userId+"",p+"",new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    dismissLoadingDialog();
                    ToastUtil.showToast(ContentActivity.this, "联网失败");
                    afterShow(index);
                }

                @Override
                public void onResponse(String response) {
                    dismissLoadingDialog();
                    afterShow(index);
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsons = null;
                        try {
                            jsons = new JSONObject(response);
                            int k = jsons.getInt("status");
                            if (k == 0) {
                                PhoneVisitBean v = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                visit_list.clear();
                                visit_list.add(v);
                                List<PhoneVisitBean.DataEntity.ListEntity> list = visit_list.get(0).getData().getList();
                                totalPage = v.getData().getTotalpage();
                                afterSetData(index, list);
                                if (v.getData().getList().size() <= 0) {
                                    ToastUtil.showToast(ContentActivity.this, "暂无数据");
                                }
                            } else {
                                ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            }else if (title_name.equals("今日情况汇报")){
            ShowSVProgressHUD();
            final String format = sm.format(shijian);
            title_text.setText(format+"情况汇报");
                // The report list is fetched through HttpUtilsDemo, with the base address
                // Constants.ADRESS passed in.
                HttpUtilsDemo.GetPhoneReport(Constants.ADRESS,userId+"",p+"",new StringCallback(){
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(ContentActivity.this,"联网失败");
                        afterShow(index);
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        afterShow(index);
                        if (!TextUtils.isEmpty(response)){
                            JSONObject jsons = null;
                            try {
                                jsons = new JSONObject(response);
                                int k = jsons.getInt("status");
                                if (k == 0) {
                                    PhoneVisitBean v = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                    // Unlike the other two kinds, an empty report page skips
                                    // afterSetData. The rows already shown stay, and totalPage
                                    // keeps its previous value.
                                    if (v.getData().getList().size()!=0){
                                        report_list.clear();
                                        report_list.add(v);
                                        List<PhoneVisitBean.DataEntity.ListEntity> list = report_list.get(0).getData().getList();
                                        totalPage = v.getData().getTotalpage();
                                        afterSetData(index, list);
                                    }else {
                                        ToastUtil.showToast(ContentActivity.this,"暂无数据");
                                    }
                                } else {
                                    ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        }
    }

    /**
     * Stops whichever indicator the caller started; FIRST has none, so nothing happens for it.
     * Every REFRESH or MORE request reaches this method on both failure and reply.
     */
    private void afterShow(int index){
        switch (index) {
            case FIRST:
                break;
            case REFRESH:
                bga_refresh.endRefreshing();
                break;
            case MORE:
                bga_refresh.endLoadingMore();
                break;
            default:
                break;
        }
    }
    /**
     * FIRST and REFRESH replace the adapter's rows with content, and MORE appends to them. Any
     * other index leaves the adapter as it is.
     */
    private void afterSetData(int index,List<PhoneVisitBean.DataEntity.ListEntity> content) {
        switch (index) {
            case FIRST:
                adapter.setDatas(content);
                break;
            case REFRESH:
                adapter.setDatas(content);
                break;
            case MORE:
                adapter.addMoreDatas(content);
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //activity关闭时的动画
        finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onClick(View v) {
        // Every click registered in setListener lands here and is told apart by view id.
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                break;
            // Clears the search text so the box matches the list, moves one day back and reloads
            // page 1 of that day.
            case R.id.content_qianyitian:
                qinqin_edittext.setText("");
                today--;
                getNextOrPre(FIRST);
                break;
            // Same as the previous-day case, one day forward.
            case R.id.content_houyitian:
                qinqin_edittext.setText("");
                today++;
                getNextOrPre(FIRST);
                break;
            // Searches within the day currently shown, the same as the keyboard action.
            case R.id.qinqin_sousuo:
                SouSuoMethod(today);
                break;
            default:
                break;
        }
    }

    /**
     * Runs a name or department search for the shown list kind within day offset tt. The sign of
     * tt picks the request: negative uses SERRCH with the number of days back, positive uses
     * SERRCH1 with the offset as text, and zero uses SERRCH2 with no day. Results replace the
     * adapter's rows in one step; no page count is stored and no refresh indicator is involved.
     */
    private void SouSuoMethod(int tt){
        String trim = qinqin_edittext.getText().toString().trim();
        // An empty or all-space query shows a prompt and sends nothing.
        if (TextUtils.isEmpty(trim)){
            ToastUtil.showToast(ContentActivity.this,"请输入搜索内容");
        }else {
            if (tt < 0) {
                // Example: three days back gives tt = -3, and 3 is passed to SERRCH as the day
                // count.
                int QIAN = Math.abs(tt);
                if (title_name.equals("今日电话随访")&&QIAN!=0) {
                    ShowSVProgressHUD();
                    // Status 0 replaces the rows with the result; any other status shows msg and
                    // keeps the rows already shown.
                    SERRCH(QIAN,"GetPhoneVisit",userId + "",trim, new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            dismissLoadingDialog();
                            ToastUtil.showToast(ContentActivity.this,"联网失败");
                        }
                        @Override
                        public void onResponse(String response) {
                            dismissLoadingDialog();
                            if (!TextUtils.isEmpty(response)) {
                                JSONObject jsons = null;
                                try {
                                    jsons = new JSONObject(response);
                                    int k = jsons.getInt("status");
                                    if (k == 0) {
                                        PhoneVisitBean v = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                        phone_list.clear();
                                        phone_list.add(v);
                                        List<PhoneVisitBean.DataEntity.ListEntity> list = phone_list.get(0).getData().getList();
                                        adapter.setDatas(list);
                                    } else {
                                        ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }else if (title_name.equals("今日上门检查")&&QIAN!=0) {
                    ShowSVProgressHUD();
                    SERRCH(QIAN,"GetOnSite",userId + "",trim, new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            dismissLoadingDialog();
                            ToastUtil.showToast(ContentActivity.this,"联网失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            dismissLoadingDialog();
                            if (!TextUtils.isEmpty(response)) {
                                JSONObject jsons = null;
                                try {
                                    jsons = new JSONObject(response);
                                    int k = jsons.getInt("status");
                                    if (k == 0) {
                                        PhoneVisitBean v = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                        visit_list.clear();
                                        visit_list.add(v);
                                        List<PhoneVisitBean.DataEntity.ListEntity> list = visit_list.get(0).getData().getList();
                                        adapter.setDatas(list);
                                    } else {
                                        ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }else if (title_name.equals("今日情况汇报")&&QIAN!=0) {
                    ShowSVProgressHUD();
                    SERRCH(QIAN,"GetPhoneReport",userId + "",trim, new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            dismissLoadingDialog();
                            ToastUtil.showToast(ContentActivity.this,"联网失败");
                        }
                        @Override
                        public void onResponse(String response) {
                            dismissLoadingDialog();
                            if (!TextUtils.isEmpty(response)) {
                                JSONObject jsons = null;
                                try {
                                    jsons = new JSONObject(response);
                                    int k = jsons.getInt("status");
                                    if (k == 0) {
                                        PhoneVisitBean v = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                        report_list.clear();
                                        report_list.add(v);
                                        List<PhoneVisitBean.DataEntity.ListEntity> list = report_list.get(0).getData().getList();
                                        adapter.setDatas(list);
                                    } else {
                                        ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
            else if(tt!=0){
            if (title_name.equals("今日电话随访")) {
                ShowSVProgressHUD();
                // The class name argument matches the list kind of the title, the same mapping
                // used by qian and hou.
                SERRCH1(tt+ "","GetPhoneVisit", userId + "",trim, new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(ContentActivity.this,"联网失败");
                    }
                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject jsons = null;
                            try {
                                jsons = new JSONObject(response);
                                int k = jsons.getInt("status");
                                if (k == 0) {
                                    PhoneVisitBean v = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                    phone_list.clear();
                                    phone_list.add(v);
                                    List<PhoneVisitBean.DataEntity.ListEntity> list = phone_list.get(0).getData().getList();
                                    adapter.setDatas(list);
                                } else {
                                    ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }else if (title_name.equals("今日上门检查")) {
                ShowSVProgressHUD();
                SERRCH1(tt+ "","GetOnSite", userId + "",trim, new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(ContentActivity.this,"联网失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject jsons = null;
                            try {
                                jsons = new JSONObject(response);
                                int k = jsons.getInt("status");
                                if (k == 0) {
                                    PhoneVisitBean v = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                    visit_list.clear();
                                    visit_list.add(v);
                                    List<PhoneVisitBean.DataEntity.ListEntity> list = visit_list.get(0).getData().getList();
                                    adapter.setDatas(list);
                                } else {
                                    ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }else if (title_name.equals("今日情况汇报")){
                ShowSVProgressHUD();
                SERRCH1(tt+ "","GetPhoneReport", userId + "",trim,new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(ContentActivity.this,"联网失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject jsons = null;
                            try {
                                jsons = new JSONObject(response);
                                int k = jsons.getInt("status");
                                if (k == 0) {
                                    PhoneVisitBean v = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                    report_list.clear();
                                    report_list.add(v);
                                    List<PhoneVisitBean.DataEntity.ListEntity> list = report_list.get(0).getData().getList();
                                    adapter.setDatas(list);
                                } else {
                                    ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else if (title_name.equals("今日电话随访")) {
            ShowSVProgressHUD();
            SERRCH2("GetPhoneVisit", userId + "",trim,new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    dismissLoadingDialog();
                    ToastUtil.showToast(ContentActivity.this,"联网失败");
                }

                @Override
                public void onResponse(String response) {
                    dismissLoadingDialog();
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsons = null;
                        try {
                            jsons = new JSONObject(response);
                            int k = jsons.getInt("status");
                            if (k == 0) {
                                PhoneVisitBean v = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                phone_list.clear();
                                phone_list.add(v);
                                List<PhoneVisitBean.DataEntity.ListEntity> list = phone_list.get(0).getData().getList();
                                adapter.setDatas(list);
                            } else {
                                ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else if (title_name.equals("今日上门检查")) {
            ShowSVProgressHUD();
            SERRCH2("GetOnSite", userId + "",trim,new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    dismissLoadingDialog();
                    ToastUtil.showToast(ContentActivity.this,"联网失败");
                }

                @Override
                public void onResponse(String response) {
                    dismissLoadingDialog();
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsons = null;
                        try {
                            jsons = new JSONObject(response);
                            int k = jsons.getInt("status");
                            if (k == 0) {
                                PhoneVisitBean v = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                visit_list.clear();
                                visit_list.add(v);
                                List<PhoneVisitBean.DataEntity.ListEntity> list = visit_list.get(0).getData().getList();
                                adapter.setDatas(list);
                            } else {
                                ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }else if (title_name.equals("今日情况汇报")) {
            ShowSVProgressHUD();
            SERRCH2("GetPhoneReport", userId + "",trim,new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    dismissLoadingDialog();
                    ToastUtil.showToast(ContentActivity.this,"联网失败");
                }

                @Override
                public void onResponse(String response) {
                    dismissLoadingDialog();
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsons = null;
                        try {
                            jsons = new JSONObject(response);
                            int k = jsons.getInt("status");
                            if (k == 0) {
                                PhoneVisitBean v = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                report_list.clear();
                                report_list.add(v);
                                List<PhoneVisitBean.DataEntity.ListEntity> list = report_list.get(0).getData().getList();
                                adapter.setDatas(list);
                            } else {
                                ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        }
        }

    /**
     * Loads the list for a non-zero day offset. Negative offsets call qian with the number of days
     * back, positive ones call hou with the days ahead; both send page p1 and store the reply's
     * page count in totalpager1. The title shows the target day, computed from time and the
     * offset. For offset zero, or a title that matches none of the three kinds, it falls back to
     * initData(FIRST).
     */
    private void getNextOrPre(final int index) {
        if (index == FIRST) {//换一天从第一页开始
            // FIRST also resets p and lookNetBean.page, so a later return to offset zero starts at
            // page 1 too.
            p1 = 1;
            p = 1;
            lookNetBean.page = p + "";
        }
        if (today < 0) {//前一天
            // Day count as a positive number. With today = -2, the date is time minus 2 × 86400000
            // ms, two days earlier.
            int QIAN=Math.abs(today);
            Date date = new Date(time - QIAN * currentTime);
            final String format = sm.format(date);
            if (title_name.equals("今日电话随访")&&QIAN!=0) {
                title_text.setText(format+"电话随访");
                ShowSVProgressHUD();
                // The page and the day count are sent as text; the class name selects the list
                // kind.
                qian(p1 + "","GetPhoneVisit", userId + "",QIAN, new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        afterShow(index);
                        ToastUtil.showToast(ContentActivity.this,"联网失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        // afterShow runs before parsing so the indicator stops whatever the reply
                        // holds.
                        afterShow(index);
                        dismissLoadingDialog();
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject jsons = null;
                            try {
                                jsons = new JSONObject(response);
                                int k = jsons.getInt("status");
                                if (k == 0) {
                                    PhoneVisitBean v = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                    // Updates totalpager1 rather than totalPage, so the
                                    // offset-zero paging is not touched.
                                    totalpager1 = v.getData().getTotalpage();
                                    phone_list.clear();
                                    phone_list.add(v);
                                    List<PhoneVisitBean.DataEntity.ListEntity> list = phone_list.get(0).getData().getList();
                                    // index decides between replacing rows (FIRST, REFRESH) and
                                    // appending them (MORE).
                                    afterSetData(index, list);
                                    if (v.getData().getList().size() <= 0) {
                                        ToastUtil.showToast(ContentActivity.this, "暂无数据");
                                    }
                                } else {
                                    ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }else if (title_name.equals("今日上门检查")&&QIAN!=0) {
                ShowSVProgressHUD();
                title_text.setText(format+"上门检查");
                qian(p1 + "","GetOnSite", userId + "", QIAN,new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        afterShow(index);
                        ToastUtil.showToast(ContentActivity.this,"联网失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        afterShow(index);
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject jsons = null;
                            try {
                                jsons = new JSONObject(response);
                                int k = jsons.getInt("status");
                                if (k == 0) {
                                    PhoneVisitBean v = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                    totalpager1 = v.getData().getTotalpage();
                                    visit_list.clear();
                                    visit_list.add(v);
                                    List<PhoneVisitBean.DataEntity.ListEntity> list = visit_list.get(0).getData().getList();
                                    afterSetData(index,list);
                                    if (v.getData().getList().size() <= 0) {
                                        ToastUtil.showToast(ContentActivity.this, "暂无数据");
                                    }
                                } else {
                                    ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }else if (title_name.equals("今日情况汇报")&&QIAN!=0) {
                ShowSVProgressHUD();
                title_text.setText(format+"情况汇报");
                qian(p1 + "","GetPhoneReport", userId + "", QIAN,new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        afterShow(index);
                        ToastUtil.showToast(ContentActivity.this,"联网失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        afterShow(index);
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject jsons = null;
                            try {
                                jsons = new JSONObject(response);
                                int k = jsons.getInt("status");
                                if (k == 0) {
                                    PhoneVisitBean v = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                    totalpager1 = v.getData().getTotalpage();
                                    report_list.clear();
                                    report_list.add(v);
                                    List<PhoneVisitBean.DataEntity.ListEntity> list = report_list.get(0).getData().getList();
                                    afterSetData(index, list);
                                    if (v.getData().getList().size() <= 0) {
                                        ToastUtil.showToast(ContentActivity.this, "暂无数据");
                                    }
                                } else {
                                    ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }else {
                // Reached only when the title matches none of the three kinds, because QIAN is at
                // least 1 here.
                initData(FIRST);
            }
        }else { //后一天
            // This branch also takes offset zero. There the date is time itself and every today !=
            // 0 check fails, so control ends at initData(FIRST). With today = 1, the date is one
            // day after time.
            Date date = new Date(time + today*currentTime);
            final String format = sm.format(date);
            if (title_name.equals("今日电话随访")&&today!=0) {
                ShowSVProgressHUD();
                title_text.setText(format+"电话随访");
                // hou receives the offset directly, since it is already positive here.
                hou(p1 + "","GetPhoneVisit", userId + "",today, new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        afterShow(index);
                        ToastUtil.showToast(ContentActivity.this,"联网失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        afterShow(index);
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject jsons = null;
                            try {
                                jsons = new JSONObject(response);
                                int k = jsons.getInt("status");
                                if (k == 0) {
                                    PhoneVisitBean v = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                    // Stored for load-more on days other than offset zero.
                                    totalpager1 = v.getData().getTotalpage();
                                    phone_list.clear();
                                    phone_list.add(v);
                                    List<PhoneVisitBean.DataEntity.ListEntity> list = phone_list.get(0).getData().getList();
                                    afterSetData(index,list);
                                    if (v.getData().getList().size() <= 0) {
                                        ToastUtil.showToast(ContentActivity.this, "暂无数据");
                                    }
                                } else {
                                    ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }else if (title_name.equals("今日上门检查")&&today!=0) {
                ShowSVProgressHUD();
                title_text.setText(format+"上门检查");
                hou(p1 + "","GetOnSite", userId + "",today, new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        afterShow(index);
                        ToastUtil.showToast(ContentActivity.this,"联网失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        afterShow(index);
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject jsons = null;
                            try {
                                jsons = new JSONObject(response);
                                int k = jsons.getInt("status");
                                if (k == 0) {
                                    PhoneVisitBean v = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                    totalpager1 = v.getData().getTotalpage();
                                    visit_list.clear();
                                    visit_list.add(v);
                                    List<PhoneVisitBean.DataEntity.ListEntity> list = visit_list.get(0).getData().getList();
                                    afterSetData(index,list);
                                    if (v.getData().getList().size() <= 0) {
                                        ToastUtil.showToast(ContentActivity.this, "暂无数据");
                                    }
                                } else {
                                    ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }else if (title_name.equals("今日情况汇报")&&today!=0) {
                ShowSVProgressHUD();
                title_text.setText(format+"情况汇报");
                hou(p1 + "","GetPhoneReport", userId + "",today, new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        afterShow(index);
                        ToastUtil.showToast(ContentActivity.this,"联网失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        afterShow(index);
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject jsons = null;
                            try {
                                jsons = new JSONObject(response);
                                int k = jsons.getInt("status");
                                if (k == 0) {
                                    PhoneVisitBean v = JsonUtils.changeToJsonBean(response, PhoneVisitBean.class);
                                    totalpager1 = v.getData().getTotalpage();
                                    report_list.clear();
                                    report_list.add(v);
                                        List<PhoneVisitBean.DataEntity.ListEntity> list = report_list.get(0).getData().getList();
                                        afterSetData(index, list);
                                        if (v.getData().getList().size() <= 0) {
                                            ToastUtil.showToast(ContentActivity.this, "暂无数据");
                                        }
                                } else {
                                    ToastUtil.showToast(ContentActivity.this, jsons.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }else{
                // Offset zero lands here and reloads page 1 of the offset-zero list with FIRST,
                // whatever index was passed in.
                initData(FIRST);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause below, so MobclickAgent sees each visit to this screen open and
        // close.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * Converts the day count to text and hands it, with the page, class name, id and callback, to
     * HttpUtils.Get_qian.
     */
    public void qian(String p,String clazz,String id,int bday,StringCallback callback){
        HttpUtils.Get_qian(p,clazz,id,bday+"",callback);
    }
    /**
     * Same as qian, but calls HttpUtils.Get_hou with the number of days ahead.
     */
    public void hou(String p,String clazz,String id,int aday,StringCallback callback){
        HttpUtils.Get_hou(p,clazz,id,aday+"",callback);
    }
    //按天搜索查询
    public void SERRCH(int day,String clazz,String id, String name,StringCallback callback){
    HttpUtilsDemo.ContentData_Search(day,"Cure",clazz,id,name,callback);
    }
    /**
     * Like SERRCH, but the day already arrives as text.
     */
    public void SERRCH1(String day,String clazz,String id, String name,StringCallback callback){
        HttpUtilsDemo.ContentData_Search2(day,"Cure",clazz,id,name,callback);
    }
    /**
     * Search with no day argument, used when the offset is zero.
     */
    public void SERRCH2(String clazz,String id, String name,StringCallback callback){
        HttpUtilsDemo.ContentData_Search3("Cure",clazz,id,name,callback);
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        qinqin_edittext.setText("");
        if (today!=0) {
            p1 = 1;
            getNextOrPre(REFRESH);
        }else {
            p = 1;
            lookNetBean.page = p + "";
            initData(REFRESH);
        }
    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        qinqin_edittext.setText("");
        if (today==0) {
            p++;
            if (p > totalPage) {
                ToastUtil.showToast(this, "没有更多数据了");
                return false;
            }
            // The phone request reads the page from lookNetBean, so it is copied over before
            // initData.
            lookNetBean.page = p + "";
            initData(MORE);
            return true;
        }else {
            p1++;
            if (p1>totalpager1){
                ToastUtil.showToast(this,"没有更多数据了");
                return  false;
            }else {
                getNextOrPre(MORE);
                return true;
            }
        }
    }
    //按下HOME键时隐藏软键盘
    @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                return true;
            }
            return false;
        }
    /**
     * Posts the offset-zero phone request to Constants.ADRESS. app and class name the call, sign
     * comes from getSign for the same pair, order_id carries the bean's beneficiary_id, and psize
     * and p give page size and page number as strings. execute runs the request and reports back
     * to the callback.
     */
    private void initdate(LookNetBean netBean,StringCallback callback){
        OkHttpUtils.post()
                .url(Constants.ADRESS)
                .addParams("app","Cure")
                .addParams("class","GetPhoneVisit")
                .addParams("sign", getSign("Cure","GetPhoneVisit"))
                .addParams("order_id",netBean.beneficiary_id)
                .addParams("psize",netBean.perpage)
                .addParams("p",netBean.page)//页数，默认1
                .build()
                .execute(callback);
    }
    /**
     * Joins app, className and MIYAO in that order and returns MD5ChangeUtile.Md5_32 of the
     * result. So getSign("Cure", "GetPhoneVisit") hashes "CureGetPhoneVisit" followed by the key.
     * Being static, it needs no activity instance.
     */
    public static String getSign(String app,String className) {
        String sign = app+className + MIYAO;
        return MD5ChangeUtile.Md5_32(sign);
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
