/*
 * Tests the launch path through WelComeActivity. With fresh preferences, a four-page guide leads
 * to LogActivity. With saved ISFIRST, PHONE and password values, the screen signs in by itself and
 * moves to MainActivity, or to LogActivity when the sign-in reply is not JSON.
 */
package bm.fuxing;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import bm.fuxing.constant.Constants;
import bm.fuxing.ui.activity.LogActivity;
import bm.fuxing.ui.activity.MainActivity;
import bm.fuxing.ui.activity.WelComeActivity;
import bm.fuxing.utils.SharePreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class StartJobTest extends JobTest {

    @Test
    public void firstStartShowsTheGuideThenSignIn() {
        WelComeActivity welcome = open(WelComeActivity.class, null);
        // Opening the welcome screen installs the Application object itself as the default
        // uncaught-exception handler.
        assertSame(RuntimeEnvironment.getApplication(), Thread.getDefaultUncaughtExceptionHandler());
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull("the last page is built, not yet shown", shadowOf(welcome).getNextStartedActivity());
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Reaching index 3, the last of the 4 pages, starts LogActivity; index 2 did not.
        started(welcome, LogActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Nothing further starts a second later, so the move to sign-in happens once.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void savedCredentialsSignInStraightToTheTabs() throws Exception {
        SharePreferenceUtil.put(RuntimeEnvironment.getApplication(), "ISFIRST", "NO");
        SharePreferenceUtil.put(RuntimeEnvironment.getApplication(), "PHONE", "13800000001");
        SharePreferenceUtil.put(RuntimeEnvironment.getApplication(), Constants.PASSWORD, "123456");
        WelComeActivity welcome = open(WelComeActivity.class, null);
        waitFor(() -> welcome.isFinishing());
        started(welcome, MainActivity.class);
        assertEquals("2", SharePreferenceUtil.get(welcome, Constants.USER_GROUP_ID, ""));

        // The next reply is an HTML error page instead of JSON. The screen must still finish and
        // fall back to LogActivity.
        answerNextRequest("<html>502 Bad Gateway</html>");
        WelComeActivity again = open(WelComeActivity.class, null);
        waitFor(() -> again.isFinishing());
        started(again, LogActivity.class);
    }
}
