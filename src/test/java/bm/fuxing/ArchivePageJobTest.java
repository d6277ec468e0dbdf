/*
 * Robolectric tests that walk the archive page and the screens it starts, clicking real views,
 * answering dialogs and feeding activity results back, while the JobTest base supplies sign-in,
 * server replies and waiting. Each test opens GuanLiActivity through archivePage, then follows an
 * archive, a plan or a service summary from writing to reading back. The helpers below find views
 * by id or by visible label and lay out RecyclerViews so their view holders exist. They also drive
 * the photo flow, in which the photos field numbers the generated JPEG files.
 */
package bm.fuxing;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import bm.fuxing.adapter.GuanLiAdapter;
import bm.fuxing.bean.FileBean;
import bm.fuxing.bean.HeathInfo;
import bm.fuxing.http.HttpUtils;
import bm.fuxing.ui.activity.GuanLiActivity;
import bm.fuxing.ui.activity.HealthyActivity;
import bm.fuxing.ui.activity.HealthyActivity_fugong;
import bm.fuxing.ui.activity.NewGuanLiActivity;
import bm.fuxing.ui.activity.NewGuanLiActivity_new;
import bm.fuxing.ui.activity.OutHosptionActivity;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.finalteam.galleryfinal.PhotoPickActivity;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 41-52: a beneficiary's archive page, its archives, health plan and service summary. */
public class ArchivePageJobTest extends JobTest {
    /**
     * Rows A to F of the archive screens, read in this order by rows(); each holds the value
     * fields NewGuanli_a and NewGuanli_b and the NewGuanli_check tick.
     */
    private static final int[] ROWS = {R.id.NewGuanli_A, R.id.NewGuanli_B, R.id.NewGuanli_C,
            R.id.NewGuanli_D, R.id.NewGuanli_E, R.id.NewGuanli_F};
    /**
     * Counts the JPEGs pickPhotos has written so each gets a new name (photo1.jpg, photo2.jpg and
     * so on); JUnit makes a new instance for every test, so it starts at 0 in each.
     */
    private int photos;

