/*
 * Shows one day's list of items fetched from the server, and lets the user step to earlier or
 * later days, search by name or department, pull to refresh, load further pages, call an item's
 * phone number or open GuanLiActivity for it. The shown day is held as an offset `today` from the
 * timestamp `time` taken in initView. Offset 0 loads through initData and initdate, paged by page
 * and totalPage; any other offset loads through getNextPre with qian or hou, paged by dayPage and
 * totalpager1. Each load carries one of FIRST, REFRESH or MORE, which afterShow uses to stop the
 * matching refresh-layout animation and afterSetData uses to choose between replacing and
 * appending rows. Searches go through SouSuoMethod and replace the rows without paging, and an
 * EventBus string "2" starts the same reload as a user pull.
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
import bm.fuxing.adapter.More_adapter;
import bm.fuxing.base.BaseActivity;
import bm.fuxing.bean.LookNetBean;
import bm.fuxing.bean.MoreBean;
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
 * Acts as the key listener for the search box, the refresh layout's delegate for pull and
 * load-more, and an item-child click callback; onClick is overridden here and setListener
 * registers `this` as the click listener.
 */
public class Content2Activity extends BaseActivity implements View.OnKeyListener, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnItemChildClickListener {
    private ImageView back;
    private TextView title_text;
    private EditText qinqin_edittext;
    private ImageView qinqin_sousuo;
    private TextView content_qianyitian;
    private TextView content_houyitian;
    private RecyclerView content_listview;
    private String title_name;
    /**
     * Date built from `time` in initView; initData formats it for the title, so offset-0 loads
     * show the start-up day.
     */
    private Date shijian;
    private String userId;
    private String orderId;
    private String month;
    private String day;
    /**
     * Page count from the latest qian or hou response; load-more compares dayPage against it when
     * the offset is not zero.
     */
    private int totalpager1;
    /**
     * Next page of the offset-0 list, copied as a string into lookNetBean.page before each
     * request.
     */
    private int page = 1;
    /**
     * Page count from the latest initData response; load-more for offset 0 stops once page passes
     * it.
     */
    private int totalPage;
    private long currentTime = 86400000;// 一天的毫秒值
    /**
     * Month and day with no zero padding; its output followed by "事项" becomes the title for the
     * shown day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日");
    /**
     * Page of a non-zero day offset, reset to 1 when the day changes or the list is refreshed.
     */
    private int dayPage = 1;
    private List<PhoneVisitBean> phone_list = new ArrayList<>();
    private More_adapter adapter;
    /**
     * Moment the screen was set up; every day offset is measured from it, so the shown dates stay
     * tied to that moment even if the clock passes midnight while the screen is open.
     */
    private long time;
    /**
     * Holds only the latest parsed response: every success path clears it before adding, so index
     * 0 is always the newest MoreBean.
     */
    private List<MoreBean> beans = new ArrayList<>();
    private int nowDay;
    private int QIAN = 0;
    private int HOU = 0;
    private long count;
    private boolean flag = true;
    /**
     * Day offset from `time`: 0 is the start-up day, -1 the day before, 1 the day after; only the
     * previous and next buttons change it.
     */
    private int today;
    private BGARefreshLayout bga_refresh;
    /**
     * Load modes passed through initData and getNextPre to afterShow and afterSetData: FIRST for a
     * newly chosen day, REFRESH for pull-to-refresh, MORE for the next page.
     */
    private static final int FIRST = 1;
    private static final int REFRESH = 2;
    private static final int MORE = 3;
    /**
     * Appended after the app and class names in getSign before hashing.
     */
    private static final String MIYAO = "YOUR_SIGN_KEY";
    /**
     * Request parameters for the offset-0 list; initView sets the id and page size, and refresh
     * and load-more rewrite only its page.
     */
    private LookNetBean lookNetBean;
    private String phone;


