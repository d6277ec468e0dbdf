package bm.fuxing.adapter;

import android.support.v7.widget.RecyclerView;

import bm.fuxing.R;
import bm.fuxing.bean.BeneficiaryBean;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

/**
 * The latest beneficiaries on the ShiWu_Fragment page. The whole row (zuixin_item) is the child
 * click that opens GuanLiActivity.
 */
public class ZuixinAdapter extends BGARecyclerViewAdapter<BeneficiaryBean.DataBean.ListBean> {

    public ZuixinAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.zuixin_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, BeneficiaryBean.DataBean.ListBean listBean) {
        bgaViewHolderHelper.setText(R.id.zuixin_name, listBean.getBeneficiary_name());
        bgaViewHolderHelper.setText(R.id.zuixin_age, listBean.getAge());
        String gender = listBean.getGender();
        // "0" is unknown and "1" is male. Any other value, null included, shows female.
        bgaViewHolderHelper.setText(R.id.zuixin_sex, "0".equals(gender) ? "未知" : "1".equals(gender) ? "男" : "女");
        bgaViewHolderHelper.setText(R.id.zuixin_bing, listBean.getMain_info());
    }
}
