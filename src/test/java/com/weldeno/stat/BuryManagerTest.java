/*
 * Exercises the statistics (bury) pipeline on a bare Robolectric application without the TestGame
 * base: StatisticsManager is started as a run, BuryManager hooks record events, and the fake
 * server collects each upload. Timeline events travel in the same upload as the event they belong
 * to. Events recorded while offline are kept in OfflineStore and sent by the next run's start or,
 * for the current run, by onExit. setOnline swaps the shadow's active network, and uploads(n)
 * waits for exactly n uploads, which may arrive in any order.
 */
package com.weldeno.stat;

import static com.weldeno.TestGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.weldeno.TestGame;
import com.weldeno.app.AppContext;
import com.weldeno.api.WeldeNo;
import com.weldeno.biz.stat.StatisticsManager;
import com.weldeno.server.SdkServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuryManagerTest {

    private SdkServer server;
    private Application app;
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @Before
    public void setUp() throws Exception {
        server = TestGame.startServer();
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the original active network so setOnline(true) can restore it.
        network = connectivity.getActiveNetworkInfo();
        StatisticsManager.getInstance().init(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts a run as WeldeNo.init does, then ends init as the init flow does. */
    private void initRun() {
        // start must run before onInitEnd, the order the SDK's own init uses.
        StatisticsManager.getInstance().start();
        BuryManager.onInitEnd();
    }

    private void setOnline(boolean online) {
        // A null active network is how going offline is simulated.
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    /** The event codes of each upload, once there are n of them (they arrive in any order). */
    private List<List<Integer>> uploads(int n) throws Exception {
        waitFor(() -> server.buryUploads.size() >= n);
        // After n uploads appear, 100 ms more gives an extra upload time to arrive, so the assert
        // below catches one too many.
        Thread.sleep(100);
        assertEquals(n, server.buryUploads.size());
        List<List<Integer>> uploads = new ArrayList<>();
        for (List<String> upload : server.buryUploads) {
            JSONArray events = TestGame.buryEvents(upload);
            List<Integer> codes = new ArrayList<>();
            for (int i = 0; i < events.length(); i++) {
                codes.add(events.getJSONObject(i).getInt("code"));
            }
            uploads.add(codes);
        }
        return uploads;
    }

    private boolean currentSaved() {
        // A non-null current key means events of the running timeline are saved offline.
        return OfflineStore.getCurrentKey(app, TimelineStore.getTimelineKey()) != null;
    }

    @Test
    public void gameInitUploadsItsEventWithTheInitTimeline() throws Exception {
        WeldeNo.onApplicationCreate(app);
        // Initialises with app id 1001 and a login callback that does nothing.
        WeldeNo.init(Robolectric.buildActivity(Activity.class).setup().get(), 1001, isLogin -> { });

        assertEquals(List.of(List.of(BuryCode.INIT, BuryCode.INIT_TIMELINE)), uploads(1));
        List<String> upload = server.buryUploads.get(0);
        JSONArray events = TestGame.buryEvents(upload);
        assertEquals(TimelineStore.getTimeline(), events.getJSONObject(0).getString("timeline"));
        // The init timeline's extra value must parse as a non-negative long.
        assertTrue(Long.parseLong(events.getJSONObject(1).getString("extra")) >= 0);
        // Element 1 of the upload carries the device model, alongside the events that buryEvents
        // parses.
        assertEquals(Build.MODEL, upload.get(1));
        SdkServer.Request request = server.requests("stat/buryData").get(0);
        // The lowest bit of api_flags must be set on the bury request.
        assertEquals(1, Integer.parseInt(request.get("api_flags")) & 1);
    }

    @Test
    public void loginSuccessUploadsTheLoginTimeline() throws Exception {
        initRun();
        BuryManager.onLoginFromInit();
        BuryManager.onClickLogin();
        BuryManager.onLoginSuccess();

        // Four uploads: the init upload plus one per login hook, matched with contains since their
        // order varies.
        List<List<Integer>> uploads = uploads(4);
        assertTrue(uploads.contains(List.of(BuryCode.LOGIN_TIMELINE, BuryCode.LOGIN_FROM_INIT)));
        assertTrue(uploads.contains(List.of(BuryCode.CLICK_LOGIN)));
        assertTrue(uploads.contains(List.of(BuryCode.CLICK_LOGIN_TIMELINE, BuryCode.LOGIN_SUCCESS, BuryCode.COMMON_TIMELINE)));
    }

    @Test
    public void eachTimelineGoesUpWithItsEvent() throws Exception {
        initRun();
        BuryManager.onFastRegisterFromInit();
        BuryManager.onFastLoginSuccess();
        BuryManager.onPhoneLogin();
        BuryManager.onPhoneLoginSuccess();
        BuryManager.onPayClick();
        BuryManager.onPaySuccess();
        // A second run is started before the auto login, so 9 uploads are the two init uploads
        // plus seven event uploads.
        initRun();
        BuryManager.onAutoLogin();

        List<List<Integer>> uploads = uploads(9);
        assertTrue(uploads.contains(List.of(BuryCode.FAST_REGISTER_TIMELINE, BuryCode.FAST_REGISTER_FROM_INIT)));
        assertTrue(uploads.contains(List.of(BuryCode.FAST_LOGIN_SUCCESS, BuryCode.COMMON_TIMELINE)));
        assertTrue(uploads.contains(List.of(BuryCode.PHONE_LOGIN_TIMELINE, BuryCode.PHONE_LOGIN_SUCCESS)));
        assertTrue(uploads.contains(List.of(BuryCode.PAY_TIMELINE, BuryCode.PAY_SUCCESS)));
        assertTrue(uploads.contains(List.of(BuryCode.AUTO_LOGIN_TIMELINE, BuryCode.AUTO_LOGIN)));
    }

    @Test
    public void eventsSavedOfflineAreUploadedByTheNextRunOnceOnline() throws Exception {
        initRun();
        uploads(1);
        // While offline, events go to the store, so the server still holds only the init upload.
        setOnline(false);
        BuryManager.onPayClick();
        BuryManager.onSwitchAccount();
        assertTrue(currentSaved());
        assertEquals(1, server.buryUploads.size());

        setOnline(true);
        // The next run, now online, uploads the saved PAY and SWITCH_ACCOUNT together; with two
        // init uploads that makes three.
        initRun();
        assertTrue(uploads(3).contains(List.of(BuryCode.PAY, BuryCode.SWITCH_ACCOUNT)));
        // Uploaded once: the store is cleared, so the next check sends only its own event.
        waitFor(() -> app.getSharedPreferences("ch_bury_offline", Context.MODE_PRIVATE).getAll().isEmpty());
        BuryManager.onLoginSuccess();
        // The fourth upload holds only the new login event.
        assertEquals(List.of(BuryCode.LOGIN_SUCCESS), uploads(4).get(3));
    }

    @Test
    public void exitUploadsTheCurrentTimeline() throws Exception {
        initRun();
        uploads(1);
        setOnline(false);
        BuryManager.onPayClick();
        setOnline(true);
        // Saved data of the current run waits for the exit, not for the next check.
        BuryManager.onLoginSuccess();
        // Two uploads, init and the login event, while PAY stays saved for the exit.
        uploads(2);
        assertTrue(currentSaved());

        BuryManager.onExit();
        // onExit sends the saved PAY as the third upload, and the saved entry is then removed.
        assertEquals(List.of(BuryCode.PAY), uploads(3).get(2));
        waitFor(() -> !currentSaved());
        // Nothing left to send: a second exit uploads nothing.
        BuryManager.onExit();
        // Still exactly three uploads after the second exit.
        uploads(3);
    }
}
