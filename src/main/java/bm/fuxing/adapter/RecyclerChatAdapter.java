/*
 * Renders chat history rows. For each message it picks one of two mirrored layouts by recipient
 * type, and within that layout either an image attachment or emoji-converted text. For messages
 * not addressed to "cas", it decides whether to show a timestamp by comparing the message time
 * with the last such row bound, using the shared parse, pervius and isfirst fields. setDatas
 * resets isfirst, so the first such row bound after new data always shows its time. Avatars are
 * circle-cropped by the inner Glide transformation.
 */
package bm.fuxing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import bm.fuxing.R;
import bm.fuxing.bean.HistoryBean;
import bm.fuxing.ui.activity.HuanXin.SmileUtils;
import bm.fuxing.utils.TimeUtil;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.easemob.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 *  聊天展示
 */
public class RecyclerChatAdapter extends BGARecyclerViewAdapter<HistoryBean.DataEntity.ListEntity> {

    /**
     * Parsed time of the row that opened the current timestamp sequence.
     */
    private Date parse;
    /**
     * Time of the last row that went through the timestamp check; each comparison reads it and
     * then replaces it.
     */
    private Date pervius;
    /**
     * True until the first non-"cas" row is bound after construction or setDatas; that row shows
     * its timestamp unconditionally.
     */
    public  Boolean isfirst = true;


    public RecyclerChatAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_chat);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        // Makes both image attachments clickable through the adapter's item-child click listener.
        viewHolderHelper.setItemChildClickListener(R.id.tv_item_chat_to_image);
        viewHolderHelper.setItemChildClickListener(R.id.tv_item_chat_from_image);
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, HistoryBean.DataEntity.ListEntity model) {

        // Messages whose recipient type is "cas" use the rl_item_chat_to layout and never show a
        // timestamp, while all others use rl_item_chat_from. A null recipient type throws a
        // NullPointerException here.
        if (model.getTo_user_type().equals("cas")) {
            viewHolderHelper.setVisibility(R.id.rl_item_chat_from, View.GONE);
            viewHolderHelper.setVisibility(R.id.rl_item_chat_to, View.VISIBLE);
            // Null or empty content means the message is an image, which is loaded from the
            // attachment with no placeholder or transform.
            if (TextUtils.isEmpty(model.getContent())) {
                viewHolderHelper.setVisibility(R.id.tv_item_chat_to_image, View.VISIBLE);
                viewHolderHelper.setVisibility(R.id.tv_item_chat_to_msg, View.GONE);
                Glide.with(mContext)
                        .load(model.getAttachment())
                        .into(viewHolderHelper.getImageView(R.id.tv_item_chat_to_image));
            } else {
                viewHolderHelper.setVisibility(R.id.tv_item_chat_to_image, View.GONE);
                viewHolderHelper.setVisibility(R.id.tv_item_chat_to_msg, View.VISIBLE);
                // SmileUtils turns emoji codes in the text into spans, so the text is set with the
                // SPANNABLE buffer type.
                Spannable span = SmileUtils.getSmiledText(mContext, model.getContent());
                viewHolderHelper.getTextView(R.id.tv_item_chat_to_msg).setText(span, TextView.BufferType.SPANNABLE);

            }
            Glide.with(mContext)
                    .load(model.getAvatar())
                    .placeholder(R.drawable.defautguest)
                    .error(R.drawable.defautguest)
                    .transform(new GlideCircleTransform(mContext))
                    .into(viewHolderHelper.getImageView(R.id.iv_item_chat_to_avator));

            // Hidden explicitly because holders are recycled, and a holder last used for a
            // timestamped row would otherwise keep it visible.
            viewHolderHelper.setVisibility(R.id.timestamp, View.GONE);
        } else {
            viewHolderHelper.setVisibility(R.id.rl_item_chat_to, View.GONE);
            viewHolderHelper.setVisibility(R.id.rl_item_chat_from, View.VISIBLE);
            if (TextUtils.isEmpty(model.getContent())) {
                viewHolderHelper.setVisibility(R.id.tv_item_chat_from_image, View.VISIBLE);
                viewHolderHelper.setVisibility(R.id.tv_item_chat_from_msg, View.GONE);
                Glide.with(mContext)
                        .load(model.getAttachment())
                        .into(viewHolderHelper.getImageView(R.id.tv_item_chat_from_image));
            } else {
                viewHolderHelper.setVisibility(R.id.tv_item_chat_from_image, View.GONE);
                viewHolderHelper.setVisibility(R.id.tv_item_chat_from_msg, View.VISIBLE);
                Spannable span = SmileUtils.getSmiledText(mContext, model.getContent());
                viewHolderHelper.getTextView(R.id.tv_item_chat_from_msg).setText(span, TextView.BufferType.SPANNABLE);
            }
            Glide.with(mContext)
                    .load(model.getAvatar())
                    .placeholder(R.drawable.defautguest)
                    .error(R.drawable.defautguest)
                    .transform(new GlideCircleTransform(mContext))
                    .into(viewHolderHelper.getImageView(R.id.iv_item_chat_from_avator));

            //根据与上一条消息的时间差决定是否显示时间戳
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // The first row after a reset shows its time and seeds pervius. ctime must match the
            // yyyy-MM-dd HH:mm:ss pattern; on a ParseException the error is only printed and the
            // timestamp visibility is left unchanged.
            if (isfirst) {
                try {
                    parse = simpleDateFormat.parse(model.getCtime());
                    pervius = parse;
                    String time = DateUtils.getTimestampString(parse);
                    viewHolderHelper.setVisibility(R.id.timestamp, View.VISIBLE);
                    viewHolderHelper.setText(R.id.timestamp, time);


                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Cleared even when parsing failed, so the next row is compared with whatever
                // pervius last held.
                isfirst = false;

            } else {
                try {
                    Date parse1 = simpleDateFormat.parse(model.getCtime());
                    // TimeUtil.isCloseEnough decides whether the two times are close enough to
                    // share one timestamp. The comparison follows binding order, not list order,
                    // so scrolling back compares a row with whichever row was bound last.
                    boolean isDiffrenceTu5minu = TimeUtil.isCloseEnough(parse1.getTime(), pervius.getTime());
                    if (isDiffrenceTu5minu) {
                        viewHolderHelper.setVisibility(R.id.timestamp, View.GONE);
                    } else {
                        String time = DateUtils.getTimestampString(parse1);
                        viewHolderHelper.setVisibility(R.id.timestamp, View.VISIBLE);
                        viewHolderHelper.setText(R.id.timestamp, time);
                    }
                    // Advances the reference so the next row is compared with this one, whether or
                    // not this row's timestamp was shown.
                    pervius =parse1;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }


    }
    @Override
    public void setDatas(List<HistoryBean.DataEntity.ListEntity> datas) {
        super.setDatas(datas);
        // 新数据从第一条重新计算时间戳
        isfirst = true;
        // Rebinds all rows so that they are redrawn under the reset timestamp state.
        notifyDataSetChanged();
    }

    /**
     * Centre-square circle crop for avatars: a 300x200 source gives a 200x200 bitmap taken from
     * offset (50, 0), painted as an anti-aliased circle.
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
}
