/*
 * Exercises phone binding for alice, who is registered and logged in before each case:
 * PhoneBoundManager's prompt, reminder and popup counter, PhoneBindDialog's send-code and submit
 * buttons with their input checks, and PhoneAccountApi's password change. Dialog fields are filled
 * through ViewIds, and the server keeps the last code it issued per number, so a case can enter
 * the right code or one that is sure to differ. setFirstLogin writes the ch_bind_record preference
 * directly so reminder timing can be checked without waiting days.
 */
package com.weldeno.phonebind;

import static com.weldeno.TestGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldeno.TestGame;
import com.weldeno.core.AccountManager;
import com.weldeno.http.HttpCallback;
import com.weldeno.init.UserDb;
import com.weldeno.res.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest extends TestGame {
    /**
     * An 11-digit number the dialog accepts, unlike "12345678901" in the refusal case.
     */
    static final String PHONE = "13800138000";

    @Before
    public void setUp() throws Exception {
        server.register("alice", "pw1");
        TestGame.login(activity, "alice", "pw1");
    }

    @Test
    public void promptOpensDialogAndTheRightCodeBinds() throws Exception {
        // tryPromptBind returns true and adds the prompt view, which prompt() finds by tag;
        // clicking it opens the bind dialog.
        assertTrue(PhoneBoundManager.tryPromptBind());
        prompt().performClick();
        final PhoneBindDialog dialog = (PhoneBindDialog) ShadowDialog.getLatestDialog();
        setText(dialog, ViewIds.phoneInput, PHONE);
        dialog.findViewById(ViewIds.sendCode).performClick();
        // Code sending runs in the background, so the case waits until the server has stored a
        // code for PHONE.
        waitFor(() -> server.lastCode(PHONE) != null);
        setText(dialog, ViewIds.codeInput, server.lastCode(PHONE));
        dialog.findViewById(ViewIds.submit).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(PhoneBoundManager.isPhoneBound());
        // Binding is recorded both locally and on the server's account for alice.
        assertTrue(server.accounts.get("alice").boundPhone);
    }

    @Test
    public void wrongCodeIsSaidAndTheDialogStays() throws Exception {
        PhoneBindDialog dialog = showDialog();
        setText(dialog, ViewIds.phoneInput, PHONE);
        dialog.findViewById(ViewIds.sendCode).performClick();
        waitFor(() -> server.lastCode(PHONE) != null);
        // Picks a code certain to be wrong: "111111" if the issued code is "000000", otherwise
        // "000000".
        setText(dialog, ViewIds.codeInput, server.lastCode(PHONE).equals("000000") ? "111111" : "000000");
        dialog.findViewById(ViewIds.submit).performClick();
        // The latest toast text is null until a toast is shown, so this waits for the failure
        // answer.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("绑定失败：wrong code", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(PhoneBoundManager.isPhoneBound());
    }

    @Test
    public void invalidNumberAndEmptyCodeAreRefusedBeforeAnyRequest() {
        PhoneBindDialog dialog = showDialog();
        setText(dialog, ViewIds.phoneInput, "12345678901");
        dialog.findViewById(ViewIds.sendCode).performClick();
        // The invalid number is refused at send-code and again at submit, where the number is
        // checked before the code.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        setText(dialog, ViewIds.codeInput, "123456");
        dialog.findViewById(ViewIds.submit).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        setText(dialog, ViewIds.phoneInput, PHONE);
        setText(dialog, ViewIds.codeInput, "");
        dialog.findViewById(ViewIds.submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Neither refusal sent a request to the server.
        assertTrue(server.requests("user/bindAuthCode").isEmpty());
        assertTrue(server.requests("user/bindVerifyCode").isEmpty());
    }

    @Test
    public void reminderShowsOnTheDueDayAndNotBefore() {
        // A first login one day ago gives no prompt; two days ago shows it.
        setFirstLogin(1);
        PhoneBoundManager.checkBindReminder(activity);
        assertNull(prompt());
        setFirstLogin(2);
        PhoneBoundManager.checkBindReminder(activity);
        assertEquals(View.VISIBLE, prompt().getVisibility());
    }

    @Test
    public void bindDialogShowsAtExactlyThreeCounts() {
        // After one increment tryShowBindDialog refuses; after a second it shows the bind dialog
        // and returns true, and a further call with no new increment returns false.
        PhoneBoundManager.incrementPopupCount(activity);
        assertFalse(PhoneBoundManager.tryShowBindDialog(activity));
        PhoneBoundManager.incrementPopupCount(activity);
        assertTrue(PhoneBoundManager.tryShowBindDialog(activity));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhoneBindDialog);
        assertFalse(PhoneBoundManager.tryShowBindDialog(activity));
    }

    @Test
    public void passwordChangeIsSaved() throws Exception {
        final String[] answer = new String[1];
        // The success callback receives the new password; a failure writes "refused" so the wait
        // below ends either way.
        PhoneAccountApi.modifyPassword(activity, "pw2", "alice", new HttpCallback<String>() {
            public void onSuccess(String password) {
                answer[0] = password;
            }

            public void onFailure(int code, String message) {
                answer[0] = "refused";
            }
        });
        waitFor(() -> answer[0] != null);
        assertEquals("pw2", answer[0]);
        // The new password is also saved in the local UserDb record for alice.
        assertEquals("pw2", UserDb.loadUser(activity, "alice").password);
    }

    private PhoneBindDialog showDialog() {
        PhoneBindDialog dialog = new PhoneBindDialog(activity);
        dialog.show();
        return dialog;
    }

    private void setFirstLogin(int daysAgo) {
        String userId = AccountManager.getInstance().getUserId();
        // The timestamp is now minus daysAgo days of 86400000 ms each, e.g. 2 days gives 172800000
        // ms earlier; commit writes synchronously so the manager reads it at once.
        activity.getSharedPreferences("ch_bind_record", 0).edit()
                .putLong("first_login_" + userId, System.currentTimeMillis() - daysAgo * 86400000L).commit();
    }

    private View prompt() {
        // findViewWithTag returns null when no prompt was added, which the reminder case relies
        // on.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).findViewWithTag("ch_phone_bind_prompt");
    }

    private static void setText(PhoneBindDialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }
}
