/*
 * Tests the tab tagged "xiaoxi", whose two child pages list recent contacts and notifications.
 * openTab signs in, taps the tab and polls until the pages show 2 and 3 rows. list finds a page
 * among the tab's child fragments by class and returns its ListView, since both pages use the same
 * list id. rows lays that list out and joins each row's texts with "|". Pushes arrive through an
 * app-wide JPush broadcast.
 */
package bm.fuxing;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bm.fuxing.ui.activity.ChatActivity;
import bm.fuxing.ui.activity.MainActivity;
import bm.fuxing.ui.fragment.XiaoXi_fragment1;
import bm.fuxing.ui.fragment.XiaoXi_fragment2;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the 消息 tab, recent contacts (XiaoXi_fragment1) and notifications (XiaoXi_fragment2) of doctor "4". */
public class XiaoXiJobTest extends JobTest {
    /**
     * Notifications newest first, each as title|time|content, the order the page shows them.
     */
    private static final List<String> NOTICES = Arrays.asList(
            "服务提醒|2017-02-26 08:30|李四的血糖记录已更新", "服务提醒|2017-02-25 08:00|张三今日需要上门检查",
            "系统通知|2017-02-20 08:00|欢迎使用,请及时完成今日事项");
    private MainActivity main;

    /** Signs in, taps the 消息 tab and waits until both pages have loaded. */
    private void openTab() throws Exception {
        signedInAs(DOCTOR, "2");
        main = open(MainActivity.class, null);
        main.findViewById(R.id.main_xiaoxi).performClick();
        waitFor(() -> rows(XiaoXi_fragment1.class).size() == 2 && rows(XiaoXi_fragment2.class).size() == 3);
    }

    private Fragment tab() {
        return main.getSupportFragmentManager().findFragmentByTag("xiaoxi");
    }

    private ListView list(Class<? extends Fragment> page) {
        for (Fragment f : tab().getChildFragmentManager().getFragments()) {
            // A page whose view is not made yet is skipped. rows then returns an empty list, and
            // waitFor keeps polling instead of failing.
            if (page.isInstance(f) && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.qinqin_listview);
            }
        }
        return null;
    }

    /** The rows as laid out, each as its texts joined by "|". */
    private List<String> rows(Class<? extends Fragment> page) {
        List<String> out = new ArrayList<>();
        ListView lv = list(page);
        if (lv == null) {
            return out;
        }
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 5000);
        // getChildCount counts only rows that were laid out, which is why the list is given a
        // 5000-pixel height.
        for (int i = 0; i < lv.getChildCount(); i++) {
            out.add(String.join("|", texts(lv.getChildAt(i))));
        }
        return out;
    }

    @Test
    public void recentContactsOpenTheChatWithTheOtherSide() throws Exception {
        openTab();
        assertEquals(Arrays.asList("李四|2017-02-26 09:00:00|血糖比上周低了", "张三|2017-02-25 14:16:40|好的,谢谢"),
                rows(XiaoXi_fragment1.class));
        ListView lv = list(XiaoXi_fragment1.class);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent chat = started(main, ChatActivity.class);
        assertEquals(Arrays.asList("李四", "u102", "hx_102", "102"), Arrays.asList(chat.getStringExtra("beneficiary_name"),
                chat.getStringExtra("username"), chat.getStringExtra("hx_name"), chat.getStringExtra("senduid")));

        // Signing in again as READER without reopening the screen shows that the doctor check runs
        // when the row is clicked. The click then gives a toast and starts nothing.
        signedInAs(READER, "4");
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertEquals("医生才能聊天", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void notificationsListTitleTimeAndContent() throws Exception {
        openTab();
        main.findViewById(R.id.xiaoxi_tongzhi).performClick();
        assertEquals("最近消息通知", ((TextView) main.findViewById(R.id.xiaoxi_lianxiren)).getText().toString());
        assertEquals(NOTICES, rows(XiaoXi_fragment2.class));
    }

    /** A push shows at the top, each row keeping its own text, and is still there once the app is idle. */
    @Test
    public void pushShowsOnTopAndStays() throws Exception {
        openTab();
        main.findViewById(R.id.xiaoxi_tongzhi).performClick();
        // Lays the list out once before the push, so the push has to update rows already shown.
        rows(XiaoXi_fragment2.class);
        push("明天上午九点开会");
        waitForCalls();
        ShadowLooper.idleMainLooper();
        // A pushed row has no title and no time, so its joined texts begin with "||".
        List<String> expected = new ArrayList<>(Arrays.asList("||明天上午九点开会"));
        expected.addAll(NOTICES);
        assertEquals(expected, rows(XiaoXi_fragment2.class));
    }

    /** The tab's view made again on the same fragment shows both pages loaded anew, and a push still reaches the list. */
    @Test
    public void tabMadeAgainShowsItsPages() throws Exception {
        openTab();
        push("明天上午九点开会");
        assertEquals("||明天上午九点开会", rows(XiaoXi_fragment2.class).get(0));
        // Detaching and reattaching the same fragment destroys and rebuilds its view. commitNow
        // applies each step before the next line runs.
        main.getSupportFragmentManager().beginTransaction().detach(tab()).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab()).commitNow();
        waitForCalls();
        ShadowLooper.idleMainLooper();
        assertEquals(2, rows(XiaoXi_fragment1.class).size());
        assertEquals(NOTICES, rows(XiaoXi_fragment2.class));
        push("下午三点交报告");
        assertEquals("||下午三点交报告", rows(XiaoXi_fragment2.class).get(0));
    }

    /**
     * Idling the main looper after sending lets the receiver run before push returns.
     */
    private static void push(String message) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, message));
        ShadowLooper.idleMainLooper();
    }
}
