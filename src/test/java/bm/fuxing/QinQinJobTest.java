/*
 * Tests the 亲亲 tab's paid and free lists, each living in a fragment found by tag. openTab must run
 * first, since it sets main, which every helper reads. The names helper lays a list out 20000
 * pixels tall so all rows, including a second page, become child views. The click helper lays the
 * list out first so the holder it needs exists. The loadMore helper waits until any earlier
 * load-more has ended before starting another, and showFree switches tabs and runs the fragment
 * change on the main looper.
 */
package bm.fuxing;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import bm.fuxing.ui.activity.ChatActivity;
import bm.fuxing.ui.activity.GuanLiActivity;
import bm.fuxing.ui.activity.MainActivity;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the 亲亲 tab, its 收费 (QinQinContent1_Fragment) and 免费 (QinQinContent2_Fragment) lists of doctor "4". */
public class QinQinJobTest extends JobTest {
    /**
     * Fragment tags used to find each list's RecyclerView and refresh layout.
     */
    private static final String PAID = "qinQinContent1_fragment", FREE = "qinQinContent2_fragment";
    /**
     * Ten rows per page: page 2 of the paid list adds only 陈三, and page 2 of the free list adds
     * only 孔七.
     */
    private static final List<String> PAID_PAGE_1 =
            Arrays.asList("张三", "李四", "王五", "赵六", "钱七", "孙八", "周九", "吴十", "郑一", "冯二");
    private static final List<String> FREE_PAGE_1 =
            Arrays.asList("褚四", "卫五", "杨九", "朱十", "秦一", "尤二", "许三", "何四", "吕五", "施六");
    /**
     * Set by openTab; the helpers below fail if it has not run.
     */
    private MainActivity main;

    /** Signs in, taps the 亲亲 tab and waits until both lists have their first page. */
    private void openTab() throws Exception {
        signedInAs(DOCTOR, "2");
        main = open(MainActivity.class, null);
        main.findViewById(R.id.main_qinqin).performClick();
        // Both fragments load their first page when the tab opens, including the free one that is
        // still hidden.
        waitFor(() -> names(PAID).size() == 10 && names(FREE).size() == 10);
    }

    private RecyclerView list(String tag) {
        return (RecyclerView) main.getSupportFragmentManager().findFragmentByTag(tag).getView()
                .findViewById(R.id.qinqin_listview);
    }

