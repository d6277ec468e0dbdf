/*
 * Feeds a ListView of recent chat contacts from one NearChatBean. The row count and each row come
 * from the bean's data list, and each row reuses a recycled view through a holder kept in its tag.
 * The bean given to the constructor or to setBeans is read again on every call, so neither it nor
 * its list may be null.
 */
package bm.fuxing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bm.fuxing.R;
import bm.fuxing.bean.NearChatBean;

import com.bumptech.glide.Glide;

/**
 * Recent contacts: one row per NearChatBean entry, with avatar, name, last message and its time.
 * T is not used.
 */
public class XiaoXi_ListViewAdapter<T> extends BaseAdapter {
    private Context context;
    /**
     * Read live by getCount, getItem and getView; the adapter keeps no copy of the rows.
     */
    private NearChatBean bean;

    public XiaoXi_ListViewAdapter(Context context, NearChatBean bean) {
        this.context = context;
        this.bean = bean;
    }

    /**
     * Only swaps the reference. The ListView draws the new rows after the caller calls
     * notifyDataSetChanged, which BaseAdapter provides.
     */
    public void setBeans(NearChatBean bean) {
        this.bean = bean;
    }

    @Override
    public int getCount() {
        // An empty list gives no rows.
        return bean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return bean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id belongs to a different contact once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated only when no recycled view is offered. The holder is stored in the tag so
            // later rebinds skip findViewById.
            convertView = View.inflate(context, R.layout.xiaoxi_lianxiren_item, null);
            holder = new ViewHolder();
            holder.lianxiren_icon = (ImageView) convertView.findViewById(R.id.lianxiren_icon);
            holder.lianxiren_name = (TextView) convertView.findViewById(R.id.lianxiren_name);
            holder.lianxiren_content = (TextView) convertView.findViewById(R.id.lianxiren_content);
            holder.lianxiren_time = (TextView) convertView.findViewById(R.id.lianxiren_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, because a recycled view still shows the previous
        // contact's values.
        NearChatBean.DataEntity entity = bean.getData().get(position);
        holder.lianxiren_name.setText(entity.getBeneficiary_name());
        holder.lianxiren_content.setText(entity.getContent());
        holder.lianxiren_time.setText(entity.getCtime());
        // Glide shows the default guest image while loading and when loading fails.
        Glide.with(context)
                .load(entity.getXd_avatar())
                .placeholder(R.drawable.defautguest)
                .error(R.drawable.defautguest)
                .into(holder.lianxiren_icon);
        return convertView;
    }

    class ViewHolder {
        ImageView lianxiren_icon;
        TextView lianxiren_name;
        TextView lianxiren_content;
        TextView lianxiren_time;
    }
}
