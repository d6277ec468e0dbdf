/*
 * Checks the home tab of MainActivity (the fragment tagged "shiwu") and the switching of the four
 * tabs, against the server's seeded data. Every test starts with openHome. It fills the main and
 * home fields that count, text and rows read, so none of those helpers works before it. rows lays
 * a RecyclerView out at a fixed size so that each adapter position has a view to read or click.
 * shownTabs reports which tab fragments are not hidden.
 */
package bm.fuxing;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bm.fuxing.ui.activity.Content2Activity;
import bm.fuxing.ui.activity.ContentActivity;
import bm.fuxing.ui.activity.GuanLiActivity;
import bm.fuxing.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 8-15: the tabs of MainActivity and the home tab 事项 (ShiWu_Fragment), doctor "4" of the seed. */
public class ShiWuJobTest extends JobTest {
    private MainActivity main;
    private View home;

    /** Signs in, opens the tabs and waits until the three counters and both lists of 事项 have arrived. */
    private void openHome() throws Exception {
        signedInAs(DOCTOR, "2");
        main = open(MainActivity.class, null);
        home = main.getSupportFragmentManager().findFragmentByTag("shiwu").getView();
        // The wait ends only once all three sources are in: 9 today rows are 4 phone visits + 3
        // on-site checks + 2 reports, 3 latest beneficiaries, and the report counter shown
        // zero-padded as "02".
        waitFor(() -> count(R.id.rcy_dangri) == 9 && count(R.id.rcy_zuixin) == 3
                && "02".equals(text(R.id.shiwu_thingreport)));
    }

    /**
     * Reads the adapter's item count, which needs no layout, so it can be polled while data is
     * still arriving.
     */
    private int count(int listId) {
        return ((RecyclerView) home.findViewById(listId)).getAdapter().getItemCount();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The rows of a list as laid out: the first text of each row, and the row views. */
    private List<View> rows(int listId) {
        RecyclerView rv = (RecyclerView) home.findViewById(listId);
        // An exact height of 10000 pixels leaves room for every row. A position left unlaid has no
        // view holder, and reading its itemView would throw NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 10000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(rv.findViewHolderForAdapterPosition(i).itemView);
        }
        return out;
    }

    private List<String> shownTabs() {
        List<String> out = new ArrayList<>();
        FragmentManager fm = main.getSupportFragmentManager();
        for (String tag : new String[]{"shiwu", "qingqing", "xiaoxi", "wode"}) {
            Fragment f = fm.findFragmentByTag(tag);
            if (!f.isHidden()) {
                out.add(tag);
            }
        }
        return out;
    }

    @Test
    public void homeShowsTodaysCountsAndListsAndTheTabsSwitch() throws Exception {
        openHome();
        assertEquals(Arrays.asList("shiwu"), shownTabs());
        // Today: phone visits 张三 王五 钱七 褚四, on-site checks 张三 李四 褚四, reports 张三 王五.
        assertEquals(Arrays.asList("04", "03", "02"),
                Arrays.asList(text(R.id.shiwu_phone_visit), text(R.id.shiwu_gohome), text(R.id.shiwu_thingreport)));
        List<View> today = rows(R.id.rcy_dangri);
        assertEquals(Arrays.asList("张三", "电话随访", "70", "岁", "男", "13900000001"), texts(today.get(0)));
        // Rows come per person, each person's phone visit, on-site check and report in that order:
        // 张三 0-2, 李四 3, 王五 4-5, 钱七 6, 褚四 7-8. Index 8 is therefore 褚四's on-site check.
        assertEquals(Arrays.asList("褚四", "上门检查"), texts(today.get(8)).subList(0, 2));
        List<String> latest = new ArrayList<>();
        for (View row : rows(R.id.rcy_zuixin)) {
            latest.add(texts(row).get(0));
        }
        assertEquals(Arrays.asList("张三", "李四", "王五"), latest);

        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_radiogroup);
        String[] tags = {"shiwu", "qingqing", "xiaoxi", "wode"};
        // Visits xiaoxi, wode, qingqing and then shiwu again, so every tab is reached from another
        // one. i indexes both the RadioGroup's children and tags, which share one order.
        for (int i : new int[]{2, 3, 1, 0}) {
            tabs.getChildAt(i).performClick();
            waitFor(() -> true);
            assertEquals(Arrays.asList(tags[i]), shownTabs());
            assertTrue(((RadioButton) tabs.getChildAt(i)).isChecked());
        }
    }

    @Test
    public void homeOpensEachListAndAPersonsArchive() throws Exception {
        openHome();
        String[] titles = {"今日电话随访", "今日上门检查", "今日情况汇报"};
        int[] ids = {R.id.shiwu_dianhua, R.id.shiwu_jiancha, R.id.shiwu_baogao};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(titles[i], started(main, ContentActivity.class).getStringExtra("title_name"));
        }
        home.findViewById(R.id.shiwu_image1).performClick();
        assertEquals("当日事项", started(main, Content2Activity.class).getStringExtra("title_name"));

        // 李四's on-site check today, then 张三 first among the latest beneficiaries.
        rows(R.id.rcy_dangri).get(3).performClick();
        // Arguments follow assertArchive's order: user id, order id, plan id, summary id (empty
        // when there is none), and the person's name.
        assertArchive(started(main, GuanLiActivity.class), "62", "502", "12", "", "李四");
        rows(R.id.rcy_zuixin).get(0).performClick();
        assertArchive(started(main, GuanLiActivity.class), "61", "501", "11", "", "张三");

        // The second image must switch to the qingqing tab and also check its radio button, not
        // only show the fragment.
        home.findViewById(R.id.shiwu_image2).performClick();
        waitFor(() -> true);
        assertEquals(Arrays.asList("qingqing"), shownTabs());
        assertEquals(R.id.main_qinqin, ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getCheckedRadioButtonId());
    }

    @Test
    public void reloadAddsNoFurtherDivider() throws Exception {
        openHome();
        EventBus.getDefault().post("2");
        waitFor(() -> count(R.id.rcy_dangri) == 9);
        // One decoration per list after a second load means the divider is added once, not on
        // every load.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rcy_dangri)).getItemDecorationCount());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.rcy_zuixin)).getItemDecorationCount());
    }

    /**
     * Compares the five extras as one list so that a failure shows all of them. The summary id is
     * read under the "summer_id" key.
     */
    private static void assertArchive(Intent i, String userid, String order, String plan, String summary, String name) {
        assertEquals(Arrays.asList(userid, order, plan, summary, name), Arrays.asList(i.getStringExtra("userid"),
                i.getStringExtra("order_id"), i.getStringExtra("plan_id"), i.getStringExtra("summer_id"),
                i.getStringExtra("person_name")));
    }
}
