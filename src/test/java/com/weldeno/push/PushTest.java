/*
 * Checks how pushes from the fake server are shown for user u1: text pushes as a PushBannerView
 * added to the activity's window manager, picture pushes as a PushDialog. Pushes arrive on
 * entering the game or through PushHelper's polling after start, and also depend on
 * BindRecordStore's per-user shown count and VIP text. banner() scans the views the shadow window
 * manager holds, and idle advances the main looper's fake clock so banner timers and poll
 * intervals fire without real waiting. Server answers come from another thread, so cases combine
 * waitFor and short sleeps with idle before asserting on the screen.
 */
package com.weldeno.push;

import static com.weldeno.TestGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.weldeno.TestGame;
import com.weldeno.core.AccountManager;
import com.weldeno.core.data.PollConfig;
import com.weldeno.data.local.BindRecordStore;
import com.weldeno.feature.push.data.PushData;
import com.weldeno.feature.push.view.PushBannerView;
import com.weldeno.feature.push.view.PushDialog;
import com.weldeno.http.HttpClient;
import com.weldeno.push.ui.MsgPushUi;
import com.weldeno.push.ui.PicPushUi;
import com.weldeno.push.ui.PushHelper;
import com.weldeno.ui.act.WebActivity;
import com.weldeno.vip.VipHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends TestGame {
    @Before
    public void setUp() {
        TestGame.holdUser("u1");
    }

    @Test
    public void textPushShowsBannerWhoseClickOpensItsLink() {
        // queuePush takes the text, the link, a pop type and whether the push carries a picture.
        server.queuePush("Double coins tonight", "act/coins", 0, false);
        // The push is fetched once bob logs in and enters the game.
        AccountManager.getInstance().logout();
        server.register("bob", "pw");
        TestGame.login(activity, "bob", "pw");
        TestGame.enterGame(activity);
        waitFor(() -> banner() != null);
        assertEquals("Double coins tonight", textOf(banner()));
        banner().performClick();
        // The banner's link is resolved through HttpClient.buildUrl and opened in WebActivity.
        assertOpened(HttpClient.buildUrl("act/coins"));
    }

    @Test
    public void picturePushShowsDialogKeepingItsPicture() {
        // An empty text with the picture flag set gives a dialog and no banner.
        server.queuePush("", "act/pic", 0, true);
        PushHelper.getInstance().start();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PushDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(banner());
        // Glide may not hand the picture the dialog draws to another image.
        ImageView picture = (ImageView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        Bitmap bitmap = ((GlideBitmapDrawable) picture.getDrawable()).getBitmap();
        // Asks Glide's pool for a bitmap of the same size and config; getting back the very bitmap
        // the dialog draws would mean it had been returned to the pool.
        assertNotSame(bitmap, Glide.get(activity).getBitmapPool().get(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig()));
    }

    @Test
    public void dismissBeforeShowOrOfAHiddenBannerLeavesNothing() {
        // Dismissing a picture push UI that was never shown must not fail.
        new PicPushUi().dismiss();
        MsgPushUi ui = new MsgPushUi();
        PushData data = new PushData();
        data.content = "Hidden";
        ui.setData(data);
        ui.show(activity);
        // The banner is hidden before dismiss, and it must still be removed once its timer has
        // passed.
        banner().setVisibility(View.INVISIBLE);
        ui.dismiss();
        // Past the banner's 10 s timer.
        idle(Duration.ofSeconds(11));
        assertNull(banner());
    }

    @Test
    public void swipingAwayPopType1ClearsVipAndTellsServer() throws Exception {
        VipHelper.saveVip("{\"text\":\"VIP 3\",\"link\":\"vip/page\"}");
        // Pop type 1 is the kind whose swipe clears the saved VIP text and reports the dismissal.
        String msgId = server.queuePush("Swipe me", "act/x", 1, false);
        PushHelper.getInstance().start();
        waitFor(() -> banner() != null);
        PushBannerView banner = banner();
        // A horizontal drag from x 10 to x 400, i.e. 390 px, counts as swiping the banner away.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 400, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 10, 0));
        // The VIP text for u1 is cleared to "" as soon as the swipe ends, before the server is
        // told.
        assertEquals("", BindRecordStore.getVip(activity, "u1"));
        waitFor(() -> server.requests("push/dismiss").size() == 1);
        assertEquals(msgId, server.requests("push/dismiss").get(0).get("msg_id"));
        // One second of looper time lets the banner's removal run.
        idle(Duration.ofSeconds(1));
        assertNull(banner());
        // The next poll does not bring the dismissed push back.
        int polls = server.requests("push/getPush").size();
        // Advancing past the poll interval plus 15 s makes the next poll fire; the sleep and idle
        // below let its answer reach the main thread.
        idle(Duration.ofMillis(PollConfig.getInterval() + 15000));
        waitFor(() -> server.requests("push/getPush").size() > polls);
        Thread.sleep(200);
        idle(Duration.ZERO);
        assertNull(banner());
    }

    @Test
    public void pollShowsPushQueuedLaterWithOnePollerAfterASecondStart() throws Exception {
        // Starting twice sends sdk/act twice but leaves one poller, so one interval brings exactly
        // one more getPush.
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
        // Three shown pushes today reach the limit, so the queued push is polled once but not
        // shown.
        for (int i = 0; i < 3; i++) {
            BindRecordStore.markShown(activity, "u1");
        }
        server.queuePush("One too many", "act/x", 0, false);
        PushHelper.getInstance().start();
        waitFor(() -> server.requests("sdk/act").size() == 1);
        assertNull(banner());
        assertEquals(1, server.requests("push/getPush").size());
    }

    @Test
    public void showVipShowsSavedTextWithItsLink() {
        VipHelper.saveVip("{\"text\":\"VIP 3 perks\",\"link\":\"vip/page\"}");
        // showVip posts its work to the main thread, so idle with zero time runs it.
        VipHelper.getInstance().showVip();
        idle(Duration.ZERO);
        assertEquals("VIP 3 perks", textOf(banner()));
        banner().performClick();
        assertOpened(HttpClient.buildUrl("vip/page"));
    }

    PushBannerView banner() {
        // Shadow.extract gives the window manager's shadow, which lists every view added to it;
        // the first banner found is returned, or null.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof PushBannerView) {
                return (PushBannerView) view;
            }
        }
        return null;
    }

    static String textOf(PushBannerView banner) {
        // The banner's second child is the TextView holding the push text.
        return ((TextView) banner.getChildAt(1)).getText().toString();
    }

    void assertOpened(String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    static void idle(Duration duration) {
        // idleFor moves the main looper's fake clock forward by the duration and runs every task
        // that becomes due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