    /**
     * Fills `time`, shijian and lookNetBean, which initData and getNextPre read, so this must run
     * before any load.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.content_layout);
        userId = (String) SharePreferenceUtil.get(this, Constants.USER_ID, "");
        orderId = (String) SharePreferenceUtil.get(this, Constants.ORDER_ID, "");
        // Paired with the unregister call in onDestroy, so onEvent receives posted strings only
        // for the life of this activity.
        EventBus.getDefault().register(this);
        title_name = getIntent().getStringExtra("title_name");
        back = (ImageView) findViewById(R.id.back);
        title_text = (TextView) findViewById(R.id.title_text);
        qinqin_edittext = (EditText) findViewById(R.id.qinqin_edittext);
        qinqin_sousuo = (ImageView) findViewById(R.id.qinqin_sousuo);
        content_qianyitian = (TextView) findViewById(R.id.content_qianyitian);
        content_houyitian = (TextView) findViewById(R.id.content_houyitian);
        content_listview = (RecyclerView) findViewById(R.id.content_listview);
        bga_refresh = (BGARefreshLayout) findViewById(R.id.bga_refresh);
        bga_refresh.setDelegate(this);
        bga_refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        // Base timestamp for all day offsets and the date shown for offset 0.
        time = System.currentTimeMillis();
        shijian = new Date(time);
        title_text.setText(title_name);
        qinqin_edittext.setHint("请输入姓名,科室进行搜索");
        lookNetBean = new LookNetBean();
        // initdate sends this user id under the order_id parameter.
        lookNetBean.beneficiary_id = userId;
        // Starts at page 1 with 10 rows per page; load-more raises the page and refresh sets it
        // back to 1.
        lookNetBean.page = "1";
        lookNetBean.perpage = "10";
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
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                // Search also fires from the keyboard, on either the IME send action or an Enter
                // key-down, within the current day offset; returning true consumes the action.
                if (i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    SouSuoMethod(today);
                    handled = true;
                }
                return handled;
            }
        });

    }

    /**
     * Receives Strings posted on the default EventBus; only "2" acts, starting the refresh
     * animation, which calls onBGARefreshLayoutBeginRefreshing and reloads the current day. Other
     * strings are ignored.
     */
    @Subscribe
    public void onEvent(String event) {
        // 根据参数的 code 进行后续的操作
        if (event.equals("2")) {
            bga_refresh.beginRefreshing();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking; each onResume call here is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Creates the adapter once and wires the list before initData(FIRST), because the response
     * handler writes rows through adapter.setDatas.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (adapter == null) {
            adapter = new More_adapter(content_listview, title_name);
        }
        content_listview.setLayoutManager(new LinearLayoutManager(this));
        Drawable divider = getResources().getDrawable(R.drawable.p4_3_1_divider);
        content_listview.addItemDecoration(new RecycleViewDivider(Content2Activity.this, divider));
        content_listview.setAdapter(adapter);
        initData(FIRST);
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                switch (childView.getId()) {
                    case R.id.qinqin_jiaoliu:
                        // 联系医生
                        if (ContextCompat.checkSelfPermission(Content2Activity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Without CALL_PHONE granted, this tap only requests the permission
                            // with request code 1 and places no call; a later tap places it once
                            // granted.
                            ActivityCompat.requestPermissions(Content2Activity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            break;
                        }
                        // ACTION_CALL dials at once instead of opening the dialer, which is why
                        // the permission is checked first.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + adapter.getDatas().get(position).getPhone()));
                        startActivity(intent);
                        break;
                    case R.id.tianmu:
                        //更多
                        Intent intent1 = new Intent(Content2Activity.this, GuanLiActivity.class);
                        // position indexes adapter.getDatas(), so the ids passed on belong to the
                        // row as currently shown, including search results.
                        intent1.putExtra("userid", adapter.getDatas().get(position).getBelong_to_id());
                        intent1.putExtra("person_name", adapter.getDatas().get(position).getBeneficiary_name());
                        intent1.putExtra("plan_id", adapter.getDatas().get(position).getPlan_id());
                        intent1.putExtra("summer_id", adapter.getDatas().get(position).getSummary_id());
                        intent1.putExtra("order_id", adapter.getDatas().get(position).getOrder_id());
                        startActivity(intent1);
                        overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
                        break;
                }
            }
        });
    }

