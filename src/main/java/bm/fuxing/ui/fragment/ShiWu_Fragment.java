/*
 * Builds a screen hosted by MainActivity that shows two server-loaded lists and three counters,
 * with five tappable areas that open other screens. FragemntInitView inflates the layout once and
 * caches it. UseView registers for EventBus strings and then runs initVariable, setListener and
 * processLogic in that order, because the later two use the adapters that initVariable creates.
 * processLogic attaches the adapters and fires three independent requests keyed by the saved user
 * id, and each response fills either the counters or one adapter. Posting the string "2" on
 * EventBus reruns processLogic to refresh everything.
 */
package bm.fuxing.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import bm.fuxing.R;
import bm.fuxing.adapter.DangRiAdapter;
import bm.fuxing.adapter.ZuixinAdapter;
import bm.fuxing.base.BaseFragment;
import bm.fuxing.bean.DangRiBean;
import bm.fuxing.bean.FirstCount;
import bm.fuxing.bean.BeneficiaryBean;
import bm.fuxing.constant.Constants;
import bm.fuxing.demos.HttpUtilsDemo;
import bm.fuxing.http.HttpUtils;
import bm.fuxing.ui.activity.Content2Activity;
import bm.fuxing.ui.activity.ContentActivity;
import bm.fuxing.ui.activity.GuanLiActivity;
import bm.fuxing.ui.activity.MainActivity;
import bm.fuxing.utils.JsonUtils;
import bm.fuxing.utils.SharePreferenceUtil;
import bm.fuxing.utils.ToastUtil;
import bm.fuxing.widget.RecycleViewDivider;

