/*
 * Shows the recent-contacts list. It fetches the list for the stored user id, parses it into
 * NearChatBean and binds it through a XiaoXi_ListViewAdapter that is kept across view rebuilds.
 * The first load comes from UseView, and only for group id "2". Every resume after the first pause
 * reloads, and the parent can also call getInterNetData directly. A row tap, allowed only for
 * group "2", stores that row's avatar in preferences and opens ChatActivity with the other party's
 * details.
 */
package bm.fuxing.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import bm.fuxing.R;
import bm.fuxing.adapter.XiaoXi_ListViewAdapter;
import bm.fuxing.base.BaseFragment;
import bm.fuxing.bean.NearChatBean;
import bm.fuxing.constant.Constants;
import bm.fuxing.http.HttpUtils;
import bm.fuxing.ui.activity.ChatActivity;
import bm.fuxing.utils.SharePreferenceUtil;
import bm.fuxing.utils.ToastUtil;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoXi_fragment1 extends BaseFragment {
    private ListView qinqin_listview;
    private XiaoXi_ListViewAdapter<String> stringXiaoXi_listViewAdapter;
    /**
     * Starts empty and is replaced whole by each successful load; row taps read the current
     * instance by position, so it has to match what the adapter shows.
     */
    private NearChatBean beans=new NearChatBean();

    @Override
    public View FragemntInitView(LayoutInflater inflater) {
        View view=inflater.inflate(R.layout.qinqin_content_listview,null);
        qinqin_listview = (ListView) view.findViewById(R.id.qinqin_listview);
        // A view made again gets the adapter of the earlier loads (none before the first one).
        qinqin_listview.setAdapter(stringXiaoXi_listViewAdapter);
        return view;
    }

    /**
     * Stays true until the first onPause, so the first onResume does not load and the first load
     * is left to UseView.
     */
    private boolean isFirst=true;
    @Override
    public void UseView(View view) {
        String grop_type= (String) SharePreferenceUtil.get(getActivity(),  Constants.USER_GROUP_ID,"");
        if ("2".equals(grop_type)){
            getInterNetData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return after a pause, whatever the group id, unlike UseView.
        if (!isFirst){
            getInterNetData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirst=false;
    }

    public void getInterNetData() {
        // The loading indicator shown here is dismissed at the start of both callbacks.
        showLoading();
        HttpUtils.GetRecentlyLinkMan(""+ SharePreferenceUtil.get(getActivity(), Constants.USER_ID,""),new StringCallback() {
            @Override
            public void onResponse(String response) {
                dismissLoading();
                // An empty response is ignored with no message; a body that is not JSON, or has no
                // status, is caught below and only printed.
                if (!TextUtils.isEmpty(response)){
                    try {
                        JSONObject obj=new JSONObject(response);
                        // Only status 0 counts as success, and the same text is then parsed a
                        // second time by Gson into the bean; any other status shows the server's
                        // msg.
                        if (obj.getInt("status")==0){
                            Gson gson=new Gson();
                           beans=gson.fromJson(response,NearChatBean.class);
                            setData();
                        }else {
                            ToastUtil.showToast(getActivity(),obj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                dismissLoading();
                e.printStackTrace();
                ToastUtil.showToast(getActivity(),e.getMessage());
            }
        });
    }

    private void setData() {
        // The adapter is made on the first successful load and reused after that, so the list
        // keeps a single adapter.
        if (stringXiaoXi_listViewAdapter==null){
            stringXiaoXi_listViewAdapter=new XiaoXi_ListViewAdapter<String>(getContext(), beans);
            qinqin_listview.setAdapter(stringXiaoXi_listViewAdapter);
        }else{
            stringXiaoXi_listViewAdapter.setBeans(beans);
            stringXiaoXi_listViewAdapter.notifyDataSetChanged();
        }

        // The listener is set again after each load; it reads beans at tap time, so it uses the
        // newest data.
        qinqin_listview.setOnItemClickListener(getListener());
    }

    @NonNull
    private AdapterView.OnItemClickListener getListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String grop_type= (String) SharePreferenceUtil.get(getActivity(),  Constants.USER_GROUP_ID,"");
                if (!"2".equals(grop_type)){
                    ToastUtil.showToast(getActivity(),"医生才能聊天");
                } else {
                    Intent intent = new Intent(getContext(), ChatActivity.class);

                    String photo_image =  beans.getData().get(position).getXd_avatar();
                    // The stored avatar is overwritten on every tap, with "" when the row has
                    // none, so an earlier chat's avatar does not stay behind.
                    if (!TextUtils.isEmpty(photo_image)) {
                        SharePreferenceUtil.put(getActivity(), Constants.XDAVATAR, photo_image);
                    }else {
                        SharePreferenceUtil.put(getActivity(), Constants.XDAVATAR, "");
                    }

                    // When the adapter's item at this position is not a DataEntity, ChatActivity
                    // opens without any of these extras.
                    if (stringXiaoXi_listViewAdapter.getItem(position) instanceof NearChatBean.DataEntity) {
                        intent.putExtra("username", beans.getData().get(position).getSend_username());
                        intent.putExtra("beneficiary_name", beans.getData().get(position).getBeneficiary_name());
                        intent.putExtra("hx_name", beans.getData().get(position).getHx_name());
                        String send_userid = beans.getData().get(position).getSend_userid();//对方
                        String userid=beans.getData().get(position).getUserid();
                        String send_userid1 = (String) SharePreferenceUtil.get(getContext(), Constants.USER_ID, "");//我
                        String senduid = send_userid;
                        // A row may hold a message sent by either side. With my id 12, row
                        // send_userid 12 and userid 34, the other party is 34; when send_userid is
                        // not my id, it is send_userid.
                        if (send_userid1.equals(send_userid)) {
                            senduid = userid;
                        }
                        intent.putExtra("senduid", senduid);//发送对象的id
                        intent.putExtra("photo_image", photo_image);
                        intent.putExtra("seng_name", beans.getData().get(position).getSend_username());
                    }
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.next_enter, R.anim.next_exit);
                }
            }

        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
