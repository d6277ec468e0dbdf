/*
 * Tests the three day lists and the matters list reached from the home tab's 事项 boxes. fromHome
 * signs in, opens MainActivity, taps a box in the fragment tagged "shiwu", and opens the screen
 * that box started once its first rows appear. The rows and names helpers lay out the list 10000
 * pixels tall so every row gets a view holder. day builds the expected title date the way the
 * screens print it. goTo taps a day button and waits until both the title and the exact names
 * match, so a list left over from the previous day cannot pass.
 */
package bm.fuxing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import bm.fuxing.ui.activity.Content2Activity;
import bm.fuxing.ui.activity.ContentActivity;
import bm.fuxing.ui.activity.GuanLiActivity;
import bm.fuxing.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 16-26: the day lists ContentActivity (今日电话随访 / 今日上门检查 / 今日情况汇报) and Content2Activity (当日事项),
 * opened from the home tab as doctor "4" of the seed. Seed days for him: phone visits today 张三 王五 钱七 褚四 (no phone),
 * yesterday 赵六, tomorrow 李四; all matters yesterday 李四 王五 赵六, two days ago 褚四.
 */
public class DayListJobTest extends JobTest {

    /** Opens the tabs, taps the given box of 事项 and opens the screen it starts, with its first list loaded. */
    private <T extends Activity> T fromHome(int box, Class<T> cls) throws Exception {
        // Group "2" is needed for the call buttons' permission flow.
        signedInAs(DOCTOR, "2");
        MainActivity main = open(MainActivity.class, null);
        // The 事项 boxes live in the fragment tagged "shiwu"; box is the view id of the one to tap.
        main.getSupportFragmentManager().findFragmentByTag("shiwu").getView().findViewById(box).performClick();
        T list = open(cls, started(main, cls));
        // Each poll lays out the list again through names, until at least one row is bound.
        waitFor(() -> !names(list).isEmpty());
        return list;
    }

