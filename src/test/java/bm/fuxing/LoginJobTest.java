/*
 * Tests LogActivity's sign-in. signIn types a phone and a password and taps the login button. A
 * valid sign-in stores user id "4" and group "2" in the preferences, finishes, and opens
 * MainActivity; a later WelComeActivity then goes straight to MainActivity. Empty fields are
 * refused with a toast before any request is sent, and a wrong password leaves the screen open
 * with nothing stored.
 */
package bm.fuxing;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bm.fuxing.constant.Constants;
import bm.fuxing.ui.activity.LogActivity;
import bm.fuxing.ui.activity.MainActivity;
import bm.fuxing.ui.activity.WelComeActivity;
import bm.fuxing.utils.SharePreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobTest extends JobTest {

    @Test
    public void signInOpensTheTabsAndTheNextStartSignsInByItself() throws Exception {
        LogActivity log = open(LogActivity.class, null);
        signIn(log, "13800000001", "123456");
        waitFor(log::isFinishing);
        started(log, MainActivity.class);
        // The seed phone 13800000001 signs in as user "4" in group "2".
        assertEquals("4", SharePreferenceUtil.get(log, Constants.USER_ID, ""));
        assertEquals("2", SharePreferenceUtil.get(log, Constants.USER_GROUP_ID, ""));

        // With an id already stored, the welcome screen finishes and opens the tabs by itself.
        WelComeActivity next = open(WelComeActivity.class, null);
        waitFor(next::isFinishing);
        started(next, MainActivity.class);
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        LogActivity log = open(LogActivity.class, null);
        signIn(log, "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        signIn(log, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A request would raise a loading dialog, so no dialog at all means neither empty field
        // sent one.
        assertNull("no request (its loading dialog) for an empty field", ShadowDialog.getLatestDialog());

        signIn(log, "13800000001", "654321");
        waitForToast("用户名或密码错误");
        // After the refused reply the loading dialog is closed, and no user id is stored, so the
        // default "" comes back.
        assertFalse(((Dialog) ShadowDialog.getLatestDialog()).isShowing());
        assertFalse(log.isFinishing());
        assertNull(shadowOf(log).getNextStartedActivity());
        assertEquals("", SharePreferenceUtil.get(log, Constants.USER_ID, ""));
    }

    private static void signIn(LogActivity log, String phone, String password) {
        ((EditText) log.findViewById(R.id.log_phone)).setText(phone);
        ((EditText) log.findViewById(R.id.log_pwd)).setText(password);
        log.findViewById(R.id.log_login).performClick();
    }
}
