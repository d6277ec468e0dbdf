package bm.fuxing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import bm.fuxing.R;
import bm.fuxing.bean.BeneficiaryBean;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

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
                    .transform(new GlideCircleTransform(mContext))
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
     * Crops the centre square of the avatar and draws it as a circle, as in QinQin_adapter.
     */
    public class GlideCircleTransform extends BitmapTransformation {

        public GlideCircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName();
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
