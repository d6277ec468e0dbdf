/*
 * Shows a paged list of archive rows for the user whose id arrives in the launching Intent, in a
 * RecyclerView wrapped by a BGARefreshLayout. initView reads the extras, builds the shared request
 * bean and the adapter, then calls setRefresh(FIRST). Pull-down and load-more callbacks call
 * setRefresh with REFRESH or MORE, and the shared page counter p together with totalPage from the
 * last successful response decide which page is requested and when loading more stops. The header
 * controls open other screens for a result, and onActivityResult switches on the result code to
 * re-lay out the header, relabel the summary button or reload the list. A group id stored in
 * preferences picks between alternative screens and messages.
 */
package bm.fuxing.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bm.fuxing.R;
import bm.fuxing.adapter.GuanLiAdapter;
import bm.fuxing.adapter.TestGuanLiAdapter;
import bm.fuxing.base.BaseActivity;
import bm.fuxing.bean.HeathInfo;
import bm.fuxing.bean.LookNetBean;
import bm.fuxing.constant.Constants;
import bm.fuxing.http.HttpUtils;
import bm.fuxing.utils.DensityUtils;
import bm.fuxing.utils.JsonUtils;
import bm.fuxing.utils.SharePreferenceUtil;
import bm.fuxing.utils.ToastUtil;
import bm.fuxing.view.CustomDialog;
import bm.fuxing.widget.RecycleViewDivider;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick is overridden and setListener passes this to setOnClickListener, so BaseActivity must
 * supply the View.OnClickListener type this class fills in.
 */
public class GuanLiActivity extends BaseActivity implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate{

    /*管理界面*/
    private ImageView action_imageview;//返回
    private ImageView guanli_top_a;//上面的图片 a图
    private ImageView guanli_top_b;//上面的图片 b图
    private Button guanli_fuwuxiaojie;//服务小结
    private ListView guanli_listview;
    private String userid;
    private TextView actionbar_title;//标题
    /**
     * Holds at most one element: getdate clears it and adds the whole parsed response, and
     * onItemClick reads rows from that first element's nested list.
     */
    private List<HeathInfo> list = new ArrayList<>();
    private GuanLiAdapter<HeathInfo> objectGuanLiAdapter;
    /**
     * Copied from the launching Intent and forwarded unchanged to the summary and health screens;
     * only plan_id and summer_id are later overwritten, in onActivityResult.
     */
    private String order_id;
    private String summer_id;//服务小结的id
    /**
     * An empty plan_id hides guanli_top_b and the summary button, both here in initView and after
     * result code 2.
     */
    private String plan_id;
    private String person_name;

