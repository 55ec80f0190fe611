/*
 * Robolectric tests for the floating ball drawn over the game: its polled type and measured size,
 * a click into the user centre, a drag that hides it, and the shake that brings it back. enterGame
 * shows the ball through FloatBallHelper and returns the view held by the helper's window. The
 * tests drive that view with synthetic touch events and feed fake sensor events through the shadow
 * SensorManager. Time moves in two ways: idling the main looper for set durations, and real
 * Thread.sleep where the code under test measures wall-clock gaps. setUp holds user "u1" through
 * TestGame before every test.
 */
package com.weldeno.floatball;

import static com.weldeno.TestGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.weldeno.TestGame;
import com.weldeno.data.local.BindRecordStore;
import com.weldeno.http.HttpClient;
import com.weldeno.res.ViewIds;
import com.weldeno.ui.floatball.view.FloatBallLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest extends TestGame {
    /** Flat, rolled past 90 degrees, flat again: a shake. */
    static final float[][] SWING = {{0, 0, 9.8f}, {-7, 0, -7}, {0, 0, 9.8f}};

    /**
     * Filled only by addSensors, so tilt must not run in a test that skipped it.
     */
    SensorManager sensors;
    Sensor magnetic;
    Sensor gravity;

    @Before
    public void setUp() {
        TestGame.holdUser("u1");
    }

    /**
     * Idling for zero time runs the tasks already due, so the ball is attached before floatView is
     * read.
     */
    FloatBallLayout enterGame() {
        FloatBallHelper.getInstance().show(activity);
        idle(Duration.ZERO);
        return FloatBallHelper.instance.floatWindow.floatView;
    }

    @Test
    public void pollTurnsTheBallSpecialAtItsOwnSize() {
        // The server will answer the first poll with type 2, which turns the ball special.
        server.setBallType(2);
        FloatBallLayout ball = enterGame();
        assertNotNull(ball.findViewById(ViewIds.floatBallIcon));
        // The first poll goes 4s after showing.
        idle(Duration.ofSeconds(5));
        // The poll reply arrives asynchronously, so the test waits for the hint view rather than
        // asserting at once.
        waitFor(() -> ball.findViewById(ViewIds.floatBallHint) != null);
        assertEquals(2, FloatBallHelper.instance.floatWindow.getFloatType());
        // The special ball keeps to its own size, its hint aligned to either side.
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // Measured with the screen as an AT_MOST bound, the width must be 53 dp in pixels; for
        // example, density 2.0 gives 106.
        ball.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
        assertEquals(Math.round(53 * screen.density), ball.getMeasuredWidth());
    }

    @Test
    public void clickOpensUserCentreAndReportsIt() {
        FloatBallLayout ball = enterGame();
        // A down and an up at the same point with no move count as a click; the 300 ms idle lets
        // the user-centre dialog show.
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_UP, 5, 5);
        idle(Duration.ofMillis(300));
        Dialog centre = ShadowDialog.getLatestDialog();
        assertTrue(centre.isShowing());
        // The WebView is found by searching the dialog's decor view, and its URL must equal
        // HttpClient.buildUrl("center").
        assertEquals(HttpClient.buildUrl("center"), shadowOf(webView(centre.getWindow().getDecorView())).getLastLoadedUrl());
        // The click report is sent off the main thread, so the test polls until exactly one
        // stat/clickBall request exists.
        waitFor(() -> server.requests("stat/clickBall").size() == 1);
    }

    @Test
    public void dragToStripHidesAndShakeAfterTipBringsBackOnTheActivityOnTop() throws Exception {
        addSensors();
        // Starts the ball from a saved position of 500, 600.
        BindRecordStore.savePosition(activity, 500, 600);
        FloatBallLayout ball = enterGame();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // Dropping the ball at the bottom middle, 5 px above the edge, hides it; the assertions
        // require the saved position to become 0, 150.
        drag(ball, screen.widthPixels / 2f, screen.heightPixels - 5);
        assertFalse(ball.isAttachedToWindow());
        assertEquals(0, BindRecordStore.getFloatBallX(activity));
        assertEquals(150, BindRecordStore.getFloatBallY(activity));

        // Hiding the ball brings up the shake tip.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof ShakeTipDialog);
        // "Don't show again", then OK.
        tip.findViewById(ViewIds.get("ch_cbx_layout")).performClick();
        tip.findViewById(ViewIds.get("ch_dialog_auth_ok")).performClick();
        // The game goes on in another activity; a shake waits out the second after OK.
        activity.finish();
        // A fresh activity stands for the game going on elsewhere; the returning ball must attach
        // to this activity's window, not the finished one.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        Thread.sleep(1000);
        tilt(SWING);
        FloatBallLayout back = FloatBallHelper.instance.floatWindow.floatView;
        // The shake builds a new FloatBallLayout instead of re-adding the removed one.
        assertNotSame(ball, back);
        assertTrue(back.isAttachedToWindow());
        // The ball's layout token must equal the new activity's window token.
        assertSame(next.getWindow().getDecorView().getWindowToken(),
                ((WindowManager.LayoutParams) back.getLayoutParams()).token);

        // Hidden again: the tip stays away.
        drag(back, screen.widthPixels / 2f, screen.heightPixels - 5);
        assertFalse(back.isAttachedToWindow());
        // With "don't show again" ticked, a second hide shows no new tip, so the old tip is still
        // the latest dialog.
        assertSame(tip, ShadowDialog.getLatestDialog());
    }

    @Test
    public void oneSwingIsOneShake() throws Exception {
        addSensors();
        // Once both fake sensors have been added, register must report success.
        ShakeDetector detector = new ShakeDetector(activity);
        assertTrue(detector.register());
        int[] shakes = {0};
        detector.setListener(() -> shakes[0]++);
        // Shakes count from a second after the listener is set.
        Thread.sleep(1000);
        tilt(SWING);
        // The phone then rests flat.
        tilt(SWING[2]);
        assertEquals(1, shakes[0]);
        detector.unregister();
    }

    /**
     * Registers one magnetic-field sensor and one accelerometer with the shadow SensorManager and
     * keeps them, so tilt can address events to each.
     */
    void addSensors() {
        sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(magnetic);
        shadowOf(sensors).addSensor(gravity);
    }

    /**
     * Sends one fixed magnetic reading, then each accelerometer reading. Between readings it
     * allows 100 ms of real time and 100 ms of looper time, so code that measures gaps sees spaced
     * events.
     */
    void tilt(float[]... tilts) throws InterruptedException {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(magnetic).setValues(new float[]{0, 20, -40}).build());
        for (float[] tilt : tilts) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(gravity).setValues(tilt).build());
            Thread.sleep(100);
            idle(Duration.ofMillis(100));
        }
    }

    /**
     * A down at 5,5, a move to x,y and an up there, then a 50 ms idle so any posted hide or save
     * work runs.
     */
    static void drag(View ball, float x, float y) {
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_MOVE, x, y);
        touch(ball, MotionEvent.ACTION_UP, x, y);
        idle(Duration.ofMillis(50));
    }

    static void touch(View view, int action, float x, float y) {
        // Every event has down time and event time 0, so the events themselves carry no time
        // between them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if the tree has
     * none.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Advances the main looper's clock by the duration, running each task that comes due on the
     * way.
     */
    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