    /** The rows as laid out. */
    private static List<View> rows(Activity a) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.content_listview);
        // A 10000-pixel height lets every row of a day's list be laid out; with a short height,
        // rows past the bottom would have no holder and the loop below would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 10000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(rv.findViewHolderForAdapterPosition(i).itemView);
        }
        return out;
    }

    private static List<String> names(Activity a) {
        List<String> out = new ArrayList<>();
        for (View row : rows(a)) {
            out.add(((TextView) row.findViewById(R.id.qinqin_name)).getText().toString());
        }
        return out;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title_text)).getText().toString();
    }

    /** The title date the screens show for a day this many days from today. */
    private static String day(int offset) {
        // The long literal keeps the multiplication from overflowing int; for example, offset -1
        // gives yesterday's date as "M月d日" without leading zeros, such as 3月5日, in the default
        // time zone.
        return new SimpleDateFormat("M月d日").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /** Without the call permission a tap on the row's call button asks for it and dials nothing; then it is granted. */
    private static void asksForTheCallPermission(Activity a, View row) {
        row.findViewById(R.id.qinqin_jiaoliu).performClick();
        // Without the permission, the first tap only records a permission request intent for
        // CALL_PHONE and dials nothing.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Once the permission is granted, the next tap on a call button places the call directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /** Taps a day button and waits for that day's rows. */
    private static void goTo(Activity a, int button, String title, String... names) throws Exception {
        a.findViewById(button).performClick();
        // Waiting on the title alone could pass while the previous day's rows are still shown, so
        // the exact list of names is checked as well.
        waitFor(() -> title.equals(title(a)) && Arrays.asList(names).equals(names(a)));
    }

    @Test
    public void eachTodayListShowsItsRowsAndARowCallsOrOpensTheArchive() throws Exception {
        ContentActivity phone = fromHome(R.id.shiwu_dianhua, ContentActivity.class);
        assertEquals(day(0) + "电话随访", title(phone));
        // The first row's visible texts, in layout order.
        assertEquals(Arrays.asList("张三", "男", "70", "服务中", "心内科", "13900000001", "高血压"),
                texts(rows(phone).get(0)));
        assertEquals(Arrays.asList("张三", "王五", "钱七", "褚四"), names(phone));

        // Row 1 is 王五; after the permission request is made and granted, a second tap places an
        // ACTION_CALL to his number.
        asksForTheCallPermission(phone, rows(phone).get(1));
        rows(phone).get(1).findViewById(R.id.qinqin_jiaoliu).performClick();
        Intent call = shadowOf(phone).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000003", call.getDataString());
        // Row 2 is 钱七; 天目 opens GuanLiActivity with that row's ids, and summer_id is an empty
        // string.
        rows(phone).get(2).findViewById(R.id.tianmu).performClick();
        Intent archive = started(phone, GuanLiActivity.class);
        assertEquals(Arrays.asList("65", "505", "15", "", "钱七"), Arrays.asList(archive.getStringExtra("userid"),
                archive.getStringExtra("order_id"), archive.getStringExtra("plan_id"),
                archive.getStringExtra("summer_id"), archive.getStringExtra("person_name")));

        // 褚四 has no number, so the tap only toasts and no activity is started.
        rows(phone).get(3).findViewById(R.id.qinqin_jiaoliu).performClick();
        assertEquals("无号码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(phone).getNextStartedActivity());

        // Each fromHome signs in again and opens a fresh MainActivity before tapping the next box.
        ContentActivity visits = fromHome(R.id.shiwu_jiancha, ContentActivity.class);
        assertEquals(day(0) + "上门检查", title(visits));
        assertEquals(Arrays.asList("张三", "李四", "褚四"), names(visits));
        ContentActivity reports = fromHome(R.id.shiwu_baogao, ContentActivity.class);
        assertEquals(day(0) + "情况汇报", title(reports));
        assertEquals(Arrays.asList("张三", "王五"), names(reports));
    }

    @Test
    public void phoneVisitsSearchRefreshPageAndChangeDayFromPageOne() throws Exception {
        ContentActivity a = fromHome(R.id.shiwu_dianhua, ContentActivity.class);
        EditText search = (EditText) a.findViewById(R.id.qinqin_edittext);
        // An empty search box only toasts and sends no request.
        a.findViewById(R.id.qinqin_sousuo).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search.setText("王五");
        a.findViewById(R.id.qinqin_sousuo).performClick();
        waitFor(() -> names(a).equals(Arrays.asList("王五")));

        // The refresh callback is called directly with a null layout; it reloads all four rows and
        // clears the search text.
        a.onBGARefreshLayoutBeginRefreshing(null);
        waitFor(() -> names(a).size() == 4);
        assertEquals("", search.getText().toString());
        // A false return means no more pages; today's four rows fit on one page, so the
        // no-more-data toast is shown.
        assertFalse(a.onBGARefreshLayoutBeginLoadingMore(null));
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        // content_qianyitian moves one day back; yesterday has only 赵六.
        goTo(a, R.id.content_qianyitian, day(-1) + "电话随访", "赵六");
        assertFalse(a.onBGARefreshLayoutBeginLoadingMore(null));
        // A new day starts at page 1, whatever the last load-more asked for.
        goTo(a, R.id.content_houyitian, day(0) + "电话随访", "张三", "王五", "钱七", "褚四");
        // A second forward step goes on to tomorrow, which has only 李四.
        goTo(a, R.id.content_houyitian, day(1) + "电话随访", "李四");
    }

    @Test
    public void mattersOfTheDayShowAnIconPerKindAndChangeDayFromPageOne() throws Exception {
        Content2Activity a = fromHome(R.id.shiwu_image1, Content2Activity.class);
        assertEquals(day(0) + "事项", title(a));
        // Today's matters arrive as 9 rows, with some names repeated once per matter.
        assertEquals(Arrays.asList("张三", "张三", "张三", "李四", "王五", "王五", "钱七", "褚四", "褚四"), names(a));
        asksForTheCallPermission(a, rows(a).get(0));
        rows(a).get(0).findViewById(R.id.qinqin_jiaoliu).performClick();
        // After the permission is granted, row 0 (张三) dials his number directly.
        assertEquals("tel:13900000001", shadowOf(a).getNextStartedActivity().getDataString());
        // The first three rows are 张三's three matters, and each of their call buttons shows a
        // different phone drawable.
        int[] icons = {R.drawable.p3_1_phone, R.drawable.p3_2_phone, R.drawable.p3_3_phone};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = (ImageView) rows(a).get(i).findViewById(R.id.qinqin_jiaoliu);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        goTo(a, R.id.content_qianyitian, day(-1) + "事项", "李四", "王五", "赵六");
        assertFalse(a.onBGARefreshLayoutBeginLoadingMore(null));
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // A second back step from yesterday reaches two days ago, which has only 褚四.
        goTo(a, R.id.content_qianyitian, day(-2) + "事项", "褚四");
    }
}
