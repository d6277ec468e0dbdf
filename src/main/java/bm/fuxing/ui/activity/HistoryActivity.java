/*
 * Shows the paged chat history between the sender passed as "senduid" and the stored current user,
 * ten entries per page. processLogic wires the refresh layout and adapter, then post(FIRST) loads
 * page 1. Pull-down sets p back to 1 and posts REFRESH, while load-more increments p and posts
 * MORE unless p exceeds totalPage. Each reply ends the loading UI through afterShow, then either
 * replaces or appends entries in both listEntity and the adapter. A MORE request that fails steps
 * p back, so the same page is asked for again.
 */
package bm.fuxing.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bm.fuxing.R;
import bm.fuxing.adapter.RecyclerChatAdapter;
import bm.fuxing.base.BaseActivity;
import bm.fuxing.bean.HistoryBean;
import bm.fuxing.constant.Constants;
import bm.fuxing.http.HttpUtils;
import bm.fuxing.utils.JsonUtils;
import bm.fuxing.utils.SharePreferenceUtil;
import bm.fuxing.utils.ToastUtil;
import bm.fuxing.widget.RecycleViewDivider;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史聊天记录
 */
public class HistoryActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.tv_head_title)
    TextView mTvHeadTitle;
    @Bind(R.id.lv_chat_content)
    RecyclerView mLvChatContent;
    @Bind(R.id.bga_refresh)
    BGARefreshLayout bga_refresh;
    private RecyclerChatAdapter adapter;
    private HistoryBean bean;
    /**
     * Kept in step with the adapter's items so that the position passed to the child-click
     * listener indexes the matching entry.
     */
    private ArrayList<HistoryBean.DataEntity.ListEntity> listEntity;

    private String psize="10";//每页显示的条目数

    /**
     * Stays 0 until the first successful reply, so a load-more before then is refused: p becomes
     * 2, which is greater than 0.
     */
    private int totalPage;//总的页数
    /**
     * Number of the page most recently requested.
     */
    private int p=1;//页号
    /**
     * FIRST, REFRESH and MORE tell post, afterShow and afterSetData which load started the
     * request.
     */
    private static final int FIRST = 1;
    private static final int REFRESH = 2;
    private static final int MORE = 3;
    private String senduid;//发消息者id
    private String userid;//当前用户id

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        mTvHeadTitle.setVisibility(View.VISIBLE);
        mTvHeadTitle.setText("聊天历史");
        senduid=getIntent().getStringExtra("senduid");
        // Falls back to "" when no user id has been stored.
        userid = (String) SharePreferenceUtil.get(this, Constants.USER_ID, "");
        Log.e("TTTTTTT=", senduid+"----"+userid);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.back_enter,R.anim.back_exit);
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_enter,R.anim.back_exit);

            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        listEntity=new ArrayList<>();
        //刷新
        bga_refresh.setDelegate(this);
        bga_refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));

        adapter=new RecyclerChatAdapter(mLvChatContent);
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {
                Intent intent=new Intent(HistoryActivity.this, BigImageActivity.class);
                intent.putExtra("photoPath",listEntity.get(i).getAttachment());
                startActivity(intent);
            }
        });
        mLvChatContent.setLayoutManager(new LinearLayoutManager(this));
        Drawable divider = getResources().getDrawable(R.drawable.p4_3_1_divider);
        mLvChatContent.addItemDecoration(new RecycleViewDivider(this, divider));
        mLvChatContent.setAdapter(adapter);

        // Runs with p still at its starting value of 1.
        post(FIRST);

    }
    private void post(final int index){
        // afterShow dismisses the loading dialog on both the error and the success path.
        ShowSVProgressHUD();
        HttpUtils.GetImContent(senduid, p+"", psize, userid, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.showToast(HistoryActivity.this, e.getMessage());
                afterShow(index);
                // A failed page is asked for again by the next load-more.
                if (index == MORE) {
                    p--;
                }
            }

            @Override
            public void onResponse(String response) {
                // Called before parsing, so the indicator ends even when the body is malformed.
                afterShow(index);
                try {
                    JSONObject obj=new JSONObject(response);
                    if (obj.getInt("status")==0){
                        bean= JsonUtils.changeToJsonBean(response,HistoryBean.class);
                        List<HistoryBean.DataEntity.ListEntity> list =bean.getData().getList();
                        // An empty page still goes through the code below, so an empty REFRESH
                        // clears the list on screen.
                        if (list.size()==0){
                            ToastUtil.show(HistoryActivity.this,"暂无数据",2000);
                        }
                        // Updated on every successful reply, so a change in the server's total is
                        // picked up on the next load-more.
                        totalPage=bean.getData().getTotalpage();
                        // 与适配器数据保持一致
                        if (index != MORE) {
                            listEntity.clear();
                        }
                        listEntity.addAll(list);
                        afterSetData(index,list);
                    }else {
                        ToastUtil.show(HistoryActivity.this,obj.getString("msg"),2000);
                        // A rejected MORE request rolls back p in the same way as a network error.
                        if (index == MORE) {
                            p--;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(HistoryActivity.this,"解析异常");
                }
            }
        });
    }
    private void  afterShow(int index){
        // Dismissed before the destroyed check, so the dialog is closed even when the activity is
        // gone.
        dismissLoadingDialog();
        // A reply after onDestroy finds the bound views cleared, and no indicator to end.
        if (isDestroyed()) {
            return;
        }
        // FIRST has no pull or load-more indicator to end, so only the dialog is closed.
        switch (index){
            case REFRESH:
                bga_refresh.endRefreshing();
            break;
            case MORE:
                bga_refresh.endLoadingMore();
             break;
        }
    }
    //设置数据
    private void afterSetData(int index,List<HistoryBean.DataEntity.ListEntity> content){
        // FIRST and REFRESH replace the adapter's items, and MORE appends them, which matches how
        // listEntity was updated.
        switch (index){
            case FIRST:
                adapter.setDatas(content);
            break;
            case REFRESH:
                adapter.setDatas(content);
            break;
            case MORE:
                adapter.addMoreDatas(content);
            break;

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views; afterShow checks isDestroyed so that late replies do not use
        // them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-down always reloads from page 1 and replaces the current entries.
        p=1;
        post(REFRESH);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // With totalPage 3 and p 2, p becomes 3, MORE is posted and true is returned. From p 3 it
        // becomes 4, which is greater than 3, so a toast is shown and false is returned without a
        // request.
        p++;
        if (p>totalPage){
            ToastUtil.showToast(this,"没有更多数据了");
            return false;
        }else {
            post(MORE);
            return true;
        }

    }
}
