package com.weldeno;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import com.weldeno.api.EnterGameCallBack;
import com.weldeno.api.LoginCallBack;
import com.weldeno.api.WeldeNo;
import com.weldeno.app.AppContext;
import com.weldeno.core.AccountManager;
import com.weldeno.core.ActivityTracker;
import com.weldeno.core.LifecycleHelper;
import com.weldeno.core.SdkConfig;
import com.weldeno.core.login.LoginDialog;
import com.weldeno.data.local.AccountInfo;
import com.weldeno.server.SdkServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The steps the tests share, done as a game does them. A test class that extends it gets the
 * server stand-in and the game's activity for each test, and the game ended after it.
 */
public abstract class TestGame {
    /** Wall-clock time a wait may take: a loaded CI machine is slow. */
    static final long WAIT_MS = 20000;

    protected SdkServer server;
    protected Activity activity;

    @Before
    public void startGame() throws IOException {
        // The server starts first so the SDK points at it before anything calls out.
        server = startServer();
        // The SDK reads AppContext from here on, so it is set before the activity is built and
        // attached.
        AppContext.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LifecycleHelper.attach(activity);
    }

    /** Releases what the game started, forgets the user and the accounts, stops the server. */
    @After
    public void endGame() {
        // Exit first, then the user and accounts are dropped so the next test starts signed out;
        // the server stops last.
        ActivityTracker.getInstance().prepareExit();
        AccountManager.getInstance().logout();
        AccountManager.getInstance().setAccounts(null);
        server.stop();
    }

    /** Starts the server stand-in and points the SDK at it. */
    public static SdkServer startServer() throws IOException {
        SdkServer server = new SdkServer().start();
        SdkConfig.getInstance().setServerUrl(server.getBaseUrl());
        return server;
    }

    /** Holds a user as signed in without asking the server (the user has no token). */
    public static void holdUser(String userId) {
        AccountInfo user = new AccountInfo();
        // Only the id is set; no token, and the server is never asked.
        user.userId = userId;
        AccountManager.getInstance().setUserInfo(user);
    }

    /** Logs in through the SDK's login dialog and returns once the user is in. */
    public static void login(Activity activity, String account, String password) {
        WeldeNo.login(activity, new LoginCallBack() {
            @Override
            public void success(String userId, String token) {
            }

            @Override
            public void failed(String message) {
            }
        }, false);
        // The login call has just shown its dialog, so the latest dialog is that one.
        LoginDialog login = (LoginDialog) ShadowDialog.getLatestDialog();
        login.accountInput.setText(account);
        login.secretInput.setText(password);
        login.loginButton.performClick();
        // The login completes off the main thread; waitFor idles the looper until the user id is
        // set.
        waitFor(() -> AccountManager.getInstance().getUserId() != null);
        // One more idle runs what the login posted after the user was set.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Enters server s1 as role r1 (Hero, level 10) and returns once the SDK says so. */
    public static void enterGame(Activity activity) {
        // An array so the anonymous callback can set it.
        final boolean[] entered = {false};
        WeldeNo.enterGame(activity, "s1", "Server 1", "r1", "Hero", 10, new EnterGameCallBack() {
            @Override
            public void success() {
                entered[0] = true;
            }

            @Override
            public void exit() {
            }
        });
        waitFor(() -> entered[0]);
    }

    /** The events of one statistics upload the server stand-in received. */
    public static JSONArray buryEvents(List<String> upload) throws JSONException {
        // An upload is plain Base64 of the JSON, as BuryEvent.encode makes it; a single event is
        // wrapped so callers always get an array.
        String json = new String(Base64.decode(upload.get(0), Base64.DEFAULT), StandardCharsets.UTF_8);
        Object value = new JSONTokener(json).nextValue();
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(value);
    }

    /** Idles the main looper between short sleeps until the condition holds; fails after WAIT_MS. */
    public static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + WAIT_MS;
        try {
            while (!condition.call()) {
                // The deadline is checked only after a false result, so a condition true at the
                // deadline still passes.
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("condition still false after " + WAIT_MS / 1000 + " s: " + condition);
                }
                shadowOf(Looper.getMainLooper()).idle();
                // The short sleep lets background threads work between idles.
                Thread.sleep(10);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
