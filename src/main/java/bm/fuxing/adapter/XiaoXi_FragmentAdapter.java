package bm.fuxing.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the message ViewPager: one fragment per page, in list order.
 */
public class XiaoXi_FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public XiaoXi_FragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
