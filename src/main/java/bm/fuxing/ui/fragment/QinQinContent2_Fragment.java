/*
 * Shows a paged, pull-to-refresh list of beneficiaries for the staff id kept in shared
 * preferences, with the request's is_free set to 免费 (free). UseView builds the adapter and the
 * request bean, then post(FIRST) fetches page 1. The refresh layout's delegate methods and onEvent
 * reset or advance the page counter p and call post with REFRESH or MORE. post's callbacks pass
 * that index to afterShow, which stops the matching spinner, and to afterSetData, which replaces
 * or appends rows. p, totalPage and bean are shared by these calls, so bean.page is written before
 * each post.
 */
package bm.fuxing.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bm.fuxing.R;
import bm.fuxing.adapter.QinQin2Adapter;
import bm.fuxing.base.BaseFragment;
import bm.fuxing.bean.BeneficiaryBean;
import bm.fuxing.bean.BeneficiaryRequest;
import bm.fuxing.constant.Constants;
import bm.fuxing.http.HttpUtils;
import bm.fuxing.ui.activity.ChatActivity;
import bm.fuxing.ui.activity.GuanLiActivity;
import bm.fuxing.utils.SharePreferenceUtil;
import bm.fuxing.utils.ToastUtil;
import bm.fuxing.widget.RecycleViewDivider;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class QinQinContent2_Fragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * These codes travel from the load trigger into post and choose the spinner to stop and how
     * rows are applied.
     */
    private static final int FIRST = 1; //首次加载
    private static final int REFRESH = 2; //顶部刷新
    private static final int MORE = 3; //加载更多
    /**
     * Page to request next: reset to 1 by a refresh or by onEvent, raised by load-more, and
     * lowered again when that load-more fails.
     */
    private int p = 1;

    private RecyclerView content_listview;
    private BGARefreshLayout bga_refresh;

    private QinQin2Adapter adapter;
    private BeneficiaryRequest bean;

    /**
     * Page count from the latest successful reply. It is 0 before any reply, so load-more is
     * refused until page 1 has loaded.
     */
    private int totalPage;

    /**
     * Last parsed reply, set by post or by setdata.
     */
    BeneficiaryBean beans;

    @Override
    public View FragemntInitView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.qinqin_content1_listview, null);
        bga_refresh = view.findViewById(R.id.bga_refresh);
        content_listview = view.findViewById(R.id.qinqin_listview);
        // From here until onDestroy, onEvent receives String events posted on the default bus.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Replaces the rows with a reply that is already parsed; a null argument changes nothing.
     * adapter only exists after UseView.
     */
    public void setdata(BeneficiaryBean list) {
        if (list != null) {
            beans = list;
            adapter.setDatas(beans.getData().getList());
        }
    }

    /**
     * The string "2" requests page 1 of bean directly, without the pull-down animation.
     * afterShow(REFRESH) still calls endRefreshing when the reply arrives.
     */
    @Subscribe
    public void onEvent(String strings) {

        if (strings.equals("2")) {
            p = 1;
            bean.page = p + "";
            post(REFRESH);
        }
    }


    @Override
    public void UseView(View view) {

        bga_refresh.setDelegate(this);
        bga_refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        adapter = new QinQin2Adapter(content_listview);
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                // The tapped row is read from the adapter's current list by position.
                BeneficiaryBean.DataBean.ListBean listBean = adapter.getDatas().get(position);
                switch (childView.getId()) {
                    case R.id.qinqin_jiaoliu:
                        // Unlike the first tab, the avatar is saved only when the stored group id
                        // is "2". Any other id just shows a toast saying only doctors can chat.
                        String group_id = (String) SharePreferenceUtil.get(getActivity(), Constants.USER_GROUP_ID, "") ;
                        if("2".equals(group_id)){
                            SharePreferenceUtil.put(getActivity(), Constants.XDAVATAR,listBean.getXd_avatar());
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("beneficiary_name",listBean.getBeneficiary_name());
                            intent.putExtra("username", listBean.getUsername());
                            intent.putExtra("hx_name", listBean.getHx_name());
                            intent.putExtra("senduid", listBean.getUserid());
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
                        }else{
                            ToastUtil.showToast(getActivity(),"医生才能聊天");
                        }
                        break;
                    case R.id.tianmu:
                        Intent intent ;
                        // Passes the row's ids to GuanLiActivity; the beneficiary id goes under
                        // "userid" and the summary id under "summer_id".
                        intent = new Intent(getActivity(), GuanLiActivity.class);
                        intent.putExtra("person_name",listBean.getBeneficiary_name()) ;
                        intent.putExtra("userid", listBean.getBeneficiary_id());
                        intent.putExtra("order_id", listBean.getOrder_id());
                        intent.putExtra("plan_id", listBean.getPlan_id());
                        intent.putExtra("summer_id",listBean.getSummary_id()) ;


                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
                        break;
                }
            }
        });
        content_listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        Drawable drawable = getResources().getDrawable(R.drawable.p4_3_1_divider);
        content_listview.addItemDecoration(new RecycleViewDivider(getActivity(), drawable));
        content_listview.setAdapter(adapter);

        // Built once and reused; later loads only change page. It asks for 10 rows per page.
        bean = new BeneficiaryRequest();
        bean.is_free = "免费";
        bean.staff_id = (String) SharePreferenceUtil.get(getActivity(), Constants.USER_ID, "");
        bean.perpager = "10";
        bean.page = "1";
        post(FIRST);
    }

    /**
     * Sends bean with its current page. Both callbacks first dismiss the loading dialog and stop
     * the spinner for index, then handle the body.
     */
    public void post(final int index) {
        showLoading();
        HttpUtils.UserGetBeneficiaryList(bean, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoading();
                ToastUtil.showToast(getActivity(), e.getMessage());
                afterShow(index);
                // A failed page is asked for again by the next load-more.
                if (index == MORE) {
                    p--;
                }
            }

            @Override
            public void onResponse(String response) {
                dismissLoading();
                afterShow(index);
                JSONObject obj;
                try {
                    obj = new JSONObject(response);
                    // Status 0: Gson parses the body and totalPage is updated. Rows are applied
                    // only when the list is non-empty, so an empty page 1 on refresh keeps the old
                    // rows on screen. Any other status shows msg and, for MORE, takes p back one.
                    // Unparsable JSON only prints a stack trace.
                    final int status = obj.getInt("status");
                    if (status == 0) {
                        Gson gson = new Gson();
                        beans = gson.fromJson(response, BeneficiaryBean.class);
                        totalPage = beans.getData().getTotalPage();
                        if(beans.getData().getList().size() > 0) {
                            afterSetData(index, beans.getData().getList());
                        }
                    } else {
                        String msg = obj.getString("msg");
                        ToastUtil.showToast(getActivity(), msg);
                        if (index == MORE) {
                            p--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only REFRESH and MORE have an animation to end; FIRST falls to default.
     */
    private void afterShow(int index) {
        switch (index) {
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
     * FIRST and REFRESH replace the rows; MORE appends below the current ones.
     */
    private void afterSetData(int index, List<BeneficiaryBean.DataBean.ListBean> content) {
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
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Posts "10" on the bus; this class's own onEvent ignores it, because only "2" is handled.
        EventBus.getDefault().post("10");
        p = 1;
        bean.page = p + "";
        post(REFRESH);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        EventBus.getDefault().post("10");
        p++;
        if (p > totalPage) {
            ToastUtil.showToast(getActivity(), "没有更多数据了");
            return false;
        } else {
            bean.page = p + "";
            post(MORE);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Matches the register in FragemntInitView so the bus stops calling this fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