    @Test
    public void archiveListAndOneArchiveReadOnly() throws Exception {
        signedInAs(DOCTOR, "2");
        GuanLiActivity page = archivePage("61", "501", "11", "", "张三");
        RecyclerView list = (RecyclerView) page.findViewById(R.id.qinqin_listview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("张三", text(page, R.id.actionbar_title));
        // Row 0 carries the number 2 in a list of two: rows count down from the list size, as
        // numbers() shows in the refresh test.
        assertEquals(Arrays.asList("2", "随访日期:2017-02-25 14:12:36", "血压:不正常 血糖:不正常 体重:正常"), row(list, 0));
        // The page's ListView adapter, given no archives, has no rows.
        assertEquals(0, new GuanLiAdapter<HeathInfo>(page, null).getCount());

        // The row's click target starts the detail screen with SHOW set to 1, unlike the form
        // opened with 0 below.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_click).performClick();
        Intent show = started(page, NewGuanLiActivity.class);
        assertEquals(1, show.getIntExtra("SHOW", -1));
        NewGuanLiActivity detail = open(NewGuanLiActivity.class, show);
        waitFor(() -> text(detail, R.id.head).equals("随访日期:2017-02-25"));
        // Each row gives its low and high values, or one value when the high field is hidden, then
        // its tick: row A is 90 to 150 unticked, and row F shows no value and is ticked.
        assertEquals("90-150 no|70-100 ok|6.1 no|61 ok|97 no| ok|", rows(detail));
        assertEquals("头痛/血压偏高,已调整用药/一周后复查", text(detail, R.id.guanli_zhusu) + "/"
                + text(detail, R.id.guanli_jilu) + "/" + text(detail, R.id.guanli_xiaci));

        // The form of this screen (SHOW 0) takes photos through its add tile.
        NewGuanLiActivity form = open(NewGuanLiActivity.class, new Intent(page, NewGuanLiActivity.class).putExtra("SHOW", 0));
        pickPhotos(form, 1);
        // One picked photo plus the add tile makes two grid items.
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.recycleview)).getAdapter().getItemCount());

        // An archive without blood pressure and with a single pulse value.
        answerNextRequest("{\"status\":0,\"msg\":\"\",\"data\":{\"pulse\":\"72\",\"main_content\":\"复查\",\"visit_time\":\"2017-03-01\"}}");
        // Reopening with the same intent loads the same archive again, now answered with the reply
        // set above.
        NewGuanLiActivity other = open(NewGuanLiActivity.class, show);
        waitFor(() -> text(other, R.id.guanli_zhusu).equals("复查"));
        // With no blood pressure, both row A fields show empty around the dash, and row B shows
        // the single pulse 72 before an empty high value.
        assertTrue(rows(other).startsWith("- no|72- no|"));
        assertEquals("随访日期:2017-03-01", text(other, R.id.head));
    }

    /** In the start's graphics mode, where reading a photo file needs java.io opened to the test JVM. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addingAnArchiveWithAPhotoShowsItInTheList() throws Exception {
        signedInAs(DOCTOR, "2");
        GuanLiActivity page = archivePage("63", "503", "13", "", "王五");
        RecyclerView list = (RecyclerView) page.findViewById(R.id.qinqin_listview);
        page.findViewById(R.id.guanli_top_b).performClick();
        Intent add = started(page, NewGuanLiActivity_new.class);
        NewGuanLiActivity_new form = open(NewGuanLiActivity_new.class, add);
        // Row A is 85 to 130 ticked, row B is 70 to 90 unticked, and rows C to E take single
        // values; row F is left as it was and reads back unticked.
        fill(form, R.id.NewGuanli_A, "85", "130", true);
        fill(form, R.id.NewGuanli_B, "70", "90", false);
        fill(form, R.id.NewGuanli_C, "5.5", null, false);
        fill(form, R.id.NewGuanli_D, "62", null, true);
        fill(form, R.id.NewGuanli_E, "99", null, false);
        ((TextView) form.findViewById(R.id.zhusu)).setText("胸闷");
        ((TextView) form.findViewById(R.id.jilu)).setText("心率正常");
        ((TextView) form.findViewById(R.id.xiaci)).setText("一月后复查");
        pickPhotos(form, 1);
        saveAndConfirm(form, "档案保存后不能修改或删除,请确认!");
        waitForToast("保存成功");
        // The page reloads its list when given this code back, as the next step shows.
        assertEquals(3, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());

        shadowOf(page).receiveResult(add, 3, null);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Here the summary follows the ticks of rows A, C and D: A ticked gives 血压 正常, C unticked
        // gives 血糖 不正常, and D ticked gives 体重 正常.
        assertEquals("血压:正常 血糖:不正常 体重:正常", row(list, 0).get(2));
        // The saved visit time carries the day the test runs, so only the date prefix is compared.
        assertTrue(row(list, 0).get(1).startsWith("随访日期:" + today));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_click).performClick();
        NewGuanLiActivity detail = open(NewGuanLiActivity.class, started(page, NewGuanLiActivity.class));
        RecyclerView grid = (RecyclerView) detail.findViewById(R.id.recycleview);
        // The detail grid lists the one uploaded photo and no add tile.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("85-130 ok|70-90 no|5.5 no|62 ok|99 no| no|", rows(detail));
        assertEquals("胸闷", text(detail, R.id.guanli_zhusu));
    }

    @Test
    public void fourPhotosAtMostAndDeletingOneOfFourIsNoOverflow() throws Exception {
        signedInAs(DOCTOR, "2");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), NewGuanLiActivity_new.class);
        NewGuanLiActivity_new form = open(NewGuanLiActivity_new.class, add.putExtra("order_id", "505"));
        RecyclerView grid = (RecyclerView) form.findViewById(R.id.recycleview);
        pickPhotos(form, 4);
        // Four photos plus the add tile make five items.
        assertEquals(5, grid.getAdapter().getItemCount());
        // Cleared so that a four-photo limit toast, if shown, can only come from the delete below,
        // which leaves three photos and the tile.
        ShadowToast.reset();
        tile(grid, 0).findViewById(R.id.item_picture_delete).performClick();
        assertEquals(4, grid.getAdapter().getItemCount());
        assertNotEquals("只能上传四张图片", ShadowToast.getTextOfLatestToast());

        // One more photo brings the grid back to four photos, the limit checked next.
        pickPhotos(form, 1);
        fourPhotosTakeNoMore(form);

        // The first save gets a network failure: the form stays open with its photos and can be
        // saved again with the same contents.
        failNextRequest();
        saveAndConfirm(form, "档案保存后不能修改或删除,请确认!");
        waitForToast("联网失败");
        assertFalse(form.isFinishing());
        assertEquals("the add tile stays", 5, grid.getAdapter().getItemCount());
        saveAndConfirm(form, "档案保存后不能修改或删除,请确认!");
        waitForToast("保存成功");
    }

    /** With four photos listed neither the album nor the camera opens. */
    private static void fourPhotosTakeNoMore(FragmentActivity screen) {
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycleview);
        // Five items means four photos plus the add tile; both ActionSheet entries must then give
        // the limit toast and start no activity, and the grid must not change.
        assertEquals(5, grid.getAdapter().getItemCount());
        choose(screen, "打开相册");
        choose(screen, "拍照");
        assertEquals("只能上传四张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertEquals(5, grid.getAdapter().getItemCount());
    }

    /** On a screen tall enough that no row scrolls away (and is bound again) when more load. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void refreshAfterAChildScreenClosesShowsPageOneAgain() throws Exception {
        // The anonymous callbacks need an effectively final counter they can change; waitFor below
        // blocks until ten replies have been counted.
        AtomicInteger saved = new AtomicInteger();
        for (int i = 0; i < 10; i++) {
            // Ten archives for order 502 with visit times 2017-03-10 to 2017-03-19, one more than
            // the first load shows, as loading more gives 11 below.
            HttpUtils.AddArchive("0", "0", "0", "0", "0", "0", "80", "120", "60", "80", "5", "60", "98",
                    "2017-03-" + (10 + i) + " 09:00:00", "", "", "", "502", new ArrayList<FileBean>(),
                    new StringCallback() {
                        public void onError(Request request, Exception e) {
                        }

                        public void onResponse(String response) {
                            saved.incrementAndGet();
                        }
                    });
        }
        waitFor(() -> saved.get() == 10);
        signedInAs(DOCTOR, "2");
        GuanLiActivity page = archivePage("62", "502", "12", "", "李四");
        RecyclerView list = (RecyclerView) page.findViewById(R.id.qinqin_listview);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList("10", "9", "8", "7", "6", "5", "4", "3", "2", "1"), numbers(list));
        ((BGARefreshLayout) page.findViewById(R.id.bga_refresh)).beginLoadingMore();
        // Loading more adds the eleventh archive, and the count-down numbering shifts every
        // existing row up by one.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("every row renumbered from the new size",
                Arrays.asList("11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1"), numbers(list));

        page.findViewById(R.id.guanli_top_b).performClick();
        // Returning from the add screen with code 3 reloads from page one, so the list drops back
        // to ten rows.
        shadowOf(page).receiveResult(started(page, NewGuanLiActivity_new.class), 3, null);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void creatingAPlanShowsTheArchiveButtonsAndReadsBack() throws Exception {
        signedInAs(DOCTOR, "2");
        // An empty plan_id makes the page report that no plan exists and hide both the add-archive
        // and summary buttons.
        GuanLiActivity page = archivePage("68", "508", "", "", "吴十");
        assertEquals("还没有为该用户制定健康管理计划，请尽快制定", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.guanli_top_b).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.guanli_fuwuxiaojie).getVisibility());
        page.findViewById(R.id.guanli_top_a).performClick();
        Intent plan = started(page, HealthyActivity.class);
        HealthyActivity edit = open(HealthyActivity.class, plan);
        // Indices are 0-based rows of each picker: 2 reads back below as 每周三, 14 as 每月15号, 0 as
        // 每周一 and 1 as 2次.
        pick(edit, R.id.shangmen_jiancha, 2);
        pick(edit, R.id.phone_visit, 14);
        pick(edit, R.id.phone_report, 0);
        pick(edit, R.id.tijian, 1);
        ((TextView) edit.findViewById(R.id.input)).setText("甲亢复查");
        ((TextView) edit.findViewById(R.id.zhuyishixiang)).setText("少食海产品");
        edit.findViewById(R.id.save).performClick();
        waitForToast("保存成功");
        assertEquals(2, shadowOf(edit).getResultCode());
        Intent result = shadowOf(edit).getResultIntent();

        // Result code 2 with the plan screen's result intent turns the hidden buttons back on.
        shadowOf(page).receiveResult(plan, 2, result);
        assertEquals(View.VISIBLE, page.findViewById(R.id.guanli_top_b).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.guanli_fuwuxiaojie).getVisibility());
        page.findViewById(R.id.guanli_top_a).performClick();
        HealthyActivity again = open(HealthyActivity.class, started(page, HealthyActivity.class));
        waitFor(() -> text(again, R.id.input).equals("甲亢复查"));
        assertEquals("每周三 每月15号 每周一 2次 少食海产品", text(again, R.id.shangmen_jiancha_shijian) + " "
                + text(again, R.id.month_year) + " " + text(again, R.id.week_once) + " "
                + text(again, R.id.tijian_shijian) + " " + text(again, R.id.zhuyishixiang));
    }

    @Test
    public void editingAPlanAddsAndRemovesPhotos() throws Exception {
        signedInAs(DOCTOR, "2");
        HealthyActivity edit = planScreen("65", "505", "15");
        pickPhotos(edit, 2);
        ((TextView) edit.findViewById(R.id.input)).setText("咳嗽减轻");
        // The photo upload answers with nothing: the loading dialog closes and saving can be tried again.
        answerNextRequest("");
        edit.findViewById(R.id.save).performClick();
        // Waits for the pending request, then runs the main looper so that work posted on the
        // reply, such as closing the loading dialog, happens before the check.
        waitForCalls();
        ShadowLooper.idleMainLooper();
        assertFalse("loading dialog left up", ShadowDialog.getLatestDialog().isShowing());
        edit.findViewById(R.id.save).performClick();
        waitForToast("保存成功");
        assertEquals(3, shadowOf(edit).getResultCode());

        HealthyActivity again = planScreen("65", "505", "15");
        RecyclerView grid = (RecyclerView) again.findViewById(R.id.recycleview);
        // Two saved photos plus the add tile.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("咳嗽减轻", text(again, R.id.input));
        tile(grid, 0).findViewById(R.id.item_picture_delete).performClick();
        // Cleared so the earlier 保存成功 cannot satisfy the wait; only a toast from this save can.
        ShadowToast.reset();
        again.findViewById(R.id.save).performClick();
        waitForToast("保存成功");
        assertEquals(3, shadowOf(again).getResultCode());
        // Lets the save's requests finish before the plan is opened a third time.
        waitForCalls();

        HealthyActivity last = planScreen("65", "505", "15");
        RecyclerView grid2 = (RecyclerView) last.findViewById(R.id.recycleview);
        waitFor(() -> text(last, R.id.input).equals("咳嗽减轻"));
        assertEquals("one photo and the add tile", 2, grid2.getAdapter().getItemCount());
    }

    @Test
    public void planIsReadOnlyOnceTheServiceEndedAndForReaders() throws Exception {
        signedInAs(DOCTOR, "2");
        // A non-empty summer_id, here 5, marks the service as ended, so the plan opens with a
        // toast and its editing controls off.
        GuanLiActivity ended = archivePage("67", "507", "17", "5", "周九");
        ended.findViewById(R.id.guanli_top_a).performClick();
        HealthyActivity plan = open(HealthyActivity.class, started(ended, HealthyActivity.class));
        assertEquals("服务已结束,无法修改", ShadowToast.getTextOfLatestToast());
        waitFor(() -> text(plan, R.id.input).equals("心悸"));
        assertEquals(View.GONE, plan.findViewById(R.id.save).getVisibility());
        assertFalse(plan.findViewById(R.id.input).isEnabled());
        assertEquals("no add tile", 0, ((RecyclerView) plan.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        // Tapping the visit-day field must open no picker, so the latest dialog stays the one
        // shown before the tap.
        Dialog before = ShadowDialog.getLatestDialog();
        plan.findViewById(R.id.shangmen_jiancha).performClick();
        assertSame("no picker", before, ShadowDialog.getLatestDialog());

        // A reader is sent to HealthyActivity_fugong instead, which shows the plan disabled and
        // sets result code 3 without any save.
        signedInAs(READER, "4");
        GuanLiActivity reader = archivePage("76", "516", "20", "", "韩八");
        reader.findViewById(R.id.guanli_top_a).performClick();
        HealthyActivity_fugong view = open(HealthyActivity_fugong.class, started(reader, HealthyActivity_fugong.class));
        waitFor(() -> text(view, R.id.input).equals("活动后气喘"));
        assertEquals("1次 注意保暖", text(view, R.id.tijian_shijian) + " " + text(view, R.id.zhuyishixiang));
        assertTrue(text(view, R.id.shangmen_jiancha_shijian).startsWith("星期"));
        assertFalse(view.findViewById(R.id.zhuyishixiang).isEnabled());
        assertEquals(3, shadowOf(view).getResultCode());

        // A plan without its weekdays shows them empty.
        reader.findViewById(R.id.guanli_top_a).performClick();
        Intent again = started(reader, HealthyActivity_fugong.class);
        answerNextRequest("{\"status\":0,\"msg\":\"\",\"data\":[{\"main_info\":\"头晕\",\"attachment\":[]}]}");
        HealthyActivity_fugong bare = open(HealthyActivity_fugong.class, again);
        waitFor(() -> text(bare, R.id.input).equals("头晕"));
        assertEquals("", text(bare, R.id.shangmen_jiancha_shijian) + text(bare, R.id.week_once));
    }

    @Test
    public void writingTheServiceSummaryEndsTheServiceThenItReadsBack() throws Exception {
        signedInAs(DOCTOR, "2");
        GuanLiActivity page = archivePage("64", "504", "14", "", "赵六");
        TextView button = (TextView) page.findViewById(R.id.guanli_fuwuxiaojie);
        // While the summary is unwritten the button reads 服务小结, and confirming the warning dialog
        // opens the writing screen.
        assertEquals("服务小结", button.getText().toString());
        button.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("录入服务小结之后本服务将结束", ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
        confirm.findViewById(R.id.dialog_confirm).performClick();
        Intent write = started(page, OutHosptionActivity.class);
        OutHosptionActivity summary = open(OutHosptionActivity.class, write);
        ((TextView) summary.findViewById(R.id.chuyuan_zhusu)).setText("行动改善,服务结束");
        ((TextView) summary.findViewById(R.id.chuyuan_jilu)).setText("继续康复训练");
        pickPhotos(summary, 4);
        fourPhotosTakeNoMore(summary);
        summary.findViewById(R.id.chuyuan_button).performClick();
        waitForToast("保存成功");
        assertEquals(5, shadowOf(summary).getResultCode());

        // Code 5 with the summary's result intent switches the page to the ended state: the button
        // becomes 查看服务小结, and adding an archive only shows a toast.
        shadowOf(page).receiveResult(write, 5, shadowOf(summary).getResultIntent());
        assertEquals("查看服务小结", button.getText().toString());
        page.findViewById(R.id.guanli_top_b).performClick();
        assertEquals("服务已结束无法添加", ShadowToast.getTextOfLatestToast());
        button.performClick();
        // Opened again, the summary screen is read-only: its fields are disabled, the save button
        // is gone, and the grid holds the four photos without an add tile.
        OutHosptionActivity view = open(OutHosptionActivity.class, started(page, OutHosptionActivity.class));
        waitFor(() -> text(view, R.id.chuyuan_zhusu).equals("行动改善,服务结束"));
        assertEquals("继续康复训练", text(view, R.id.chuyuan_jilu));
        assertFalse(view.findViewById(R.id.chuyuan_zhusu).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.chuyuan_button).getVisibility());
        assertEquals("the photos, no add tile", 4, ((RecyclerView) view.findViewById(R.id.recycleview)).getAdapter().getItemCount());
    }

    /** The archive page opened as QinQinContent1_Fragment opens it for a seed beneficiary row. */
    private static GuanLiActivity archivePage(String beneficiary, String order, String plan, String summary, String name) {
        // An empty plan_id means no plan and an empty summer_id means the service has not ended,
        // as the tests above show.
        return open(GuanLiActivity.class, new Intent(RuntimeEnvironment.getApplication(), GuanLiActivity.class)
                .putExtra("userid", beneficiary).putExtra("order_id", order).putExtra("plan_id", plan)
                .putExtra("summer_id", summary).putExtra("person_name", name));
    }

    private HealthyActivity planScreen(String beneficiary, String order, String plan) throws Exception {
        GuanLiActivity page = archivePage(beneficiary, order, plan, "", "");
        page.findViewById(R.id.guanli_top_a).performClick();
        HealthyActivity edit = open(HealthyActivity.class, started(page, HealthyActivity.class));
        // Returns only once the plan text has loaded, so it suits only plans saved with a
        // non-empty main text.
        waitFor(() -> text(edit, R.id.input).length() > 0);
        return edit;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> row(RecyclerView list, int i) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its visible
        // positions; without this, findViewHolderForAdapterPosition can return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return texts(list.findViewHolderForAdapterPosition(i).itemView);
    }

    /** The numbers of the rows as the window laid them out. */
    private static List<String> numbers(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads the first text of each attached child in layout order, so rows outside the
            // laid-out window are not included.
            out.add(texts(list.getChildAt(i)).get(0));
        }
        return out;
    }

    private static View tile(RecyclerView grid, int i) {
        // Uses the same layout pass as row(), so the tile's view holder exists.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Rows A-F of an archive: the shown values ("a-b" or "a") and ok/no for each tick. */
    private static String rows(Activity a) {
        StringBuilder sb = new StringBuilder();
        for (int id : ROWS) {
            View row = a.findViewById(id);
            // For a row with 90 and 150 both visible and the tick off, this appends 90, -150 and "
            // no|"; a hidden field adds nothing.
            TextView x = (TextView) row.findViewById(R.id.NewGuanli_a), y = (TextView) row.findViewById(R.id.NewGuanli_b);
            sb.append(x.getVisibility() == View.VISIBLE ? x.getText() : "");
            sb.append(y.getVisibility() == View.VISIBLE ? "-" + y.getText() : "");
            sb.append(((CheckBox) row.findViewById(R.id.NewGuanli_check)).isChecked() ? " ok|" : " no|");
        }
        return sb.toString();
    }

    private static void fill(Activity a, int rowId, String low, String high, boolean normal) {
        View row = a.findViewById(rowId);
        ((TextView) row.findViewById(R.id.NewGuanli_a)).setText(low);
        // Single-value rows pass null, so the second field keeps its text.
        if (high != null) {
            ((TextView) row.findViewById(R.id.NewGuanli_b)).setText(high);
        }
        ((CheckBox) row.findViewById(R.id.NewGuanli_check)).setChecked(normal);
    }

    private static void saveAndConfirm(Activity form, String message) {
        form.findViewById(R.id.NewGuanli_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking the message first makes the test fail if some other dialog is the latest one.
        assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm).performClick();
    }

    /** Chooses row index in the picker that tapping the given view opens. */
    private static void pick(Activity a, int viewId, int index) {
        a.findViewById(viewId).performClick();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Sets every NumberPicker among the dialog's views; the options picker has one, and
        // confirming reports its value as the chosen index.
        for (View v : all(root)) {
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(index);
            }
        }
        tap(root, "确定");
    }

    /** Taps the add tile, chooses 打开相册 and answers the system picker with n small JPEGs. */
    private void pickPhotos(FragmentActivity screen, int n) throws Exception {
        choose(screen, "打开相册");
        // The add tile's 打开相册 starts PhotoPickActivity, which in turn starts the system picker
        // whose result is faked below.
        PhotoPickActivity picker = open(PhotoPickActivity.class, started(screen, PhotoPickActivity.class));
        Intent system = shadowOf(picker).getNextStartedActivity();
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + (++photos) + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A 16 by 16 bitmap saved as JPEG at quality 90 gives a real, decodable file.
                Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            if (clip == null) {
                // The first file creates the ClipData with an empty label and later files are
                // added as further items, so the result carries n URIs.
                clip = ClipData.newRawUri("", Uri.fromFile(file));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(file)));
            }
        }
        Intent chosen = new Intent();
        chosen.setClipData(clip);
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, chosen);
        // Runs the work the screens posted while handling the result, so the grid shows the photos
        // before the method returns.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the add tile and chooses the given entry of its ActionSheet. */
    private static void choose(FragmentActivity screen, String entry) {
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycleview);
        // The add tile is the grid's last adapter position.
        tile(grid, grid.getAdapter().getItemCount() - 1).performClick();
        // Idled so that the ActionSheet dialog is showing before its entry is looked up.
        ShadowLooper.idleMainLooper();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        ShadowLooper.idleMainLooper();
    }

    private static void tap(View root, String label) {
        for (View v : all(root)) {
            // Taps the first TextView, in depth-first order, whose text equals the label exactly;
            // if none is found, an AssertionError naming the label is thrown.
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }


    private static List<View> all(View root) {
        // Adds the root first, then each child's subtree in child order, giving the depth-first
        // order that tap and pick search.
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
