/*
 * Robolectric tests for SDK initialisation against a local server: the settings it keeps, the
 * device activation report, the send-SMS permission detour, the offline fallback and the device
 * number kept across starts. setUp starts a fresh server, sets an "oaid" secure setting, clears
 * the login flag and calls onApplicationCreate, so each test begins just after application
 * creation. init() builds a throwaway activity, runs WeldeNo.init with app id 1001, waits for the
 * callback, and then requires that activity to be finishing.
 */
package com.weldeno.init;

import static com.weldeno.TestGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ixdevel.mwsdk.utils.DeviceStorage;
import com.weldeno.TestGame;
import com.weldeno.api.WeldeNo;
import com.weldeno.core.SdkConfig;
import com.weldeno.core.login.LoginPlanMgr;
import com.weldeno.core.setup.SdkInitializer;
import com.weldeno.core.state.LoginStateMgr;
import com.weldeno.data.local.BindRecordStore;
import com.weldeno.data.local.ConfigStore;
import com.weldeno.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private SdkServer server;
    private Application app;
    /**
     * Null until the init callback reports, so null means no result yet.
     */
    private Boolean initResult;

    @Before
    public void setUp() throws Exception {
        server = TestGame.startServer();
        app = RuntimeEnvironment.getApplication();
        // This value must reach both the deviceActive request and BindRecordStore.
        Settings.Secure.putString(app.getContentResolver(), "oaid", "oaid-7");
        LoginStateMgr.getInstance().setLogin(false);
        WeldeNo.onApplicationCreate(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void init() throws Exception {
        // Reset so a second call waits for its own callback rather than reusing the first result.
        initResult = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeldeNo.init(activity, 1001, isLogin -> initResult = isLogin);
        waitFor(() -> initResult != null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void initKeepsServerSettingsAndReportsTheDeviceOnce() throws Exception {
        // Settings the server returns from sdk/init; each must land in LoginPlanMgr,
        // BindRecordStore or SdkConfig, as the asserts below check.
        server.initSettings.put("login_plan", 1);
        server.initSettings.put("login_method", 2);
        server.initSettings.put("visitor_mode", "1");
        server.initSettings.put("username", "player7");
        init();
        assertFalse(initResult);
        assertEquals(1, LoginPlanMgr.getInstance().getLoginPlan());
        assertEquals(1, BindRecordStore.getLoginPlan(app));
        assertEquals(2, SdkConfig.getInstance().getLoginMethod());
        assertTrue(SdkConfig.getInstance().isVisitorMode());
        assertEquals("player7", SdkConfig.getInstance().getUsername());
        assertEquals("1001", server.requests("sdk/init").get(0).get("app_id"));

        ConfigStore store = new ConfigStore(app);
        int deviceId = SdkConfig.getInstance().getDeviceId();
        // The device key is stored asynchronously after activation, so the test waits until
        // ConfigStore holds it for this device id.
        waitFor(() -> store.getDeviceKey(deviceId) != null);
        String key = SdkConfig.getInstance().getDeviceKey();
        assertEquals(key, store.getDeviceKey(deviceId));
        assertEquals(key, server.devices.get(SdkConfig.getInstance().getDeviceNo()));
        assertEquals("oaid-7", server.requests("stat/deviceActive").get(0).get("oaid"));
        assertEquals("oaid-7", BindRecordStore.getOaid(app));

        // A second init sends sdk/init again but no second deviceActive, and the key stays the
        // same; the 200 ms sleep gives a stray report time to show.
        init();
        Thread.sleep(200);
        assertEquals(2, server.requests("sdk/init").size());
        assertEquals(1, server.requests("stat/deviceActive").size());
        assertEquals(key, SdkConfig.getInstance().getDeviceKey());
    }

    @Test
    public void initAsksForSendSmsAndEndsWhenTheGameHandsOnTheAnswer() throws Exception {
        // Login method 1, a notify number and a ready SIM make init ask for a permission with
        // request code 1234 and hold back its result.
        server.initSettings.put("login_method", 1);
        server.initSettings.put("notify_mobile", "10690000");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeldeNo.init(activity, 1001, isLogin -> initResult = isLogin);
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(1234, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(initResult);
        assertFalse(activity.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        // Once the game forwards the grant, init finishes at once, with no wait: result false,
        // activity finishing and a saved permission state of 1.
        WeldeNo.onRequestPermissionsResult(activity, 1234, new String[]{Manifest.permission.SEND_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(initResult);
        assertTrue(activity.isFinishing());
        assertEquals(1, BindRecordStore.getSendSmsPermissionState(app));
    }

    @Test
    public void withoutNetworkInitFinishesOnTheSavedPlan() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and a server URL nothing answers, init shows a toast and takes
        // the saved plan 1 over the manager's 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        SdkConfig.getInstance().setServerUrl("http://127.0.0.1:1/");
        BindRecordStore.setLoginPlan(app, 1);
        LoginPlanMgr.getInstance().setLoginPlan(0);
        init();
        assertTrue(ShadowToast.showedToast("\u8bf7\u68c0\u67e5\u5f53\u524d\u7684\u7f51\u7edc"));
        assertEquals(1, LoginPlanMgr.getInstance().getLoginPlan());
    }

    @Test
    public void deviceActivationKeepsOneDeviceNumber() {
        int appId = SdkConfig.getInstance().getAppId();
        String first = SdkConfig.getInstance().getDeviceNo();
        // onApplicationCreate has already created a 32-character device number and written it to
        // DeviceStorage.
        assertEquals(32, first.length());
        assertEquals(first, DeviceStorage.readDeviceNo(app, appId));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A number left in DeviceStorage while the "ch_device" preferences are empty must be
        // adopted by initialize and kept in storage.
        DeviceStorage.saveDeviceNo(app, "no-from-an-earlier-run", appId);
        app.getSharedPreferences("ch_device", Context.MODE_PRIVATE).edit().clear().commit();
        SdkInitializer.initialize(app);
        assertEquals("no-from-an-earlier-run", SdkConfig.getInstance().getDeviceNo());
        assertEquals("no-from-an-earlier-run", DeviceStorage.readDeviceNo(app, appId));
    }
}
