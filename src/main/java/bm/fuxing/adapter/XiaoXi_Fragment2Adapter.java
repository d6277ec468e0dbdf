/*
 * Feeds a list view from the data list inside a NewContentBean, one row per entry showing its
 * title, content and ctime beside a fixed icon. getCount, getItem and getView all read
 * bean.getData() at call time, so that list is the adapter's only store. Changes show once
 * notifyDataSetChanged runs. setdata(String) prepends one content-only entry to the list, and
 * setdata(NewContentBean) swaps in a whole new bean.
 */
package bm.fuxing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bm.fuxing.R;
import bm.fuxing.bean.NewContentBean;

public class XiaoXi_Fragment2Adapter<T> extends BaseAdapter {
    private Context context;
    private NewContentBean bean;
    /**
     * Shared by every getView call. It holds only the holder of the row bound last, and each call
     * reassigns it before use.
     */
    private XiaoXi_Fragment2Adapter.ViewHolder viewHolder;

    public XiaoXi_Fragment2Adapter(Context context, NewContentBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        return bean.getData().size();
    }

    /**
     * 设置新的消息推送数据
     *
     * @param massage 消息内容
     */
    public void setdata(String massage) {
        // A null or empty message adds nothing, but the list is still told to redraw below.
        if (!TextUtils.isEmpty(massage)) {
            NewContentBean.DataBean dataEntity = new NewContentBean.DataBean();
            dataEntity.setContent(massage);
            // Index 0 puts the newest message at the top and shifts every older entry down by one.
            // Only content is set, so the row's title and time show whatever a fresh DataBean
            // holds.
            bean.getData().add(0, dataEntity);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return bean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after a prepend the same entry reports an id one higher
        // than before.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row gets its own holder, its views looked up once and stored in its tag. A
        // recycled row reads them back from the tag instead.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.xiaoxi_tongzhi_layout, null);
            viewHolder.XiaoXi_name = (TextView) convertView.findViewById(R.id.XiaoXi_name);
            viewHolder.XiaoXi_Content = (TextView) convertView.findViewById(R.id.XiaoXi_Content);
            viewHolder.XiaoXi_time = (TextView) convertView.findViewById(R.id.XiaoXi_time);
            viewHolder.XiaoXi_icon = (ImageView) convertView.findViewById(R.id.XiaoXi_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.XiaoXi_name.setText(bean.getData().get(position).getTitle());
        viewHolder.XiaoXi_Content.setText(bean.getData().get(position).getContent());
        viewHolder.XiaoXi_time.setText(bean.getData().get(position).getCtime());
        // The icon does not depend on the entry, so every row gets the same drawable.
        viewHolder.XiaoXi_icon.setBackgroundResource(R.drawable.tongzhi);

        return convertView;
    }

    /**
     * 替换全部数据
     * @param beans
     */
    public void setdata(NewContentBean beans) {
        // Replaces the whole bean. Later setdata(String) calls prepend into this new bean's data
        // list.
        this.bean = beans;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView XiaoXi_name;
        TextView XiaoXi_Content;
        TextView XiaoXi_time;
        ImageView XiaoXi_icon;
    }
}