    private BGARefreshLayout bga_refresh;
    private RecyclerView qinqin_listview;
    private TestGuanLiAdapter<HeathInfo> testGuanLiAdapter;
    private BGAStickinessRefreshViewHolder refreshViewHolder;
    /**
     * Load-more raises p before sending the request, so while a page is loading p already names
     * that page; failures and non-zero statuses step it back.
     */
    private int p = 1;//当前页数
    /**
     * One bean is reused for every load; after initView only its page field changes.
     */
    private LookNetBean lookNetBean;
    /**
     * Stays 0 until the first successful response, so a load-more before that turns p from 1 to 2,
     * finds 2 > 0 and stops with the no-more-data toast.
     */
    private int totalPage;
    @Override
    protected void initView(Bundle savedInstanceState) {

        //设置界面资源
        setContentView(R.layout.guanli_layout);
        // 接收用户ID
        Intent intent = getIntent();
        // Sent to the server as beneficiary_id, so every page is filtered to this user.
        userid = intent.getStringExtra("userid");
        order_id = intent.getStringExtra("order_id");
        plan_id = intent.getStringExtra("plan_id");
        summer_id = intent.getStringExtra("summer_id");
        person_name = intent.getStringExtra("person_name");
        // String concatenation turns a missing extra into the text "null" rather than throwing.
        Log.e("userid____________",""+userid);
        Log.e("order_id______________",""+order_id);
        Log.e("summer_id______________",""+summer_id);
        guanli_fuwuxiaojie = (Button) findViewById(R.id.guanli_fuwuxiaojie);
        guanli_top_a = (ImageView) findViewById(R.id.guanli_top_a);
        guanli_top_b = (ImageView) findViewById(R.id.guanli_top_b);
        action_imageview = (ImageView) findViewById(R.id.action_imageview);
        actionbar_title = (TextView) findViewById(R.id.actionbar_title);
        actionbar_title.setText(person_name);
        // Any non-empty summer_id means a summary already exists, which picks the second label;
        // null or "" picks the first.
        if (TextUtils.isEmpty(summer_id)){
            guanli_fuwuxiaojie.setText("服务小结");
        }else{
            guanli_fuwuxiaojie.setText("查看服务小结");
        }
        bga_refresh = (BGARefreshLayout) findViewById(R.id.bga_refresh);

        qinqin_listview = (RecyclerView) findViewById(R.id.qinqin_listview);
        bga_refresh.setDelegate(this);
        // The second argument enables the load-more footer, without which
        // onBGARefreshLayoutBeginLoadingMore would not be triggered.
        bga_refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this,true));
        // The adapter starts with no rows; afterSetData fills it once the first response arrives.
        testGuanLiAdapter = new TestGuanLiAdapter<HeathInfo>(qinqin_listview,R.layout.guanli_layout_item);

        qinqin_listview.setLayoutManager(new LinearLayoutManager(this));
        Drawable drawable = getResources().getDrawable(R.drawable.p4_3_1_divider);
        // 增加上下分割线
        qinqin_listview.addItemDecoration(new RecycleViewDivider(this,drawable));
        qinqin_listview.setAdapter(testGuanLiAdapter);


        // Pages are requested ten rows at a time, starting from page 1.
        lookNetBean = new LookNetBean();
        lookNetBean.beneficiary_id = userid;
        lookNetBean.page = "1";
        lookNetBean.perpage = "10";
        // All three controls start visible; the plan_id check below hides two of them when no plan
        // exists.
        guanli_top_a.setVisibility(View.VISIBLE);
        guanli_top_b.setVisibility(View.VISIBLE);
        guanli_fuwuxiaojie.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(plan_id)) {
            // The preference is read with a default of "", so the cast and the "4" comparison
            // still work when no group was stored.
            String id = (String) SharePreferenceUtil.get(GuanLiActivity.this,
                    Constants.USER_GROUP_ID, "");
            if ("4".equals(id)){
                ToastUtil.showToast(this, "该用户还没有健康管理计划");
            }else{
                ToastUtil.showToast(this, "还没有为该用户制定健康管理计划，请尽快制定");
            }
            guanli_fuwuxiaojie.setVisibility(View.GONE);
            guanli_top_b.setVisibility(View.GONE);
            // New LayoutParams pin image a to the parent's right edge with no margin, taking the
            // place left by the hidden image b; onActivityResult adds a 40dp right margin back
            // once a plan exists.
            RelativeLayout.LayoutParams paramsA = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            paramsA.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            guanli_top_a.setLayoutParams(paramsA);
        } else {
            guanli_fuwuxiaojie.setVisibility(View.VISIBLE);
            guanli_top_b.setVisibility(View.VISIBLE);
        }
        // FIRST shows only the loading dialog, since no pull or load-more gesture is in progress.
        setRefresh(FIRST);

        // Reading from the adapter's own rows means the position also covers rows appended by
        // later pages.
        testGuanLiAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                switch (childView.getId()){
                    case R.id.item_click:
                        Intent intent=new Intent(GuanLiActivity.this,NewGuanLiActivity.class);
                        // 传入档案ID
                        intent.putExtra("archive_id", testGuanLiAdapter.getDatas().get(position).getArchive_id());
                        intent.putExtra("SHOW",1);
                        startActivity(intent);
                        overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
                        break;
                }
            }
        });
    }

    /**
     * Modes passed to setRefresh, afterShow and afterSetData: FIRST is the initial load, REFRESH a
     * pull-down, MORE a load-more.
     */
    private static final int FIRST = 1;
    private static final int REFRESH = 2;
    private static final int MORE = 3;
    /**
     * Sends lookNetBean with the page chosen here or by the load-more callback and routes the
     * parsed rows to afterSetData; index travels through the callbacks so the matching gesture is
     * ended and the rows are replaced or appended.
     */
    private   void setRefresh(final int index){
        // FIRST and REFRESH replace the rows, so they start again from page 1.
        if (index != MORE) {
            p = 1;
            lookNetBean.page = "" + p;
        }
        ShowSVProgressHUD();
        setNetData(lookNetBean, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks dismiss the dialog and end the gesture before anything else, so
                // the layout is released even when the body later fails to parse.
                dismissLoadingDialog();
                ToastUtil.showToast(GuanLiActivity.this,"联网失败");
                afterShow(index);
                // A failed page is asked for again by the next load-more.
                if (index == MORE) {
                    p--;
                }
            }

            @Override
            public void onResponse(String response) {
                dismissLoadingDialog();
                afterShow(index);
                // An empty body changes nothing: the rows, p and totalPage keep their previous
                // values.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A body that is not a JSON object or lacks an integer status falls into
                        // the catch below, where only the stack trace is printed.
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            HeathInfo guanLiInfo = JsonUtils.changeToJsonBean(
                                    response, HeathInfo.class);
                            List<HeathInfo.DataBean.ListBean> list = guanLiInfo.getData().getList();
                            // Updated on every successful page, so the stop condition in the
                            // load-more callback follows the server's latest count.
                            totalPage = guanLiInfo.getData().getTotalPage();
                            afterSetData(index,list);
                        } else {
                            // A non-zero status shows the server's msg text and leaves the
                            // displayed rows untouched.
                            ToastUtil.showToast(GuanLiActivity.this,
                                    jsonObject.getString("msg"));
                            if (index == MORE) {
                                p--;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // 结束下拉刷新或加载更多的状态
    private void afterShow(int index){
        // FIRST has nothing to end because no refresh or load-more animation was started for it.
        switch (index){
            case FIRST:
                break;
            case REFRESH:
                bga_refresh.endRefreshing();
                break;
            case MORE:
                bga_refresh.endLoadingMore();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.back_enter,R.anim.back_exit);
    }



    // 首次加载和刷新时替换数据，加载更多时追加数据
    private void afterSetData(int index,List<HeathInfo.DataBean.ListBean> list){
        switch (index){
            case FIRST:
                testGuanLiAdapter.setDatas(list);
                break;
            case REFRESH:
                testGuanLiAdapter.setDatas(list);
                break;
            case MORE:
                testGuanLiAdapter.addMoreDatas(list);
                // 行号从总数倒数, 已显示的行也要重新编号
                testGuanLiAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Sends the request through HttpUtils.GetArchiveList2; the result reaches setRefresh only
     * through the given callback.
     */
    private void setNetData(LookNetBean lookNetBean,StringCallback stringCallback){
        HttpUtils.GetArchiveList2(lookNetBean,stringCallback);
    }



    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
         p = 1;
            lookNetBean.page = "" + p;
            // setRefresh also resets the page for REFRESH, so the pull-down always reloads from
            // page 1.
            setRefresh(REFRESH);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Example with totalPage 3: from p 1, p becomes 2, page "2" is sent and true starts the
        // loading footer; from p 3, p becomes 4 > 3, so the toast shows and false keeps the footer
        // idle. p is not stepped back here, so it stays above totalPage until a refresh or first
        // load resets it.
        p++;
        if (p > totalPage) {
            ToastUtil.showToast(GuanLiActivity.this, "没有更多数据了");
            return false;
        }else {
            lookNetBean.page = "" + p;
            setRefresh(MORE);
            return true;
        }
    }
    @Override
    protected void setListener() {

        // These views are assigned in initView, so this must run after it.
        guanli_top_a.setOnClickListener(this);
        guanli_top_b.setOnClickListener(this);
        guanli_fuwuxiaojie.setOnClickListener(this);
        action_imageview.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics needs the onResume and onPause calls paired in each activity to record
        // its page session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // 封装的获取应用档案接口
    private void getdate(String userid, int page) {
        HttpUtils.GetArchiveList(userid, "" + page, new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.showToast(GuanLiActivity.this,"联网失败");
            }

            @Override
            public void onResponse(String response) {

                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");

                        if (status == 0) {
                            HeathInfo guanLiInfo = JsonUtils.changeToJsonBean(
                                    response, HeathInfo.class);
                            list.clear();
                            list.add(guanLiInfo);
                            // The adapter is created once around the same list instance; later
                            // calls refill that instance, so notifying is enough.
                            if (objectGuanLiAdapter == null) {
                                objectGuanLiAdapter = new GuanLiAdapter<HeathInfo>(
                                        GuanLiActivity.this, list);
                                guanli_listview
                                        .setAdapter(objectGuanLiAdapter);
                            } else {
                                objectGuanLiAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showToast(GuanLiActivity.this,
                                    jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        list = null;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        if (!TextUtils.isEmpty(userid)) {
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        String group_id;
        switch (v.getId()) {
            case R.id.action_imageview:
                // Posts the string "2" on the default EventBus before closing, so subscribers
                // elsewhere receive it as this screen goes away.
                EventBus.getDefault().post("2");
                finish();
                overridePendingTransition(R.anim.back_enter,R.anim.back_exit);
                break;
            case R.id.guanli_fuwuxiaojie:

                group_id = (String) SharePreferenceUtil.get(
                        this, Constants.USER_GROUP_ID, "");
                //用户组为4时，点击服务小结直接进入出院小结界面
                if ("4".equals(group_id)){
                    intent = new Intent(this,OutHosptionActivity.class);
                    intent.putExtra("chuyuan",order_id);
                    intent.putExtra("summer_id", summer_id);
                    // onActivityResult switches on the result code set by the opened screen, not
                    // on this request code.
                    startActivityForResult(intent, 4);
                    overridePendingTransition(R.anim.next_enter,R.anim.next_exit);
                }else {
                    // The dialog is built before the branch so the confirm listener can close it;
                    // it is shown only when no summary exists yet.
                    CustomDialog dialog = new CustomDialog(this,R.style.mystyle,R.layout.customdialog_no_phone,"提示","录入服务小结之后本服务将结束","取消","确定");
                    dialog.setBtnListener(new CustomDialog.DialogListener() {
                        @Override
                        public void confirmOnclick() {
                            Intent intent = new Intent(GuanLiActivity.this,OutHosptionActivity.class);
                            intent.putExtra("chuyuan",order_id);
                            intent.putExtra("summer_id", summer_id);
                            startActivityForResult(intent, 4);
                            overridePendingTransition(R.anim.next_enter,R.anim.next_exit);
                            dialog.dismiss();
                        }

                        @Override
                        public void cancelOnclick() {
                            dialog.dismiss();
                        }
                    });
                    if(TextUtils.isEmpty(summer_id)) {
                        dialog.show();
                    }else {
                        // With a summary already recorded, the existing one is opened directly
                        // without asking for confirmation.
                        intent = new Intent(this,OutHosptionActivity.class);
                        intent.putExtra("chuyuan",order_id);
                        intent.putExtra("summer_id", summer_id);
                        startActivityForResult(intent, 4);
                        overridePendingTransition(R.anim.next_enter,R.anim.next_exit);
                        dialog.hide();
                    }
                }
                break;
            case R.id.guanli_top_a:
                intent = new Intent();
                group_id = (String) SharePreferenceUtil.get(
                        this, Constants.USER_GROUP_ID, "");
                intent.putExtra("order_id", order_id);
                // Groups "2" and "3" go to HealthyActivity with plan_id and summer_id as well; any
                // other group gets HealthyActivity_fugong with only order_id.
                if(group_id.equals("2")||group_id.equals("3")){
                    intent.setClass(this, HealthyActivity.class);
                    intent.putExtra("plan_id", plan_id);
                    intent.putExtra("summer_id", summer_id);
                }else {
                    intent.setClass(this, HealthyActivity_fugong.class);
                }
                // When the health screen returns result code 2 with a plan_id, onActivityResult
                // rebuilds the header for that plan.
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.next_enter,R.anim.next_exit);
                break;
            case R.id.guanli_top_b:
                // 跳转到添加档案界面
                if (TextUtils.isEmpty(summer_id)) {
                    intent = new Intent(this, NewGuanLiActivity_new.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("SHOW",0);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.next_enter,R.anim.next_exit);
                }else{
                    ToastUtil.showToast(this,"服务已结束无法添加");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 needs data to read plan_id from; without data nothing changes and the list
        // is not reloaded.
        switch (resultCode){
            case 2:
                if (data!= null){
                    plan_id = data.getStringExtra("plan_id");
                    if (TextUtils.isEmpty(plan_id)) {
                        guanli_fuwuxiaojie.setVisibility(View.GONE);
                        guanli_top_b.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams paramsA = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        paramsA.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        guanli_top_a.setLayoutParams(paramsA);

                    } else {

                        // With a plan both controls return, and image a keeps a 40dp right margin,
                        // matching the layout that exists when initView sees a plan.
                        guanli_fuwuxiaojie.setVisibility(View.VISIBLE);
                        guanli_top_b.setVisibility(View.VISIBLE);


                        RelativeLayout.LayoutParams paramsA = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        paramsA.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        paramsA.setMargins(0, 0, DensityUtils.dip2px(this, 40), 0);
                        guanli_top_a.setLayoutParams(paramsA);
                    }
                    // This refresh replaces the adapter's data with page 1.
                    setRefresh(REFRESH);
                }
                break;
            case 3:
                // Result code 3 only reloads the list from page 1 and leaves the header as it is.
                setRefresh(REFRESH);
                break;
            case 4:
                // Result code 4 only relabels the button; summer_id stays as it was, so the add
                // and summary branches in onClick behave as before.
                guanli_fuwuxiaojie.setText("查看服务小结");
                break;
            case 5:
                guanli_fuwuxiaojie.setText("查看服务小结");
                // Storing the returned summer_id makes it non-empty, so guanli_top_b then refuses
                // to add and the summary button skips the dialog; FIRST reloads page 1 with only
                // the loading dialog.
                summer_id = data.getStringExtra("summer_id");
                setRefresh(FIRST);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads rows from the HeathInfo that getdate stored as list's first element, so it needs a
        // response from getdate to have been parsed first.
        Intent intent=new Intent(GuanLiActivity.this,NewGuanLiActivity.class);
        intent.putExtra("archive_id", list.get(0).getData().getList().get(position).getArchive_id());
        intent.putExtra("SHOW",1);
        startActivity(intent);

    }


}
