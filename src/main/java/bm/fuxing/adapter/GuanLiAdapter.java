/*
 * Backs a ListView of follow-up visit rows that are all drawn from the first HeathInfo in the
 * supplied list. getCount, getItem and getView each read that element's inner data list. Each row
 * shows the visit date, three status labels built by getnormal, and a sequence number that counts
 * down from the row total cached by the constructor.
 */
package bm.fuxing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bm.fuxing.R;
import bm.fuxing.bean.HeathInfo;

import java.util.ArrayList;
import java.util.List;

public class GuanLiAdapter<T> extends BaseAdapter {
    private Context context;
    private int count=0;
    /**
     * Starts empty, so getCount is 0 when the constructor gets null or an empty list; a non-empty
     * list replaces it.
     */
    private List<T> list = new ArrayList<>();

    public GuanLiAdapter(Context context, List<T> list) {
        this.context = context;
        if (list!=null&&list.size() > 0) {
            this.list = list;
            HeathInfo t1 = (HeathInfo) list.get(0);
             // Cached row total used only for numbering in getView; it is not recomputed if the
             // inner list changes later, unlike getCount.
             count = t1.getData().getList().size();

        }


    }

    @Override
    public int getCount() {

        // Only element 0 is read; an empty list has no rows.
        if (list.isEmpty()) {
            return 0;
        }
        HeathInfo t1 = (HeathInfo) list.get(0);
        return t1.getData().getList().size();


    }

    @Override
    public Object getItem(int position) {
        HeathInfo t1 = (HeathInfo) list.get(0);
        return t1.getData().getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on each call, but it is replaced by the tagged holder whenever a
        // recycled view is passed in.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.guanli_layout_item, null);
            holder.guanli_count = (TextView) convertView.findViewById(R.id.guanli_count);
            holder.guanli_data = (TextView) convertView.findViewById(R.id.guanli_data);
            holder.guanli_zhengzhuang = (TextView) convertView.findViewById(R.id.guanli_zhengzhuang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HeathInfo guanLiInfo = (HeathInfo) list.get(0);
        HeathInfo.DataBean.ListBean dataBean = guanLiInfo.getData().getList().get(position);

        holder.guanli_data.setText("随访日期: "+dataBean.getVisit_time()  );

        String is_blood_normal = dataBean.getIs_blood_normal();
        String is_sugar_normal = dataBean.getIs_sugar_normal();
        String is_weight_normal = dataBean.getIs_weight_normal();

        holder.guanli_zhengzhuang.setText("血压:"+getnormal(is_blood_normal)+"    " +
                "血糖:"+getnormal(is_sugar_normal)+"    "+
                "体重:"+getnormal(is_weight_normal)+""
                );
       // Numbers rows downward: with count 5, position 0 shows 5 and position 4 shows 1.
       holder.guanli_count.setText((count-position)+"");

        return convertView;
    }
    public String getnormal(String date){
        // Only the exact string "0" yields the first label; null or any other value yields the
        // second.
        return "0".equals(date)?"正常":"不正常";
    }

    class ViewHolder {
        TextView guanli_data;  //日期
        TextView guanli_count; //第几次
        TextView guanli_zhengzhuang;  //症状
    }
}
