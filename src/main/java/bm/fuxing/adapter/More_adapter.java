/*
 * Binds MoreBean list items into RecyclerView rows through the BGA adapter base, which calls
 * setItemChildListener for each holder and fillData on each bind. fillData picks the contact icon
 * from each item's thing_category, fills the text fields, shows a service state from setService,
 * and loads the avatar with Glide through the inner circle-cropping transform. Taps on the icon
 * and on the tianmu view reach the adapter's item-child click listener.
 */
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
import bm.fuxing.bean.MoreBean;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class More_adapter  extends BGARecyclerViewAdapter<MoreBean.DataBean.ListBean> {
    private String name;


    public More_adapter(RecyclerView recyclerView, String name) {
        super(recyclerView, R.layout.qinqin_listview_adapter_item);
        this.name = name;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        // Registers both views so that taps on them are forwarded to the item-child click listener
        // set on this adapter.
        viewHolderHelper.setItemChildClickListener(R.id.qinqin_jiaoliu);
        viewHolderHelper.setItemChildClickListener(R.id.tianmu);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, MoreBean.DataBean.ListBean heathInfoBean) {
        // The default icon is set first, so a recycled row does not keep a previous item's icon
        // when the category matches none of the three strings.
        bgaViewHolderHelper.setImageResource(R.id.qinqin_jiaoliu, R.drawable.p3_1_phone);
        String thing_category = heathInfoBean.getThing_category();
        if ("情况汇报".equals(thing_category)) {
            bgaViewHolderHelper.setImageResource(R.id.qinqin_jiaoliu, R.drawable.p3_3_phone);
        } else if ("上门检查".equals(thing_category)) {
            bgaViewHolderHelper.setImageResource(R.id.qinqin_jiaoliu, R.drawable.p3_2_phone);
        } else if ("电话随访".equals(thing_category)) {
            bgaViewHolderHelper.setImageResource(R.id.qinqin_jiaoliu, R.drawable.p3_1_phone);
        }


        if (heathInfoBean != null) {


            bgaViewHolderHelper.setText(R.id.qinqin_name, heathInfoBean.getBeneficiary_name());
            bgaViewHolderHelper.setText(R.id.qinqin_age, heathInfoBean.getAge());
            bgaViewHolderHelper.setText(R.id.qinqin_sex, heathInfoBean.getGender());
            bgaViewHolderHelper.setText(R.id.qinqin_phone, heathInfoBean.getPhone());
            // setService also recolours the status view as a side effect before its returned label
            // is set here.
            bgaViewHolderHelper.setText(R.id.is_service_over, setService(bgaViewHolderHelper, heathInfoBean.getSummary_id()));


            // Glide shows the default guest drawable while loading and on failure, then crops the
            // loaded image to a circle.
            Glide.with(mContext)
                    .load(heathInfoBean.getAvatar())
                    .placeholder(R.drawable.defautguest)
                    .error(R.drawable.defautguest)
                    .transform(new GlideCircleTransform(mContext))
                    .into(bgaViewHolderHelper.getImageView(R.id.qinqin_photo1));
            String gender = heathInfoBean.getGender();

            // Maps gender codes: "0" gives the first label, "1" the second, and anything else,
            // null included, the third. This overwrites the raw gender code set above.
            String sex = "0".equals(gender) ? "未知" : "1".equals(gender) ? "男" : "女";
            bgaViewHolderHelper.setText(R.id.qinqin_sex, sex);
            bgaViewHolderHelper.setText(R.id.qinqin_bing, heathInfoBean.getName());

            bgaViewHolderHelper.setText(R.id.qinqin_phone, heathInfoBean.getPhone());
            bgaViewHolderHelper.setText(R.id.qinqin_bingzheng, heathInfoBean.getMain_info());

        }

    }

    /**
     * Glide transformation that crops the centre square of a bitmap and paints it as an
     * anti-aliased circle; outWidth and outHeight are not used, so the result size follows the
     * source.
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
            // Side of the largest centred square: a 300x200 image gives size 200, x 50 and y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // Reuses a pooled ARGB_8888 bitmap of that size when one is available, and otherwise
            // allocates a new one.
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
            // The class name is the cache key, so every instance counts as the same transformation
            // for Glide caching.
            return getClass().getName();
        }
    }

    /**
     * Returns the first label when the summary id is non-empty, and the second when it is null or
     * empty; in both cases it sets the status text colour to gray.
     */
    private String setService(BGAViewHolderHelper bgaViewHolderHelper, String data) {

        String over = "";

        if (!TextUtils.isEmpty(data)) {
            bgaViewHolderHelper.getTextView(R.id.is_service_over).setTextColor(Color.GRAY);
            over = "已结束";
        } else {
            bgaViewHolderHelper.getTextView(R.id.is_service_over).setTextColor(Color.GRAY);
            over = "服务中";
        }
        return over;
    }
}
