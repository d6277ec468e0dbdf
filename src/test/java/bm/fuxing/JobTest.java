package bm.fuxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import bm.fuxing.constant.Constants;
import bm.fuxing.utils.SharePreferenceUtil;
import standin.server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in server on loopback, fresh from its seed for each class. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /** Seed accounts: group 2 (may chat, edits plans), group 4 (reads only). */
    protected static final String DOCTOR = "4", READER = "6";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(URI.create(Constants.ADRESS).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signed in as the given seed staff member, as LogActivity leaves the preferences. */
    protected void signedInAs(String userId, String group) {
        Context c = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.put(c, Constants.USER_ID, userId);
        SharePreferenceUtil.put(c, Constants.USER_GROUP_ID, group);
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Steps the main looper (and its clock) until the condition holds; replies arrive from okhttp's threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Waits until every request sent so far has been answered, also those whose replies nothing waits for. */
    protected static void waitForCalls() throws Exception {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().getDispatcher();
        waitFor(() -> calls.getRunningCallCount() == 0 && calls.getQueuedCallCount() == 0);
    }

    /** Makes the next request fail as a lost connection does. */
    protected static void failNextRequest() {
        answerNextRequest(null);
    }

    /** The next request gets this body as its reply, or fails when it is null. */
    protected static void answerNextRequest(String body) {
        List<Interceptor> chain = OkHttpUtils.getInstance().getOkHttpClient().interceptors();
        chain.add(new Interceptor() {
            @Override
            public Response intercept(Chain call) throws IOException {
                chain.remove(this);
                if (body == null) {
                    throw new IOException("联网失败");
                }
                return new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1).code(200)
                        .body(ResponseBody.create(MediaType.parse("text/html"), body)).build();
            }
        });
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the given one started, checked against the expected class. */
    protected static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " but got " + next);
        }
        return next;
    }

    /** Texts of the visible TextViews under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    @Before
    public void clearToasts() {
        ShadowToast.reset();
    }
}