import butterknife.Bind;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiWu_Fragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view, inflated once and kept for the fragment's lifetime.
     */
    private View view;
    private DangRiAdapter dangRiAdapter;
    private ZuixinAdapter zuixinAdapter;
    private MainActivity activity;
    @Bind(R.id.rcy_dangri)
    RecyclerView rcy_dangri;
    @Bind(R.id.rcy_zuixin)
    RecyclerView rcy_zuixin;
    @Bind(R.id.shiwu_dianhua)
    LinearLayout shiwu_dianhua;
    @Bind(R.id.shiwu_jiancha)
    LinearLayout shiwu_jiancha;
    @Bind(R.id.shiwu_baogao)
    LinearLayout shiwu_baogao;
    private FirstCount firstCount;
    @Bind(R.id.shiwu_phone_visit)
    TextView shiwu_phone_visit;
    @Bind(R.id.shiwu_gohome)
    TextView shiwu_gohome;
    @Bind(R.id.shiwu_thingreport)
    TextView shiwu_thingreport;
    /**
     * These hold the last list each request accepted. A failed response, or one the code rejects,
     * leaves the previous list in place.
     */
    private List<DangRiBean.DataBean.ListBean> list;
    private List<BeneficiaryBean.DataBean.ListBean> list1;
    private String orderId;
    @Bind(R.id.tv_head_title)
    TextView tv_head_title;
    @Bind(R.id.shiwu_image1)
    ImageView shiwu_image1;
    @Bind(R.id.shiwu_image2)
    ImageView shiwu_image2;
    /**
     * This stays an empty string until initVariable reads the saved id. An empty id is still sent
     * to all three requests.
     */
    private String userId = "";

    @Override
    public View FragemntInitView(LayoutInflater inflater) {
        // Only the first call inflates the layout and looks up the views. Later calls return the
        // same tree, so findview runs just once.
        if (view == null) {
            view = inflater
                    .inflate(R.layout.shiwu2_fragment_layout, null);
            findview(view);
        }
        return view;
    }

    /**
     * Fills the view fields by direct lookup. The ids are the same ones ShiWu_Fragment$$ViewBinder
     * uses, so either path yields the same views.
     */
    private void findview(View view) {
        tv_head_title = (TextView) view.findViewById(R.id.tv_head_title);
        shiwu_image1 = (ImageView) view.findViewById(R.id.shiwu_image1);
        shiwu_image2 = (ImageView) view.findViewById(R.id.shiwu_image2);
        shiwu_phone_visit = (TextView) view.findViewById(R.id.shiwu_phone_visit);
        shiwu_gohome = (TextView) view.findViewById(R.id.shiwu_gohome);
        shiwu_thingreport = (TextView) view.findViewById(R.id.shiwu_thingreport);
        shiwu_dianhua = (LinearLayout) view.findViewById(R.id.shiwu_dianhua);
        shiwu_jiancha = (LinearLayout) view.findViewById(R.id.shiwu_jiancha);
        shiwu_baogao = (LinearLayout) view.findViewById(R.id.shiwu_baogao);
        rcy_dangri = (RecyclerView) view.findViewById(R.id.rcy_dangri);
        rcy_zuixin = (RecyclerView) view.findViewById(R.id.rcy_zuixin);
    }

    @Override
    public void UseView(View view) {
        tv_head_title.setText("事项管理");

        // Registered here and unregistered in onDestroy. Between the two, onEvent can rerun
        // processLogic at any time.
        EventBus.getDefault().register(ShiWu_Fragment.this);
        // Order matters here. setListener and processLogic dereference the adapters created in
        // initVariable, so running them first would throw a NullPointerException.
        initVariable();
        setListener();
        processLogic();
    }

    /****************************************
     * 功能描述：初始化各种实例变量 输入参数：无 返回值：无
     *****************************************/
    public void initVariable() {
        // The cast throws ClassCastException unless the host is MainActivity. The shiwu_image2
        // click relies on this field.
        activity = (MainActivity) getActivity();
        // Both reads fall back to an empty string, which is also the value WoDeFragment writes on
        // logout. Because of this, a logged-out user and a missing key look the same here.
        userId = (String) SharePreferenceUtil.get(getActivity(), Constants.USER_ID, "");
        orderId = (String) SharePreferenceUtil.get(getActivity(), Constants.ORDER_ID, "");
        dangRiAdapter = new DangRiAdapter(rcy_dangri, R.layout.shiwu_dangri_item);
        zuixinAdapter = new ZuixinAdapter(rcy_zuixin, R.layout.shiwu_zuixin_layout);
        // The dividers are added once here; processLogic runs again on every "2" event.
        final Drawable divider = getResources().getDrawable(R.drawable.p3_divider);
        rcy_dangri.addItemDecoration(new RecycleViewDivider(getActivity(), divider));
        rcy_zuixin.addItemDecoration(new RecycleViewDivider(getActivity(), divider));
    }

    public void setListener() {
        // Each tap opens GuanLiActivity with ids taken from the tapped row. position indexes the
        // adapter's current data, which is whatever setDatas last supplied.
        dangRiAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                Intent intent = new Intent(getActivity(), GuanLiActivity.class);
                // This list sends getBelong_to_id under "userid", while the list below sends
                // getBeneficiary_id under the same key.
                intent.putExtra("userid", dangRiAdapter.getDatas().get(position).getBelong_to_id());
                intent.putExtra("order_id", dangRiAdapter.getDatas().get(position).getOrder_id());
                intent.putExtra("plan_id", dangRiAdapter.getDatas().get(position).getPlan_id());
                intent.putExtra("person_name", dangRiAdapter.getDatas().get(position).getBeneficiary_name());
                intent.putExtra("summer_id", dangRiAdapter.getDatas().get(position).getSummary_id());
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
            }
        });
        zuixinAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                Intent intent = new Intent(getActivity(), GuanLiActivity.class);
                intent.putExtra("userid", zuixinAdapter.getDatas().get(position).getBeneficiary_id());
                intent.putExtra("order_id", zuixinAdapter.getDatas().get(position).getOrder_id());
                intent.putExtra("summer_id", zuixinAdapter.getDatas().get(position).getSummary_id());
                intent.putExtra("plan_id", zuixinAdapter.getDatas().get(position).getPlan_id());
                intent.putExtra("person_name", zuixinAdapter.getDatas().get(position).getBeneficiary_name());
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
            }
        });
        // All five areas share onClick, which branches on the view id.
        shiwu_dianhua.setOnClickListener(this);
        shiwu_jiancha.setOnClickListener(this);
        shiwu_baogao.setOnClickListener(this);
        shiwu_image1.setOnClickListener(this);
        shiwu_image2.setOnClickListener(this);
    }

    /****************************************
     * 功能描述：具体业务实现
     *****************************************/
    public void processLogic() {
        // This runs on every refresh, so each call installs a fresh layout manager and re-attaches
        // the same adapter before reloading data.
        rcy_dangri.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcy_dangri.setAdapter(dangRiAdapter);
        rcy_zuixin.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcy_zuixin.setAdapter(zuixinAdapter);
        // The three requests are independent, and their callbacks can arrive in any order. Each
        // callback touches only its own views.
        getData(userId);
        getDangRi(1, userId);
        getNewData(userId);

    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. Only the exact string
     * "2" triggers a reload; every other message is ignored.
     */
    @Subscribe
    public void onEvent(String message) {
        if (message.equals("2")) {
            processLogic();
        }
    }

    /**
     * Loads the three counters for the id passed in; processLogic supplies userId here.
     */
    private void getData(String order_id) {
        showLoading();
        HttpUtilsDemo.firstcount(Constants.ADRESS, order_id, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoading();
                ToastUtil.showToast(getActivity(), "联网失败");
            }

            @Override
            public void onResponse(String response) {
                dismissLoading();
                // An empty body is dropped silently after loading is dismissed. A missing status
                // or msg key throws JSONException, which is only printed.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int index = jsonObject.getInt("status");
                        if (index == 0) {
                            firstCount = JsonUtils.changeToJsonBean(response, FirstCount.class);
                            // String concatenation puts a literal 0 in front of each number: num2
                            // of 5 shows "05" and 12 shows "012". num2 fills the phone-visit
                            // field, num3 the home-visit field and num1 the report field.
                            shiwu_phone_visit.setText("0" + firstCount.getData().getNum2());
                            shiwu_gohome.setText("0" + firstCount.getData().getNum3());
                            shiwu_thingreport.setText("0" + firstCount.getData().getNum1());
                        } else {
                            ToastUtil.showToast(getActivity(), jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取当日事项列表
     */
    public void getDangRi(int x, String id) {
        showLoading();
        // x and id are passed straight through, followed by the fixed value 1. processLogic passes
        // 1 for x.
        HttpUtilsDemo.DangRiShiXiang(Constants.ADRESS, x, id, 1, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoading();
                ToastUtil.showToast(getActivity(), "联网失败");
            }

            @Override
            public void onResponse(String response) {
                dismissLoading();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        if (status == 0) {
                            DangRiBean dangRiBean = JsonUtils.changeToJsonBean(response, DangRiBean.class);
                            list = dangRiBean.getData().getList();
                            // The response list is handed over without a null or size check,
                            // unlike in getNewData.
                            dangRiAdapter.setDatas(list);
                        } else {
                            ToastUtil.showToast(getActivity(), jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(ShiWu_Fragment.this);
    }

    /**
     * 获取最新事项列表
     */
    public void getNewData(String id) {
        showLoading();
        // id is followed by the fixed values 1 and 3, which are passed through unchanged.
        HttpUtils.UserGetBeneficiaryList2(id, 1, 3,
                new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoading();
                        ToastUtil.showToast(getActivity(), "联网失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        dismissLoading();
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(
                                        response);
                                int status = jsonObject.getInt("status");
                                // Only statuses 0 and 1 are handled. Any other status produces no
                                // toast and no change.
                                switch (status) {
                                    case 0:
                                        BeneficiaryBean newShiXiang = JsonUtils
                                                .changeToJsonBean(response,
                                                        BeneficiaryBean.class);
                                        // A null or empty list is skipped, so the rows from the
                                        // previous load stay on screen.
                                        if (newShiXiang.getData().getList() != null && newShiXiang.getData().getList().size() > 0) {
                                            list1 = newShiXiang.getData().getList();
                                            zuixinAdapter.setDatas(list1);
                                        }
                                        break;
                                    case 1:
                                        ToastUtil.showToast(getActivity(), jsonObject.getString("msg"));
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // This intent is created up front but used only by the three ContentActivity cases; image1
        // builds its own intent.
        Intent intent = new Intent();
        RadioGroup radioGroup;
        switch (v.getId()) {
            case R.id.shiwu_image1:
                Intent intent1 = new Intent(getActivity(), Content2Activity.class);
                intent1.putExtra("title_name", "当日事项");
                getActivity().startActivity(intent1);
                getActivity().overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
                break;
            case R.id.shiwu_image2:
                // Checks the radio button at child index 1 of MainActivity's group and then calls
                // showQingqing. This needs activity to have been set in initVariable.
                radioGroup = activity.getRadioGroup();
                radioGroup.check(radioGroup.getChildAt(1).getId());
                activity.showQingqing();
                break;
            case R.id.shiwu_dianhua:
                // The three counter areas open the same ContentActivity and differ only in the
                // title_name extra.
                intent.setClass(getActivity(), ContentActivity.class);
                intent.putExtra("title_name", "今日电话随访");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.next_enter, R.anim.next_exit);

                break;
            case R.id.shiwu_jiancha:
                intent.setClass(getActivity(), ContentActivity.class);
                intent.putExtra("title_name", "今日上门检查");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.next_enter, R.anim.next_exit);

                break;
            case R.id.shiwu_baogao:
                intent.setClass(getActivity(), ContentActivity.class);
                intent.putExtra("title_name", "今日情况汇报");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
                break;
        }
    }
}
