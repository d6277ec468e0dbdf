/*
 * Tests the tab tagged "wode". openWoDe signs in, taps the tab, runs the queued work and checks
 * that the tab's view is visible. aboutmy_a must open AboutActivity showing the version. aboutmy_c
 * must raise a confirmation dialog; confirming finishes MainActivity, starts LogActivity and
 * leaves the user id and group id saved as empty strings.
 */
package bm.fuxing;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import bm.fuxing.constant.Constants;
import bm.fuxing.ui.activity.AboutActivity;
import bm.fuxing.ui.activity.LogActivity;
import bm.fuxing.ui.activity.MainActivity;
import bm.fuxing.utils.SharePreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WoDeJobTest extends JobTest {

    @Test
    public void aboutShowsTheVersion() {
        MainActivity main = openWoDe();
        woDe(main).findViewById(R.id.aboutmy_a).performClick();
        AboutActivity about = open(AboutActivity.class, started(main, AboutActivity.class));
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToSignIn() {
        MainActivity main = openWoDe();
        woDe(main).findViewById(R.id.aboutmy_c).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定是否要退出?", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
        started(main, LogActivity.class);
        for (String key : new String[]{Constants.USER_ID, Constants.USER_GROUP_ID}) {
            // Each key is checked separately and named in the failure message.
            assertEquals(key, "", SharePreferenceUtil.get(main, key, "?"));
        }
    }

    private MainActivity openWoDe() {
        signedInAs(DOCTOR, "2");
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.main_wode).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, woDe(main).getVisibility());
        return main;
    }

    private static View woDe(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("wode").getView();
    }
}
