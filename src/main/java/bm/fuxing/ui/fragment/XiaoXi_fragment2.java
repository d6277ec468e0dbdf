/*
 * Shows the message-notification list. updata fetches it for the stored user id, parses it into
 * NewContentBean and hands it to a XiaoXi_Fragment2Adapter. UseView loads on every view creation.
 * The parent can call updata to reload, or setMessagedata to pass a single message string to the
 * adapter.
 */
package bm.fuxing.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import bm.fuxing.R;
import bm.fuxing.adapter.XiaoXi_Fragment2Adapter;
import bm.fuxing.base.BaseFragment;
import bm.fuxing.bean.NewContentBean;
import bm.fuxing.constant.Constants;
import bm.fuxing.http.HttpUtils;
import bm.fuxing.utils.SharePreferenceUtil;
import bm.fuxing.utils.ToastUtil;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoXi_fragment2 extends BaseFragment {
    private ListView qinqin_listview;
    private XiaoXi_Fragment2Adapter<String> stringXiaoXi_fragment2Adapter;
    /**
     * Replaced whole by each successful load, and null until the first one.
     */
    NewContentBean beans;

    @Override
    public View FragemntInitView(LayoutInflater inflater) {
        View view=inflater.inflate(R.layout.qinqin_content_listview,null);
        qinqin_listview = (ListView) view.findViewById(R.id.qinqin_listview);
        // A view made again gets the adapter of the earlier loads (none before the first one).
        qinqin_listview.setAdapter(stringXiaoXi_fragment2Adapter);
        return view;
    }
    @Override
    public void UseView(View view) {
        updata();
    }

    public  void updata(){

        showLoading();
        HttpUtils.GetNewContent(""+ SharePreferenceUtil.get(getActivity(),Constants.USER_ID,""), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoading();
                e.printStackTrace();
                ToastUtil.showToast(getActivity(),e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // Unlike the recent-contacts page there is no empty check: empty or non-JSON text
                // throws JSONException, which is caught and printed with no message shown.
                dismissLoading();
                try {
                    JSONObject obj=new JSONObject(response);
                    // Status 0 is success, and the text is then parsed again by Gson into the
                    // bean; any other status shows the server's msg.
                    if (obj.getInt("status")==0){
                        Gson gson=new Gson();
                        beans=gson.fromJson(response,NewContentBean.class);
                        setData();
                    }else {
                        ToastUtil.showToast(getActivity(),obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The adapter is created on the first successful load; later loads hand it the new data.
     */
    private void setData() {
        if (stringXiaoXi_fragment2Adapter==null){
            stringXiaoXi_fragment2Adapter=new XiaoXi_Fragment2Adapter<String>(getContext(),beans);
            qinqin_listview.setAdapter(stringXiaoXi_fragment2Adapter);
        }else {
            stringXiaoXi_fragment2Adapter.setdata(beans);
        }
    }

    public void setMessagedata( String obj1){
        // Before the first successful load there is no adapter, so the message is dropped.
        if (stringXiaoXi_fragment2Adapter!=null){
            stringXiaoXi_fragment2Adapter.setdata(obj1);
        }
    }
}
