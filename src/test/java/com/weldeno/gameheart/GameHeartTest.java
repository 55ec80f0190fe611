/*
 * Robolectric tests for what entering the game starts and what leaving or switching accounts
 * stops: the heartbeat alarm and its receiver, the play-time counter, the float ball window and
 * server polls. setUp registers bob and logs him in. Each test then enters the game and checks the
 * requests recorded by the local SdkServer. events collects labels from every callback, both the
 * shared enter callback and the callbacks each test creates. Helpers find scheduled alarms by
 * intent action, look for a FloatBallLayout among the activity's window-manager views, and count
 * registered GameHeartReceiver instances.
 */
package com.weldeno.gameheart;

import static com.weldeno.TestGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.weldeno.TestGame;
import com.weldeno.api.EnterGameCallBack;
import com.weldeno.api.ExitCallBack;
import com.weldeno.api.UpdateRoleCallBack;
import com.weldeno.api.WeldeNo;
import com.weldeno.core.AccountManager;
import com.weldeno.core.data.PollConfig;
import com.weldeno.data.local.BindRecordStore;
import com.weldeno.server.SdkServer;
import com.weldeno.ui.floatball.view.FloatBallLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameHeartTest extends TestGame {
    /**
     * Labels appended by every callback; the tests check membership, or the first entry.
     */
    final List<String> events = new ArrayList<>();

    /**
     * Records "entered" on success and "exit from enter" on its exit path; the retry test expects
     * only the first.
     */
    final EnterGameCallBack enterCallBack = new EnterGameCallBack() {
        public void success() {
            events.add("entered");
        }

        public void exit() {
            events.add("exit from enter");
        }
    };

    @Before
    public void setUp() throws Exception {
        server.register("bob", "pw");
        TestGame.login(activity, "bob", "pw");
    }

    @Test
    public void enterGameStartsHeartbeatPlayTimeAndFloatBall() throws Exception {
        // The VIP JSON is keyed by user id; entering the game must copy it into BindRecordStore
        // under the same id.
        server.vipTexts.put(AccountManager.getInstance().getUserId(), "{\"text\":\"VIP\",\"link\":\"vip\"}");
        TestGame.enterGame(activity);
        // The role fields must match the role "r1" at level 10 that TestGame.enterGame passes in.
        SdkServer.Request enter = server.requests("game/enter").get(0);
        assertEquals("r1", enter.get("role_id"));
        assertEquals("10", enter.get("role_level"));
        assertTrue(heartAlarmScheduled());
        // The first heart request goes out asynchronously after the enter.
        waitFor(() -> server.requests("game/heart").size() == 1);
        assertTrue(PlayTimeCounter.getInstance().enterGameState);
        assertTrue(floatBallShown());
        assertEquals("{\"text\":\"VIP\",\"link\":\"vip\"}",
                BindRecordStore.getVip(activity, AccountManager.getInstance().getUserId()));
    }

    @Test
    public void refusedEnterGameRetriesFromItsDialog() throws Exception {
        // The real token is saved, then replaced by one the server refuses, so the enter fails
        // with a dialog and calls neither callback.
        String token = (String) AccountManager.getInstance().get("token");
        AccountManager.getInstance().put("token", "unknown");
        WeldeNo.enterGame(activity, "s1", "Server 1", "r1", "Hero", 10, enterCallBack);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("login expired"));
        assertTrue(events.isEmpty());

        // The token is restored before the positive click, so the retry from the dialog succeeds
        // and reaches the enter callback.
        AccountManager.getInstance().put("token", token);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> events.contains("entered"));
        assertFalse(dialog.isShowing());
        assertTrue(heartAlarmScheduled());
    }

    @Test
    public void heartAlarmSendsOnlineSecondsAndRefreshesStaleToken() throws Exception {
        TestGame.enterGame(activity);
        waitFor(() -> server.requests("game/heart").size() == 1);
        String oldToken = (String) AccountManager.getInstance().get("token");
        // 90 seconds played, and the token last refreshed 30 minutes ago
        PlayTimeCounter.getInstance().lastStartTime -= 90 * 1000;
        AccountManager.getInstance().put("token_refresh_time", System.currentTimeMillis() - 30 * 60 * 1000);

        // The alarm fires by hand; the second heart and the token change finish asynchronously, so
        // the test waits for both.
        heartAlarm().operation.send();
        waitFor(() -> server.requests("game/heart").size() == 2 && !oldToken.equals(AccountManager.getInstance().get("token")));
        assertEquals("90", server.requests("game/heart").get(1).get("online_time"));
        assertEquals(1, server.requests("user/refreshToken").size());
        // The refresh time must be reset to now, within one second.
        assertEquals(System.currentTimeMillis(), AccountManager.getInstance().getLong("token_refresh_time"), 1000);
        // The heart alarm must still be scheduled after it fires, for the next heartbeat.
        assertTrue(heartAlarmScheduled());
    }

    @Test
    public void updateLevelSucceedsInGameAndFailsOutside() throws Exception {
        UpdateRoleCallBack callBack = new UpdateRoleCallBack() {
            public void success() {
                events.add("updated");
            }

            public void failed(String msg) {
                events.add("failed: " + msg);
            }
        };
        // Outside the game, the level update fails with "role not in the game".
        WeldeNo.updateLevel("Hero", 11, callBack);
        waitFor(() -> !events.isEmpty());
        assertEquals("failed: role not in the game", events.get(0));

        TestGame.enterGame(activity);
        WeldeNo.updateLevel("Hero", 12, callBack);
        waitFor(() -> events.contains("updated"));
        // Index 1 is the second recorded game/role request, the one carrying level 12.
        assertEquals("12", server.requests("game/role").get(1).get("role_level"));
    }

    @Test
    public void backWithYesReleasesAndExitsWithNoStays() throws Exception {
        TestGame.enterGame(activity);
        ExitCallBack exit = new ExitCallBack() {
            public void exit() {
                events.add("exit");
            }
        };
        // The negative answer closes the dialog and leaves the game running: the ball stays and
        // exactly one heart receiver remains.
        WeldeNo.handleBackAction(activity, exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(events.contains("exit"));
        assertTrue(floatBallShown());
        assertEquals(1, heartReceivers());

        // The positive answer calls exit, finishes the activity, removes the ball, unregisters the
        // receiver and clears enterGameState.
        WeldeNo.handleBackAction(activity, exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("exit"));
        assertTrue(activity.isFinishing());
        assertFalse(floatBallShown());
        assertEquals(0, heartReceivers());
        assertFalse(PlayTimeCounter.getInstance().enterGameState);
    }

    @Test
    public void switchAccountStopsWhatThePreviousUsersGameStarted() throws Exception {
        // Alice's under-age identity makes entering the game also schedule the "ch_game_auth"
        // alarm, which the switch must cancel too.
        server.register("alice", "pw").setIdentity(true, 1, "00:00", "24:00");
        AccountManager.getInstance().logout();
        TestGame.login(activity, "alice", "pw");
        TestGame.enterGame(activity);
        waitFor(() -> server.requests("game/heart").size() == 1);
        assertNotNull(alarm("ch_game_auth"));
        PlayTimeCounter.getInstance().lastStartTime -= 90 * 1000;

        // After the switch, every alarm must be gone and online seconds must be back to 0, along
        // with the ball and receiver.
        WeldeNo.switchAccount(activity, () -> events.add("switched"));
        waitFor(() -> events.contains("switched"));
        assertFalse(floatBallShown());
        assertEquals(0, heartReceivers());
        assertTrue(shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        assertEquals(0, PlayTimeCounter.getInstance().getCurrentOnlineSeconds());
        int polls = server.requests("push/getPush").size();
        // Advancing past a full poll interval plus 15 s, then sleeping 200 ms for any request in
        // flight, must add no push/getPush request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PollConfig.getInterval() + 15000));
        Thread.sleep(200);
        assertEquals(polls, server.requests("push/getPush").size());

        // Bob's heart is the second request overall, and its online_time of 0 shows Alice's
        // counter did not carry over.
        TestGame.login(activity, "bob", "pw");
        TestGame.enterGame(activity);
        waitFor(() -> server.requests("game/heart").size() == 2);
        assertEquals("bob", server.requests("game/heart").get(1).get("user_name"));
        assertEquals("0", server.requests("game/heart").get(1).get("online_time"));
        assertTrue(floatBallShown());
    }

    ShadowAlarmManager.ScheduledAlarm heartAlarm() {
        return alarm("ch_game_heart");
    }

    /**
     * Returns the first scheduled alarm whose saved intent has the given action, or null when none
     * does.
     */
    ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    boolean heartAlarmScheduled() {
        return heartAlarm() != null;
    }

    /**
     * Looks for a FloatBallLayout among the views held by the activity's shadow window manager.
     */
    boolean floatBallShown() {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        return windows.getViews().stream().anyMatch(v -> v instanceof FloatBallLayout);
    }

    /**
     * Counts receivers registered on the application whose receiver is a GameHeartReceiver; the
     * tests expect 0 or 1.
     */
    long heartReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof GameHeartReceiver).count();
    }
}
