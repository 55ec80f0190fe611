/*
 * Robolectric tests for the identity dialogs that may follow login. Each test first sets the
 * identity of a freshly registered server account and logs in. It then checks the latest shown
 * dialog, the auth state WeldeNo reports, and any alarm whose intent action is "ch_game_auth".
 * After each test, every dialog shown during it is dismissed, so a later getLatestDialog never
 * finds one still showing. idle() drains the main looper, so work posted by dismissals and alarm
 * broadcasts runs before the assertions.
 */
package com.weldeno.auth.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.weldeno.TestGame;
import com.weldeno.api.WeldeNo;
import com.weldeno.core.AccountManager;
import com.weldeno.gameheart.GameHeartManager;
import com.weldeno.module.page.PageView;
import com.weldeno.res.ViewIds;
import com.weldeno.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AuthDialogTest extends TestGame {
    /**
     * Server account registered anew in setUp; the identity each test gives it decides which
     * dialog, if any, appears at login.
     */
    SdkServer.Account bob;

    @Before
    public void setUp() throws Exception {
        bob = server.register("bob", "pw");
    }

    @After
    public void tearDown() {
        // Every dialog shown during the test is closed, including the page dialogs opened from the
        // identity dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
    }

    @Test
    public void unverifiedUserIsAskedAfterLoginAndTheSuccessPageVerifies() throws Exception {
        // An unverified identity: login must end with the identity dialog on top and auth state 0.
        bob.setIdentity(false, 0, null, null);
        TestGame.login(activity, "bob", "pw");
        RealNameDialog dialog = (RealNameDialog) ShadowDialog.getLatestDialog();
        assertEquals("实名认证", ((TextView) dialog.findViewById(ViewIds.tvTitle)).getText().toString());
        assertEquals(0, WeldeNo.getAuthState());

        // The right button opens a separate dialog whose content view's first child is a PageView;
        // its WebView loads the identity page.
        dialog.findViewById(ViewIds.btnRight).performClick();
        Dialog page = ShadowDialog.getLatestDialog();
        WebView webView = ((PageView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).webView;
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://wap.vendor.example/center/realName"));
        // The client claims this success URL (returns true), and its isUnderAge=2 parameter leads
        // to state 1 once the page is gone.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://passport-sdk.vendor.example/sdk/auth_identity_success?isUnderAge=2&type="));
        // Dismissing the page and then idling is what closes the identity dialog underneath, as
        // the next assertion checks.
        page.dismiss();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, WeldeNo.getAuthState());
        // The success path also sets is_bound_phone on the account.
        assertTrue(AccountManager.getInstance().getBoolean("is_bound_phone"));
    }

    @Test
    public void underAgeCountdownSchedulesTheAlarmAndTimeUpShowsTheDialog() throws Exception {
        // An under-age identity: no identity dialog at login and auth state 2, with a countdown in
        // minutes from the login auth data.
        bob.setIdentity(true, 1, "00:00", "24:00");
        TestGame.login(activity, "bob", "pw");
        assertFalse(ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        assertEquals(2, WeldeNo.getAuthState());
        int minutes = AccountManager.getInstance().getLoginAuthData().getUnderAgeCountDown();
        // Starting the heart manager is what schedules the "ch_game_auth" alarm.
        GameHeartManager.getInstance().start(activity);
        ScheduledAlarm alarm = authAlarm();
        // The trigger must be now plus the countdown, within one minute; for example, a 30 minute
        // countdown expects now + 1,800,000 ms ± 60,000 ms.
        assertEquals(System.currentTimeMillis() + minutes * 60000L, alarm.getTriggerAtMs(), 60000L);

        // Sending the alarm's PendingIntent stands for the countdown running out; after idling,
        // the identity dialog shows with its second title.
        alarm.operation.send();
        idle();
        RealNameDialog dialog = (RealNameDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("防沉迷提示", ((TextView) dialog.findViewById(ViewIds.tvTitle)).getText().toString());
    }

    @Test
    public void verifiedAdultGetsNothing() throws Exception {
        bob.setIdentity(true, 2, null, null);
        TestGame.login(activity, "bob", "pw");
        assertFalse(ShadowDialog.getLatestDialog() instanceof RealNameDialog);
        // For a verified adult, showAuthDialog returns false and scheduleAuthTimer schedules no
        // alarm.
        assertFalse(AuthDialogHelper.showAuthDialog(false, false));
        AuthDialogHelper.scheduleAuthTimer();
        assertNull(authAlarm());
        assertEquals(1, WeldeNo.getAuthState());
    }

    @Test
    public void guestTipLeadsToTheAuthPage() {
        // Built directly, with no login; the left button must close the tip and open the identity
        // page.
        GuestAuthTipDialog tip = new GuestAuthTipDialog(activity);
        tip.show();
        tip.findViewById(ViewIds.btnLeft).performClick();
        assertFalse(tip.isShowing());
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        WebView webView = ((PageView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).webView;
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://wap.vendor.example/center/realName"));
    }

    /**
     * Returns the first scheduled alarm whose saved intent has the "ch_game_auth" action, or null
     * when none matches.
     */
    private ScheduledAlarm authAlarm() {
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            if ("ch_game_auth".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Runs the main-looper tasks that are due now, without moving the looper clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
