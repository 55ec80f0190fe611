package com.weldeno.push;

import static com.weldeno.TestGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.weldeno.TestGame;
import com.weldeno.app.AppContext;
import com.weldeno.core.AccountManager;
import com.weldeno.core.ActivityTracker;
import com.weldeno.core.LifecycleHelper;
import com.weldeno.core.data.PollConfig;
import com.weldeno.data.local.AccountInfo;
import com.weldeno.data.local.BindRecordStore;
import com.weldeno.feature.push.view.PushBannerView;
import com.weldeno.feature.push.view.PushDialog;
import com.weldeno.http.HttpClient;
import com.weldeno.push.ui.PushHelper;
import com.weldeno.server.SdkServer;
import com.weldeno.ui.act.WebActivity;
import com.weldeno.vip.VipHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    SdkServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestGame.startServer();
        AccountInfo user = new AccountInfo();
        user.userId = "u1";
        AccountManager.getInstance().setUserInfo(user);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.init(activity);
        LifecycleHelper.attach(activity);
    }

    @After
    public void tearDown() {
        ActivityTracker.getInstance().prepareExit();
        AccountManager.getInstance().logout();
        server.stop();
    }

    @Test
    public void textPushShowsBannerWhoseClickOpensItsLink() {
        server.queuePush("Double coins tonight", "act/coins", 0, false);
        AccountManager.getInstance().logout();
        server.register("bob", "pw");
        TestGame.login(activity, "bob", "pw");
        TestGame.enterGame(activity);
        waitFor(() -> banner() != null);
        assertEquals("Double coins tonight", textOf(banner()));
        banner().performClick();
        assertOpened(HttpClient.buildUrl("act/coins"));
    }

    @Test
    public void picturePushShowsDialog() {
        server.queuePush("", "act/pic", 0, true);
        PushHelper.getInstance().start();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PushDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(banner());
    }

    @Test
    public void swipingAwayPopType1ClearsVipAndTellsServer() throws Exception {
        VipHelper.saveVip("{\"text\":\"VIP 3\",\"link\":\"vip/page\"}");
        String msgId = server.queuePush("Swipe me", "act/x", 1, false);
        PushHelper.getInstance().start();
        waitFor(() -> banner() != null);
        PushBannerView banner = banner();
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 400, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 10, 0));
        assertEquals("", BindRecordStore.getVip(activity, "u1"));
        waitFor(() -> server.requests("push/dismiss").size() == 1);
        assertEquals(msgId, server.requests("push/dismiss").get(0).get("msg_id"));
        idle(Duration.ofSeconds(1));
        assertNull(banner());
        // The next poll does not bring the dismissed push back.
        int polls = server.requests("push/getPush").size();
        idle(Duration.ofMillis(PollConfig.getInterval() + 15000));
        waitFor(() -> server.requests("push/getPush").size() > polls);
        Thread.sleep(200);
        idle(Duration.ZERO);
        assertNull(banner());
    }

    @Test
    public void pollShowsPushQueuedLaterWithOnePollerAfterASecondStart() throws Exception {
        PushHelper.getInstance().start();
        PushHelper.getInstance().start();
        waitFor(() -> server.requests("sdk/act").size() == 2);
        assertNull(banner());
        server.queuePush("Later news", "act/later", 0, false);
        int polls = server.requests("push/getPush").size();
        idle(Duration.ofMillis(PollConfig.getInterval() + 15000));
        waitFor(() -> banner() != null);
        assertEquals("Later news", textOf(banner()));
        Thread.sleep(200);
        assertEquals(polls + 1, server.requests("push/getPush").size());
    }

    @Test
    public void dayLimitStopsMorePushes() {
        for (int i = 0; i < 3; i++) {
            assertTrue(BindRecordStore.canShow(activity, "u1"));
            BindRecordStore.markShown(activity, "u1");
        }
        assertFalse(BindRecordStore.canShow(activity, "u1"));
        assertTrue(BindRecordStore.canShow(activity, "u2"));
        server.queuePush("One too many", "act/x", 0, false);
        PushHelper.getInstance().start();
        waitFor(() -> server.requests("sdk/act").size() == 1);
        assertNull(banner());
        assertEquals(1, server.requests("push/getPush").size());
    }

    @Test
    public void showVipShowsSavedTextWithItsLink() {
        VipHelper.saveVip("{\"text\":\"VIP 3 perks\",\"link\":\"vip/page\"}");
        VipHelper.getInstance().showVip();
        idle(Duration.ZERO);
        assertEquals("VIP 3 perks", textOf(banner()));
        banner().performClick();
        assertOpened(HttpClient.buildUrl("vip/page"));
    }

    PushBannerView banner() {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof PushBannerView) {
                return (PushBannerView) view;
            }
        }
        return null;
    }

    static String textOf(PushBannerView banner) {
        return ((TextView) banner.getChildAt(1)).getText().toString();
    }

    void assertOpened(String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