    /** The names of the rows as laid out. */
    private List<String> names(String tag) {
        RecyclerView rv = list(tag);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        // Child views, not adapter items, are read here, which relies on the 20000-pixel layout
        // having bound every row.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.qinqin_name)).getText().toString());
        }
        return out;
    }

    private void click(String tag, int row, int id) {
        // Called only for its layout, so the holder at row exists before it is looked up.
        names(tag);
        list(tag).findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    private BGARefreshLayout refresh(String tag) {
        return (BGARefreshLayout) main.getSupportFragmentManager().findFragmentByTag(tag).getView()
                .findViewById(R.id.bga_refresh);
    }

    /** The load-more gesture's end: the list's refresh layout asks its fragment for the next page. */
    private void loadMore(String tag) throws Exception {
        // Waiting first keeps a new load-more from being started while the previous one is still
        // loading.
        waitFor(() -> !refresh(tag).isLoadingMore());
        refresh(tag).beginLoadingMore();
    }

    private void showFree() {
        main.findViewById(R.id.qinqin_mianfei).performClick();
        // The tab switch is a fragment transaction that takes effect only once the main looper
        // runs.
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(PAID).isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(FREE).isVisible());
    }

    @Test
    public void paidListPagesToTheEndAndFreeListShowsOnItsTab() throws Exception {
        openTab();
        assertEquals(PAID_PAGE_1, names(PAID));
        loadMore(PAID);
        waitFor(() -> names(PAID).size() == 11);
        assertEquals("陈三", names(PAID).get(10));
        loadMore(PAID);
        waitForToast("没有更多数据了");
        // The second load-more finds no third page: it toasts, and the list stays at 11 rows.
        assertEquals(11, names(PAID).size());

        // Pulled down, then the 免费 tab is shown before the reply: the loading dialog still closes.
        refresh(PAID).beginRefreshing();
        // A pull-down raises the loading dialog before its request is sent.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        showFree();
        waitForCalls();
        ShadowLooper.idleMainLooper();
        assertFalse("loading dialog left up", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(FREE_PAGE_1, names(FREE));
    }

    @Test
    public void searchReplacesTheListOnShow() throws Exception {
        openTab();
        EditText box = (EditText) main.findViewById(R.id.qinqin_edittext);
        // Whitespace-only search text is refused with a toast.
        box.setText("  ");
        main.findViewById(R.id.qinqin_sousuo).performClick();
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());

        box.setText("张");
        // The keyboard's send action starts the same search as the search button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> names(PAID).equals(Collections.singletonList("张三")));

        showFree();
        box.setText("卫");
        main.findViewById(R.id.qinqin_sousuo).performClick();
        waitFor(() -> names(FREE).equals(Collections.singletonList("卫五")));
        // Searching on the free tab leaves the paid list's earlier result in place.
        assertEquals(Collections.singletonList("张三"), names(PAID));
    }

    @Test
    public void onlyDoctorsChatAndTianmuOpensTheArchivePage() throws Exception {
        openTab();
        click(PAID, 0, R.id.qinqin_jiaoliu);
        Intent chat = started(main, ChatActivity.class);
        // The chat extras come from the row's data; senduid is that person's id.
        assertEquals(Arrays.asList("张三", "u101", "hx_101", "101"), Arrays.asList(chat.getStringExtra("beneficiary_name"),
                chat.getStringExtra("username"), chat.getStringExtra("hx_name"), chat.getStringExtra("senduid")));
        click(PAID, 0, R.id.tianmu);
        Intent archive = started(main, GuanLiActivity.class);
        assertEquals(Arrays.asList("张三", "61", "501", "11", ""), Arrays.asList(archive.getStringExtra("person_name"),
                archive.getStringExtra("userid"), archive.getStringExtra("order_id"), archive.getStringExtra("plan_id"),
                archive.getStringExtra("summer_id")));

        showFree();
        click(FREE, 0, R.id.qinqin_jiaoliu);
        assertEquals("112", started(main, ChatActivity.class).getStringExtra("senduid"));
        click(FREE, 1, R.id.tianmu);
        assertEquals("73", started(main, GuanLiActivity.class).getStringExtra("userid"));

        // The preferences are switched to the reader in group "4" without reopening the tab, and
        // the next taps are refused.
        signedInAs(READER, "4");
        click(FREE, 0, R.id.qinqin_jiaoliu);
        assertEquals("医生才能聊天", ShadowToast.getTextOfLatestToast());
        click(PAID, 0, R.id.qinqin_jiaoliu);
        assertEquals("医生才能聊天", ShadowToast.getTextOfLatestToast());
        // Neither refused tap started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void freeListReloadsFromPageOneWhenAnArchivePageCloses() throws Exception {
        openTab();
        showFree();
        loadMore(FREE);
        waitFor(() -> names(FREE).size() == 11);
        assertEquals("孔七", names(FREE).get(10));
        // A refresh reloads page 1, which drops the row that page 2 had added.
        refresh(FREE).beginRefreshing();
        waitFor(() -> names(FREE).equals(FREE_PAGE_1));
        // The refresh started again from page 1, so loading more brings page 2 again.
        loadMore(FREE);
        waitFor(() -> names(FREE).size() == 11);

        click(FREE, 10, R.id.tianmu);
        // The archive screen is opened, and its back button is tapped to close it.
        GuanLiActivity archive = open(GuanLiActivity.class, started(main, GuanLiActivity.class));
        archive.findViewById(R.id.action_imageview).performClick();
        // Closing the archive reloads the free list from page 1, back to 10 rows.
        waitFor(() -> names(FREE).size() == 10);
        // A further second of main-looper time must not bring back a second page.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(FREE_PAGE_1, names(FREE));
    }

    /** A load-more that fails leaves its page to the next load-more. */
    @Test
    public void failedLoadMoreIsAskedForAgain() throws Exception {
        openTab();
        showFree();
        // The first load-more's request fails; the second load-more waits for it to end and then
        // fetches page 2, adding 孔七.
        failNextRequest();
        loadMore(FREE);
        loadMore(FREE);
        waitFor(() -> names(FREE).size() == 11);
        assertEquals("孔七", names(FREE).get(10));
    }
}
