package bm.fuxing.adapter;

import android.support.v7.widget.RecyclerView;

import bm.fuxing.R;
import bm.fuxing.bean.DangRiBean;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

/**
 * Today's matters on the ShiWu_Fragment page. The whole row (dangri_item) is the child click that
 * opens GuanLiActivity.
 */
public class DangRiAdapter extends BGARecyclerViewAdapter<DangRiBean.DataBean.ListBean> {

    public DangRiAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.dangri_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, DangRiBean.DataBean.ListBean listBean) {
        bgaViewHolderHelper.setText(R.id.dangri_name, listBean.getBeneficiary_name());
        bgaViewHolderHelper.setText(R.id.dangri_category, listBean.getThing_category());
        bgaViewHolderHelper.setText(R.id.dangri_age, listBean.getAge());
        String gender = listBean.getGender();
        // "0" is unknown and "1" is male. Any other value, null included, shows female.
        bgaViewHolderHelper.setText(R.id.dangri_sex, "0".equals(gender) ? "未知" : "1".equals(gender) ? "男" : "女");
        bgaViewHolderHelper.setText(R.id.dangri_phone, listBean.getPhone());
    }
}
