/*
 * Tests the password reset reached from the sign-in screen's forgot link. sendCode types PHONE,
 * taps send, waits for the countdown to show "60s", then reads the code the screen received from
 * its private field yanzheng by reflection. fill enters a code and the two passwords and taps 确定.
 * A successful reset returns result code 3 with data that LogActivity uses to fill in the phone
 * number, so the new password can sign in straight away.
 */
package bm.fuxing;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import bm.fuxing.ui.activity.ForgetPwdActivity;
import bm.fuxing.ui.activity.LogActivity;
import bm.fuxing.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgotPasswordJobTest extends JobTest {

    /**
     * A seed account's phone number; every test resets or requests codes for this number.
     */
    private static final String PHONE = "13800000003";

    @Test
    public void aResetWithTheSmsCodeLetsTheNewPasswordSignIn() throws Exception {
        LogActivity log = open(LogActivity.class, null);
        log.findViewById(R.id.log_forget).performClick();
        // The forgot link starts ForgetPwdActivity for result, and this request is answered later
        // with the reset's result.
        ShadowActivity.IntentForResult request = shadowOf(log).getNextStartedActivityForResult();
        assertEquals(ForgetPwdActivity.class.getName(), request.intent.getComponent().getClassName());
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, request.intent);

        String code = sendCode(forget);
        fill(forget, code, "654321", "654321");
        waitForToast("密码重置成功");
        // On success the screen sets result code 3 and finishes.
        assertEquals(3, shadowOf(forget).getResultCode());
        Intent data = shadowOf(forget).getResultIntent();
        assertTrue(forget.isFinishing());

        // The result is handed back to the sign-in screen, which fills the phone field from it.
        shadowOf(log).receiveResult(request.intent, 3, data);
        EditText phone = (EditText) log.findViewById(R.id.log_phone);
        assertEquals(PHONE, phone.getText().toString());
        ((EditText) log.findViewById(R.id.log_pwd)).setText("654321");
        log.findViewById(R.id.log_login).performClick();
        // A successful sign-in finishes LogActivity and starts MainActivity.
        waitFor(log::isFinishing);
        started(log, MainActivity.class);
    }

    @Test
    public void theCountdownEndsAndAResendCountsFromSixtyAgain() throws Exception {
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, null);
        TextView send = (TextView) forget.findViewById(R.id.tv_send);
        sendCode(forget);
        // One second after "60s" the label reads "59s"; after 60 more seconds the countdown is
        // over and the label invites a new request.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59s", send.getText().toString());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", send.getText().toString());
        // sendCode waits for "60s" again, which shows the countdown restarted from sixty.
        sendCode(forget);
    }

    @Test
    public void mismatchedPasswordsAndAWrongCodeAreRefused() throws Exception {
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, null);
        forget.findViewById(R.id.tv_send).performClick();
        // With no phone number entered, a tap on send only toasts.
        assertEquals("请写入号码", ShadowToast.getTextOfLatestToast());

        String code = sendCode(forget);
        fill(forget, code, "654321", "654322");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // Picks a code that surely differs from the one received: "111111" when that code is
        // "000000", otherwise "000000".
        fill(forget, code.equals("000000") ? "111111" : "000000", "654321", "654321");
        assertEquals("验证码错误,请重新获取", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen.
        assertFalse(forget.isFinishing());
    }

    /** Asks for a code for PHONE; returns the code the screen received, as the SMS would show it. */
    private static String sendCode(ForgetPwdActivity forget) throws Exception {
        ((EditText) forget.findViewById(R.id.edt_phone)).setText(PHONE);
        TextView send = (TextView) forget.findViewById(R.id.tv_send);
        send.performClick();
        waitFor(() -> "60s".equals(send.getText().toString()));
        // The code is read by field name, so renaming yanzheng breaks this lookup.
        Field held = ForgetPwdActivity.class.getDeclaredField("yanzheng");
        held.setAccessible(true);
        return (String) held.get(forget);
    }

    private static void fill(ForgetPwdActivity forget, String code, String pwd, String confirm) {
        ((EditText) forget.findViewById(R.id.edt_message)).setText(code);
        ((EditText) forget.findViewById(R.id.edt_pwd)).setText(pwd);
        ((EditText) forget.findViewById(R.id.edt_pwd_confirm)).setText(confirm);
        forget.findViewById(R.id.queding).performClick();
    }
}
