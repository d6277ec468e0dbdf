package bm.fuxing.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import bm.fuxing.R;
import bm.fuxing.bean.BeneficiaryBean;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;

/**
 * Rows of the beneficiary lists (QinQinContent1_Fragment), in the same row layout as
 * QinQin_adapter. qinqin_jiaoliu opens the chat and tianmu the archives.
 */
public class QinQinAdapter extends BGARecyclerViewAdapter<BeneficiaryBean.DataBean.ListBean> {

    public QinQinAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.qinqin_listview_adapter_item);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.qinqin_jiaoliu);
        viewHolderHelper.setItemChildClickListener(R.id.tianmu);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, BeneficiaryBean.DataBean.ListBean listBean) {
        bgaViewHolderHelper.setImageResource(R.id.qinqin_jiaoliu, R.drawable.p3_1_phone);

        if (listBean != null) {

            bgaViewHolderHelper.setText(R.id.qinqin_name, listBean.getBeneficiary_name());
            bgaViewHolderHelper.setText(R.id.qinqin_age, listBean.getAge());
            bgaViewHolderHelper.setText(R.id.qinqin_phone, listBean.getPhone());
            // setService also sets the status text colour.
            bgaViewHolderHelper.setText(R.id.is_service_over, setService(bgaViewHolderHelper, listBean.getSummary_id()));

            Glide.with(mContext)
                    .load(listBean.getAvatar())
                    .placeholder(R.drawable.defautguest)
                    .error(R.drawable.defautguest)
                    .into(bgaViewHolderHelper.getImageView(R.id.qinqin_photo1));

            String gender = listBean.getGender();
            // "0" is unknown and "1" is male. Any other value, null included, shows female.
            String sex = "0".equals(gender) ? "未知" : "1".equals(gender) ? "男" : "女";
            bgaViewHolderHelper.setText(R.id.qinqin_sex, sex);
            bgaViewHolderHelper.setText(R.id.qinqin_bing, listBean.getName());
            bgaViewHolderHelper.setText(R.id.qinqin_bingzheng, listBean.getMain_info());
        }
    }

    /**
     * A non-empty summary id means ended, an empty or null one in service. The colour is grey
     * either way.
     */
    private String setService(BGAViewHolderHelper bgaViewHolderHelper, String data) {
        bgaViewHolderHelper.getTextView(R.id.is_service_over).setTextColor(Color.GRAY);
        return !TextUtils.isEmpty(data) ? "已结束" : "服务中";
    }
}
