/*
 * Hosts a two-tab message screen: a header with a title, two tab labels, a caption, an indicator
 * image and a ViewPager whose pages are XiaoXi_fragment1 and XiaoXi_fragment2. Tapping a tab and
 * swiping a page end in the same styling. Both labels are reset to the unselected colour and the
 * chosen one is highlighted. The caption text is changed and the indicator is moved to a 40dp
 * margin on the left or the right. The public set methods let outside callers make a page reload
 * or pass a message string to the second page, and each does nothing until UseView has created the
 * pages.
 */
package bm.fuxing.ui.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bm.fuxing.R;
import bm.fuxing.adapter.XiaoXi_FragmentAdapter;
import bm.fuxing.base.BaseFragment;
import bm.fuxing.constant.Constants;
import bm.fuxing.utils.DensityUtils;
import bm.fuxing.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class XiaoXiFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * xiaoxi_lianxiren gets no click listener; it is the caption whose text follows the selected
     * tab.
     */
    private TextView xiaoxi_qinqini, xiaoxi_tongzhi,xiaoxi_lianxiren;//两个点击事件
    private ViewPager xiaoxi_viewpager;
    /**
     * Holds the pages in pager order, first page at index 0 and second at index 1, which is the
     * order onClick and onPageSelected rely on.
     */
    private List<Fragment> list = new ArrayList<>();
    private XiaoXi_FragmentAdapter xiaoXi_fragmentAdapter;
    private ImageView xiaoxi_line;//下标指示灯
    private XiaoXi_fragment1 xiaoXi_fragment1;
    private XiaoXi_fragment2 xiaoXi_fragment2;
    private TextView tv_head_title;
    private ImageView back;

    @Override
    public View FragemntInitView(LayoutInflater inflater) {
        //设置标题
        View view=inflater.inflate(R.layout.xiaoxi_layout_head,null);
        back = (ImageView) view.findViewById(R.id.back);
        tv_head_title = (TextView) view.findViewById(R.id.tv_head_title);
        tv_head_title.setText("我的消息");
        // INVISIBLE rather than GONE keeps the back button's space in the layout, so the title
        // stays where it would be with the button shown.
        back.setVisibility(View.INVISIBLE);
        tv_head_title.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void UseView(View view) {

        xiaoxi_qinqini = (TextView) view.findViewById(R.id.xiaoxi_qinqini);
        xiaoxi_tongzhi = (TextView) view.findViewById(R.id.xiaoxi_tongzhi);
        xiaoxi_viewpager = (ViewPager) view.findViewById(R.id.xiaoxi_viewpager);
        xiaoxi_line = (ImageView) view.findViewById(R.id.xiaoxi_line);
        xiaoxi_lianxiren=(TextView)view.findViewById(R.id.xiaoxi_lianxiren);

        // UseView may run again on the same instance. The two pages are made only the first time:
        // the child fragment manager keeps them, and the new pager shows those same pages.
        if (list.isEmpty()) {
            xiaoXi_fragment1 = new XiaoXi_fragment1();
            xiaoXi_fragment2 = new XiaoXi_fragment2();

            list.add(xiaoXi_fragment1);
            list.add(xiaoXi_fragment2);
        }

        xiaoxi_qinqini.setOnClickListener(this);
        xiaoxi_tongzhi.setOnClickListener(this);
        // Registers this fragment so that swipes run onPageSelected; a pager built by a later
        // UseView call gets its own registration.
        xiaoxi_viewpager.addOnPageChangeListener(this);

        // The adapter is built once, with this same list object, and each new pager is given it.
        if (xiaoXi_fragmentAdapter == null) {
            xiaoXi_fragmentAdapter = new XiaoXi_FragmentAdapter(getChildFragmentManager(), list);
        }
        xiaoxi_viewpager.setAdapter(xiaoXi_fragmentAdapter);
        // setCurrentItem(0) on a pager already at page 0 does not call onPageSelected, so the
        // first tab styling is whatever the layout defines.
        xiaoxi_viewpager.setCurrentItem(0);
    }

    public void setxiaoxi1(){
        if (xiaoXi_fragment1 != null) {

        }
    }

    /**
     * 两个条目的点击事件
     */
    @Override
    public void onClick(View v) {
        // Both labels are reset first so that only the tapped one ends up highlighted.
        xiaoxi_qinqini.setTextColor(Color.parseColor("#666666"));
        xiaoxi_tongzhi.setTextColor(Color.parseColor("#666666"));
        switch (v.getId()) {
            case R.id.xiaoxi_qinqini:
                xiaoxi_lianxiren.setText("最近联系人");
                xiaoxi_qinqini.setTextColor(Color.parseColor("#2BBDF7"));
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.gravity = Gravity.LEFT;
                // The indicator sits 40dp, converted to pixels for this screen, from the left edge
                // under the first tab; the second tab mirrors this on the right.
                layoutParams1.setMargins(DensityUtils.dip2px(getContext(),40), 0, 0, 0);
                xiaoxi_line.setLayoutParams(layoutParams1);
                // Changing the page also makes the pager call onPageSelected, which applies this
                // same styling again; tapping the tab that is already shown changes no page.
                xiaoxi_viewpager.setCurrentItem(0);
                break;
            case R.id.xiaoxi_tongzhi:
                xiaoxi_lianxiren.setText("最近消息通知");
                xiaoxi_tongzhi.setTextColor(Color.parseColor("#2BBDF7"));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.RIGHT;
                layoutParams.setMargins(0, 0, DensityUtils.dip2px(getContext(),40), 0);
                xiaoxi_line.setLayoutParams(layoutParams);
                xiaoxi_viewpager.setCurrentItem(1);
                break;
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int position) {
        xiaoxi_qinqini.setTextColor(Color.parseColor("#666666"));
        xiaoxi_tongzhi.setTextColor(Color.parseColor("#666666"));
        switch (position) {
            case 0:
                xiaoxi_lianxiren.setText("最近联系人");
                xiaoxi_qinqini.setTextColor(Color.parseColor("#2BBDF7"));
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.gravity = Gravity.LEFT;
                layoutParams1.setMargins(DensityUtils.dip2px(getContext(),40), 0, 0, 0);
                xiaoxi_line.setLayoutParams(layoutParams1);
                break;
            case 1:
                xiaoxi_lianxiren.setText("最近消息通知");
                xiaoxi_tongzhi.setTextColor(Color.parseColor("#2BBDF7"));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.RIGHT;
                layoutParams.setMargins(0, 0, DensityUtils.dip2px(getContext(),40), 0);
                xiaoxi_line.setLayoutParams(layoutParams);
                break;
            default:
                // Runs only for a position other than 0 or 1; it asks the adapter to refresh
                // instead of restyling the tabs.
                xiaoXi_fragmentAdapter.notifyDataSetChanged();
                break;
        }
    }

    public void setFragment1(){
        // The group id is read from preferences on each call, so a newly saved value applies at
        // once; with none stored, the default "" fails the check below.
        String grop_type= (String) SharePreferenceUtil.get(getActivity(), Constants.USER_GROUP_ID,"");
        // The first page reloads only when it exists and the group id is "2"; otherwise the call
        // does nothing.
        if (xiaoXi_fragment1 != null&&"2".equals(grop_type)) {
            xiaoXi_fragment1.getInterNetData();
        }
    }

    public void setFragment2(){
        if (xiaoXi_fragment2 != null) {
            xiaoXi_fragment2.updata();
       }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * obj must be a String or null, because any other type makes the cast throw
     * ClassCastException.
     */
    public void setMessage(Object obj){
        String  xString_head=(String) obj;
        // Before UseView has created the second page, the message is dropped.
        if (xiaoXi_fragment2 != null) {
            xiaoXi_fragment2.setMessagedata(xString_head);
        }
    }

}
