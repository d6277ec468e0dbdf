/*
 * Binds follow-up visit items into RecyclerView rows through the BGA adapter base. Each row shows
 * the visit date, three status labels from getnormal and a descending sequence number, and taps on
 * item_click are forwarded to the item-child click listener.
 */
package bm.fuxing.adapter;

import android.support.v7.widget.RecyclerView;

import bm.fuxing.R;
import bm.fuxing.bean.HeathInfo;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

public class TestGuanLiAdapter<T> extends BGARecyclerViewAdapter<HeathInfo.DataBean.ListBean>{

    public TestGuanLiAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.item_click);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, HeathInfo.DataBean.ListBean heathInfo) {
        bgaViewHolderHelper.setText(R.id.guanli_data,"随访日期:"+heathInfo.getVisit_time());
        bgaViewHolderHelper.setText(R.id.guanli_zhengzhuang,"血压:"+getnormal(heathInfo.getIs_blood_normal())+" 血糖:"+getnormal(heathInfo.getIs_sugar_normal())+" 体重:"+getnormal(heathInfo.getIs_weight_normal()));
        // Counts down from the list size: with 5 items, position 0 shows 5 and position 4 shows 1.
        bgaViewHolderHelper.setText(R.id.guanli_count,getDatas().size()-i+"");


    }

    public String getnormal(String date) {

        // Only the exact string "0" gives the first label; null or any other value gives the
        // second.
        return "0".equals(date) ? "正常" : "不正常";

    }

}
