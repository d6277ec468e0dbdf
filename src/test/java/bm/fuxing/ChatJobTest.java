/*
 * Drives the chat screen end to end: each test signs in as the doctor, taps 交流 on a row of the 亲亲
 * paid list through chatWith, and lands in ChatActivity. From there it sends text or a picture and
 * opens HistoryActivity from the chat's history button to check the stored rows. Replies come back
 * on okhttp threads, so steps wait with waitForCalls or waitFor before asserting. The row and
 * layout helpers measure and lay out lists at a fixed 1080x1920 size, because without a window
 * neither ListView nor RecyclerView creates child views on its own.
 */
package bm.fuxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import bm.fuxing.ui.activity.BigImageActivity;
import bm.fuxing.ui.activity.ChatActivity;
import bm.fuxing.ui.activity.HistoryActivity;
import bm.fuxing.ui.activity.MainActivity;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.finalteam.galleryfinal.PhotoPickActivity;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatJobTest extends JobTest {

    @Test
    public void chatTextAndPictureThenReadThemInTheHistory() throws Exception {
        // Row 0 of the paid list is 张三; chatWith also asserts that the chat title matches that
        // name.
        ChatActivity chat = chatWith(0, "张三");
        ((TextView) chat.findViewById(R.id.chat_edittext)).setText("明天上午九点到");
        chat.findViewById(R.id.chat_send).performClick();
        // The text's request is answered before the picture is picked, and the later asserts
        // expect the text at position 0 and the picture at position 1.
        waitForCalls();
        chat.findViewById(R.id.chat_picture).performClick();
        // The picker's intent is taken from the application's queue of started activities, not
        // from the chat's own queue.
        Intent pickIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoPickActivity.class.getName(), pickIntent.getComponent().getClassName());
        PhotoPickActivity pick = open(PhotoPickActivity.class, pickIntent);
        // The picker starts its own activity for result; that request is answered with RESULT_OK
        // and a file Uri to the 8x8 JPEG from jpeg(), as a real gallery pick would.
        shadowOf(pick).receiveResult(shadowOf(pick).peekNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
        waitForCalls();
        ListView conversation = (ListView) chat.findViewById(R.id.chat_listview);
        // Without this forced layout the ListView has no child views, and getChildCount would be
        // 0.
        layout(conversation);
        assertEquals(2, conversation.getChildCount());
        assertTrue(texts(conversation.getChildAt(0)).contains("明天上午九点到"));
        assertEquals(View.VISIBLE, conversation.getChildAt(1).findViewById(R.id.chat_item_image).getVisibility());
        // After a send the input box is left empty.
        assertEquals("", ((TextView) chat.findViewById(R.id.chat_edittext)).getText().toString());

        // Newest first: the picture, the text, then the seed's three rows.
        RecyclerView rows = history(chat, 5);
        // Rows this doctor sent use the "to" layout, and a picture row also shows the image view.
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.rl_item_chat_to).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.tv_item_chat_to_image).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.rl_item_chat_to).getVisibility());
        assertEquals("明天上午九点到", ((TextView) row(rows, 1).findViewById(R.id.tv_item_chat_to_msg)).getText().toString());

        row(rows, 0).findViewById(R.id.tv_item_chat_to_image).performClick();
        Intent big = started((Activity) rows.getContext(), BigImageActivity.class);
        // The history holds a server address for the picture, not the local file that was picked.
        assertTrue(big.getStringExtra("photoPath").startsWith("http"));
        BigImageActivity image = open(BigImageActivity.class, big);
        ImageView photo = (ImageView) image.findViewById(R.id.big_image);
        // The big image is loaded asynchronously, so the test waits until a drawable is set.
        waitFor(() -> photo.getDrawable() != null);
        photo.performClick();
        // A tap on the big image closes its screen.
        assertTrue(image.isFinishing());
    }

    @Test
    public void emptyTextSendsNothingAndTheHistoryEndsAtItsLastPage() throws Exception {
        ChatActivity chat = chatWith(1, "李四");
        ((TextView) chat.findViewById(R.id.chat_edittext)).setText("   ");
        chat.findViewById(R.id.chat_send).performClick();
        waitForCalls();
        assertEquals(0, ((ListView) chat.findViewById(R.id.chat_listview)).getAdapter().getCount());

        // 李四 has one seed row, a message received from him, so it uses the "from" layout.
        RecyclerView rows = history(chat, 1);
        assertEquals("血糖比上周低了", ((TextView) row(rows, 0).findViewById(R.id.tv_item_chat_from_msg)).getText().toString());
        ((BGARefreshLayout) ((Activity) rows.getContext()).findViewById(R.id.bga_refresh)).beginLoadingMore();
        // The history already holds its only page, so a load-more shows the no-more-data toast and
        // adds no rows.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void historyWithoutRecordsSaysNoData() throws Exception {
        // 王五 has no records at all; the history toasts and stays empty.
        HistoryActivity history = open(HistoryActivity.class, history(chatWith(2, "王五")));
        waitForToast("暂无数据");
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.lv_chat_content)).getAdapter().getItemCount());
    }

    /** A failed load-more is asked for again, and a reply that comes after the history closed changes nothing. */
    @Test
    public void historyAfterAFailedLoadMoreAndAfterClosing() throws Exception {
        ChatActivity chat = chatWith(0, "张三");
        // 8 sends + 3 seed rows = 11 records, one more than the first history page of 10, so a
        // load-more is needed to reach the last one.
        for (int i = 1; i <= 8; i++) {
            ((TextView) chat.findViewById(R.id.chat_edittext)).setText("第" + i + "条");
            chat.findViewById(R.id.chat_send).performClick();
            waitForCalls();
        }
        RecyclerView rows = history(chat, 10);
        BGARefreshLayout refresh = (BGARefreshLayout) ((Activity) rows.getContext()).findViewById(R.id.bga_refresh);
        // The first load-more's request throws as if the connection were lost; once its loading
        // state ends, a second load-more asks again and the count passes 10.
        failNextRequest();
        refresh.beginLoadingMore();
        waitFor(() -> !refresh.isLoadingMore());
        refresh.beginLoadingMore();
        waitFor(() -> rows.getAdapter().getItemCount() > 10);

        // A separate controller is used so this HistoryActivity can be torn down while its refresh
        // request is still in flight.
        ActivityController<HistoryActivity> closed = Robolectric.buildActivity(HistoryActivity.class, history(chat)).setup();
        ((BGARefreshLayout) closed.get().findViewById(R.id.bga_refresh)).beginRefreshing();
        // The activity is destroyed before the reply arrives; the reply is then let through and
        // the main looper run, and the test only needs this to finish without throwing.
        closed.pause().stop().destroy();
        waitForCalls();
        ShadowLooper.idleMainLooper();
    }

    /** Signed in as the doctor, taps 交流 in the given row of the 亲亲 paid list and opens the chat. */
    private ChatActivity chatWith(int position, String name) throws Exception {
        // Group "2" is the group that may chat; other groups get a toast instead of the chat
        // screen.
        signedInAs(DOCTOR, "2");
        MainActivity main = open(MainActivity.class, null);
        ((RadioGroup) main.findViewById(R.id.main_radiogroup)).check(R.id.main_qinqin);
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager()
                .findFragmentByTag("qinQinContent1_fragment").getView().findViewById(R.id.qinqin_listview);
        // The list loads from the server, so the test waits until the requested position exists.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        row(list, position).findViewById(R.id.qinqin_jiaoliu).performClick();
        // started fails the test unless the next activity the main screen launched is
        // ChatActivity.
        ChatActivity chat = open(ChatActivity.class, started(main, ChatActivity.class));
        assertEquals(name, ((TextView) chat.findViewById(R.id.tv_head_title)).getText().toString());
        return chat;
    }

    /**
     * Each call clicks the history button again and takes the next started intent, so a call must
     * never reuse an intent from an earlier click.
     */
    private static Intent history(ChatActivity chat) {
        chat.findViewById(R.id.chat_history).performClick();
        return started(chat, HistoryActivity.class);
    }

    /** Opens the history from the chat's 历史 button and waits for its rows. */
    private static RecyclerView history(ChatActivity chat, int count) throws Exception {
        HistoryActivity history = open(HistoryActivity.class, history(chat));
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.lv_chat_content);
        // The count must match exactly; more or fewer rows make waitFor fail after its 10-second
        // limit.
        waitFor(() -> rows.getAdapter().getItemCount() == count);
        return rows;
    }

    private static View row(RecyclerView list, int position) {
        layout(list);
        // Only positions laid out within the 1920-pixel height have a holder; a position off the
        // screen returns null and this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(View view) {
        // EXACTLY specs force a 1080x1920 size whatever the view's layout parameters ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static File jpeg() throws Exception {
        // A fixed name in the cache directory, so every call overwrites the same file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 blank bitmap compressed at quality 90 gives a small valid JPEG for the pick
            // result.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