    /**
     * Loads the offset-0 list through initdate at lookNetBean's current page; nothing is requested
     * unless the title is "当日事项". The index decides how the result is applied: FIRST and REFRESH
     * replace the rows, MORE appends them.
     */
    private void initData(final int index) {
        ShowSVProgressHUD();
        if (title_name.equals("当日事项")) {
            String this_day = dateFormat.format(shijian);
            // The title uses shijian, the start-up date, since this path serves offset 0.
            title_text.setText(this_day + "事项");
            initdate(lookNetBean, new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    dismissLoadingDialog();
                    // Both callbacks end the refresh or load-more animation before anything else,
                    // so an error, a bad status or an unparsable body does not leave it spinning.
                    afterShow(index);
                    ToastUtil.showToast(Content2Activity.this, "联网失败");
                }

                @Override
                public void onResponse(String response) {
                    dismissLoadingDialog();
                    afterShow(index);
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                MoreBean phoneVisitBean = JsonUtils.changeToJsonBean(response, MoreBean.class);
                                beans.clear();
                                beans.add(phoneVisitBean);
                                List<MoreBean.DataBean.ListBean> content = beans.get(0).getData().getList();
                                // Kept for onBGARefreshLayoutBeginLoadingMore to decide when
                                // offset-0 paging ends.
                                totalPage = phoneVisitBean.getData().getTotalpage();
                                afterSetData(index, content);
                            } else {
                                // Non-zero status shows the server's msg text and keeps the
                                // current rows.
                                ToastUtil.showToast(Content2Activity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged; the rows stay as they were.
                            e.printStackTrace();
                        }

                    }
                }
            });


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                break;
            case R.id.content_qianyitian:
                // Clears the search box, steps the offset back one day and reloads that day from
                // page 1; the next-day case below does the same forward.
                qinqin_edittext.setText("");
                today--;
                getNextPre(FIRST);
                break;
            case R.id.content_houyitian:
                qinqin_edittext.setText("");
                today++;
                getNextPre(FIRST);
                break;
            case R.id.qinqin_sousuo:
                // Searches within the day currently shown.
                SouSuoMethod(today);
                break;
        }

    }

    /**
     * Plays the same exit animation as the title-bar back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * Searches one day's items by the trimmed text in the search box. The sign of the offset picks
     * the request: a negative offset sends its absolute value through SERRCH, zero uses SERRCH3
     * with no day, and a positive offset goes through SERRCH2. For example day -3 sends "3" to
     * SERRCH. Each success replaces all rows with the result.
     */
    private void SouSuoMethod(int day) {
        String nameOrphone = qinqin_edittext.getText().toString().trim();

        // Blank or whitespace-only input only shows a prompt; no request is sent.
        if (TextUtils.isEmpty(nameOrphone)) {
            ToastUtil.showToast(this, "请输入搜索内容");
        } else {
            if (day < 0) {
                int temp = Math.abs(day);
                if (temp != 0) {
                    ShowSVProgressHUD();
                    SERRCH(temp + "", "GetTodayThing", userId + "", nameOrphone, new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            dismissLoadingDialog();
                            ToastUtil.showToast(Content2Activity.this, "联网失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            dismissLoadingDialog();
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    int status = jsonObject.getInt("status");
                                    if (status == 0) {
                                        MoreBean phoneVisitBean = JsonUtils.changeToJsonBean(response, MoreBean.class);
                                        beans.clear();
                                        beans.add(phoneVisitBean);
                                        List<MoreBean.DataBean.ListBean> content = beans.get(0).getData().getList();
                                        // Search results replace the list; page, dayPage and the
                                        // refresh layout are left untouched.
                                        adapter.setDatas(content);

                                    } else {
                                        ToastUtil.showToast(Content2Activity.this, jsonObject.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
                }
            } else if (day == 0) {
                ShowSVProgressHUD();
                SERRCH3("GetTodayThing", userId + "", nameOrphone, new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(Content2Activity.this, "联网失败");

                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.getInt("status");
                                if (status == 0) {
                                    MoreBean phoneVisitBean = JsonUtils.changeToJsonBean(response, MoreBean.class);
                                    beans.clear();
                                    beans.add(phoneVisitBean);
                                    List<MoreBean.DataBean.ListBean> content = beans.get(0).getData().getList();
                                    adapter.setDatas(content);
                                } else {
                                    ToastUtil.showToast(Content2Activity.this, jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                ShowSVProgressHUD();
                SERRCH2(day + "", "GetTodayThing", userId + "", nameOrphone, new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(Content2Activity.this, "联网失败");

                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.getInt("status");
                                if (status == 0) {
                                    MoreBean phoneVisitBean = JsonUtils.changeToJsonBean(response, MoreBean.class);
                                    beans.clear();
                                    beans.add(phoneVisitBean);
                                    List<MoreBean.DataBean.ListBean> content = beans.get(0).getData().getList();
                                    adapter.setDatas(content);

                                } else {
                                    ToastUtil.showToast(Content2Activity.this, jsonObject.getString("msg"));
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
     * Loads the day at offset `today`, whose date is `time` shifted by whole days and sets the
     * title. Negative offsets go through qian with the day count made positive, positive offsets
     * through hou, and offset 0 or any title other than "当日事项" falls back to initData(FIRST). Only
     * FIRST resets the page counters; REFRESH and MORE use dayPage as the caller left it.
     */
    private void getNextPre(final int index) {
        if (index == FIRST) {//换一天从第一页开始
            dayPage = 1;
            page = 1;
            // Also resets the offset-0 page, so reaching offset 0 again starts from page 1.
            lookNetBean.page = page + "";
        }
        if (today < 0) {
            int temp = Math.abs(today);
            // Example: today = -2 gives temp 2 and 2 × 86400000 = 172800000 ms, a date two days
            // before `time`; currentTime is a long, so the product is computed in long arithmetic.
            long morenMillis = temp * currentTime;
            long currentMillis = time - morenMillis;
            Date currentData = new Date(currentMillis);
            String this_day = dateFormat.format(currentData);
            ShowSVProgressHUD();
            // temp is at least 1 whenever today is negative, so only the title check can send this
            // to the else branch.
            if (title_name.equals("当日事项") && temp != 0) {
                title_text.setText(this_day + "事项");
                ShowSVProgressHUD();
                // dayPage selects which page of that earlier day is fetched.
                qian(dayPage + "", "GetTodayThing", userId + "", temp, new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        afterShow(index);
                        ToastUtil.showToast(Content2Activity.this, "联网失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        afterShow(index);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.getInt("status");
                                if (status == 0) {
                                    MoreBean moreBean = JsonUtils.changeToJsonBean(response, MoreBean.class);
                                    // Kept for load-more while the offset is not zero.
                                    totalpager1 = moreBean.getData().getTotalpage();
                                    beans.clear();
                                    beans.add(moreBean);
                                    List<MoreBean.DataBean.ListBean> content = beans.get(0).getData().getList();
                                    afterSetData(index, content);
                                } else {
                                    ToastUtil.showToast(Content2Activity.this, jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        }
                    }
                });

            } else {
                // Falls back to the offset-0 loader, which itself requests nothing unless the
                // title matches.
                initData(FIRST);
            }
        } else {
            // Example: today = 1 gives 86400000 ms after `time`, the next day; today = 0 gives
            // `time` itself.
            long morenMillis = currentTime * today;
            long currentMillis = time + morenMillis;
            Date currentData = new Date(currentMillis);
            String this_day = dateFormat.format(currentData);
            // today == 0 lands in the else branch below and reloads the start-up day through
            // initData.
            if (title_name.equals("当日事项") && today != 0) {
                title_text.setText(this_day + "事项");
                ShowSVProgressHUD();
                hou(dayPage + "", "GetTodayThing", userId + "", today, new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        afterShow(index);
                        ToastUtil.showToast(Content2Activity.this, "联网失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        afterShow(index);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int status = jsonObject.getInt("status");
                                if (status == 0) {
                                    MoreBean moreBean = JsonUtils.changeToJsonBean(response, MoreBean.class);
                                    totalpager1 = moreBean.getData().getTotalpage();
                                    beans.clear();
                                    beans.add(moreBean);
                                    List<MoreBean.DataBean.ListBean> content = beans.get(0).getData().getList();
                                    afterSetData(index, content);
                                } else {
                                    ToastUtil.showToast(Content2Activity.this, jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        }
                    }
                });


            } else {
                initData(FIRST);
            }
        }

    }

    /**
     * Fetches the given page for an earlier day by passing the values as strings to
     * HttpUtils.Get_qian2; getNextPre supplies the positive day count as bday.
     */
    public void qian(String page, String classthing, String userid, int bday, StringCallback callback) {
        HttpUtils.Get_qian2(page, classthing, userid, bday + "", callback);
    }

    /**
     * Counterpart of qian for later days, passing the positive offset as aday to
     * HttpUtils.Get_hou2.
     */
    public void hou(String page, String classthing, String userid, int aday, StringCallback callback) {
        HttpUtils.Get_hou2(page, classthing, userid, aday + "", callback);
    }

    /**
     * Search request for an earlier day: SouSuoMethod passes the absolute offset, and the app name
     * is fixed to "Cure".
     */
    public void SERRCH(String day, String classthing, String user_id, String name, StringCallback callback) {
        HttpUtilsDemo.ContentData(day, "Cure", classthing, user_id, name, callback);
    }

    /**
     * Search request for a later day, carrying the positive offset as day.
     */
    public void SERRCH2(String day, String classthing, String user_id, String name, StringCallback callback) {
        HttpUtilsDemo.ContentData1(day, "Cure", classthing, user_id, name, callback);
    }

    /**
     * Search request for offset 0, which carries no day value.
     */
    public void SERRCH3(String classthing, String user_id, String name, StringCallback callback) {
        HttpUtilsDemo.ContentData2("Cure", classthing, user_id, name, callback);
    }


    /**
     * Clears the search text and reloads page 1 of the current day with REFRESH, so the result
     * replaces the rows and afterShow ends the pull animation. dayPage is reset here because
     * getNextPre resets it only for FIRST.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        qinqin_edittext.setText("");
        if (today != 0) {
            dayPage = 1;
            getNextPre(REFRESH);
        } else {
            page = 1;
            lookNetBean.page = page + "";
            initData(REFRESH);
        }
    }

    /**
     * Advances the page counter of the current day and loads it with MORE, which appends rows.
     * Returns true only when a request was sent, after which afterShow ends the loading state;
     * otherwise it shows a toast and returns false. The counter is not rolled back, so it stays
     * past the total until a refresh or day change resets it. Example: totalPage 3 with page 3
     * makes page 4, which is more than 3, so nothing loads.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // This local flag shadows the field of the same name.
        boolean flag = false;
        qinqin_edittext.setText("");
        if (today == 0) {
            page++;
            if (page > totalPage) {
                ToastUtil.showToast(this, "没有更多数据了");
            } else {
                flag = true;
                lookNetBean.page = page + "";
                initData(MORE);
            }
        } else {
            dayPage++;
            if (dayPage > totalpager1) {
                ToastUtil.showToast(this, "没有更多数据了");
            } else {
                flag = true;
                getNextPre(MORE);
            }
        }
        return flag;
    }

    /**
     * Acts only on KEYCODE_HOME, hiding the soft keyboard when the input method is active and
     * consuming the key; every other key returns false so normal handling continues.
     */
    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean flag = false;
        if (i == KeyEvent.KEYCODE_HOME) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
            flag = true;
        }
        return flag;
    }

    /**
     * Ends whichever animation the load mode started: nothing for FIRST, which shows only the
     * progress dialog, the pull animation for REFRESH and the footer for MORE.
     */
    private void afterShow(int index) {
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
     * FIRST and REFRESH replace the adapter's rows with the fetched page; MORE appends it below
     * the rows already shown.
     */
    private void afterSetData(int index, List<MoreBean.DataBean.ListBean> content) {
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

    /**
     * Posts the offset-0 list request to Constants.ADRESS and returns at once; the result arrives
     * through the callback. The sign covers only the app and class names, not the page or id.
     */
    private void initdate(LookNetBean netBean, StringCallback callback) {
        OkHttpUtils.post().url(Constants.ADRESS)
                .addParams("app", "Cure")
                .addParams("status", 2 + "")
                .addParams("class", "GetTodayThing")
                .addParams("sign", getSign("Cure", "GetTodayThing"))
                .addParams("order_id", netBean.beneficiary_id)
                .addParams("psize", netBean.perpage)
                .addParams("p", netBean.page)
                .build()
                .execute(callback);

    }

    /**
     * Unregisters from EventBus to match the register call in initView, so later posts no longer
     * reach this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Posts a GetPhoneVisit request with its int argument sent as bday and a page size of 10,
     * signed the same way as the other requests.
     */
    private void UpDayDate(int page, StringCallback callback) {
        OkHttpUtils.post()
                .url(Constants.ADRESS)
                .addParams("app", "Cure")
                .addParams("class", "GetPhoneVisit")
                .addParams("bday", page + "")
                .addParams("psize", 10 + "")
                .addParams("sign", getSign("Cure", "GetPhoneVisit"))
                .build()
                .execute(callback);
    }

    /**
     * Like UpDayDate, but sends the value as aday and sets no page size.
     */
    private void DownDayDate(int page, StringCallback callback) {
        OkHttpUtils.post()
                .url(Constants.ADRESS)
                .addParams("app", "Cure")
                .addParams("class", "GetPhoneVisit")
                .addParams("sign", getSign("Cure", "GetPhoneVisit"))
                .addParams("aday", page + "")
                .build()
                .execute(callback);
    }

    /**
     * Concatenates app name, class name and MIYAO with no separator and hashes the result with
     * MD5ChangeUtile.Md5_32. Example: "Cure" and "GetTodayThing" hash "CureGetTodayThing" followed
     * by MIYAO. Static, so it reads no activity state.
     */
    public static String getSign(String app, String classz) {
        return MD5ChangeUtile.Md5_32(app + classz + MIYAO);
    }

    /**
     * Required by the implemented interface and left empty; list child clicks go to the listener
     * set on the adapter in processLogic.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {

    }
}
