/*
 * Runs the demo end to end in one Robolectric test against a local SdkServer. The test registers
 * the demo account, puts the server URL and app settings into the host's manifest meta-data and
 * starts the SDK. It then plays splash, login, user centre, enter game, pay and exit in that
 * order. After each asynchronous step it calls await, which idles the main looper until a polled
 * field of the demo activity changes. The server is stopped in finally, so a failing step does not
 * leave it running.
 */
package com.weldeno.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.weldeno.api.WeldeNo;
import com.weldeno.config.ConfigLoader;
import com.weldeno.core.login.LoginDialog;
import com.weldeno.module.page.PageView;
import com.weldeno.server.SdkServer;
import com.weldeno.ui.center.CenterPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Runs the demo game under Robolectric against the server stand-in (see the README's start
 * command): the host's manifest meta-data points the SDK at the stand-in, the Application starts
 * the SDK, the splash inits it, the game logs in the demo account through the login dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleMain {
    static final String ACCOUNT = "demo";
    static final String PASSWORD = "demo123";

    @Test
    public void run() throws Exception {
        SdkServer server = new SdkServer().start();
        // The account must exist on the server before the login dialog submits it.
        server.register(ACCOUNT, PASSWORD);
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString(ConfigLoader.SERVER_URL, server.getBaseUrl());
        meta.putInt(ConfigLoader.APP_ID, DemoGameActivity.APP_ID);
        meta.putString(ConfigLoader.APP_KEY, "demo-key");
        meta.putString(ConfigLoader.CHANNEL, "demo");
        // This replaces the package's meta-data before WeldeNo.onApplicationCreate runs, so the
        // SDK startup sees these values.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        try {
            WeldeNo.onApplicationCreate(app);
            DemoGameActivity splash = Robolectric.buildActivity(DemoGameActivity.class).setup().get();
            // Waits for the splash's initFinished to start the game intent; peek leaves that
            // intent queued for getNextStartedActivity below.
            await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent game = shadowOf(splash).getNextStartedActivity();
            // Built from the captured intent, this copy carries EXTRA_GAME and so takes the login
            // branch.
            DemoGameActivity activity = Robolectric.buildActivity(DemoGameActivity.class, game).setup().get();

            // The cast expects the login call to have shown a LoginDialog as the latest dialog.
            LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
            System.out.println("[demo] login dialog shown; the player types " + ACCOUNT);
            dialog.accountInput.setText(ACCOUNT);
            dialog.secretInput.setText(PASSWORD);
            dialog.loginButton.performClick();
            // Only DemoGameActivity.success fills userId, so a failed login ends the run with the
            // timeout error.
            await(() -> activity.userId != null);

            CenterPage.getInstance().open(activity); // what a click on the float ball does
            // The page view is the first child of the dialog's content frame.
            PageView centre = (PageView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            System.out.println("[demo] user centre opened at " + shadowOf(centre.webView).getLastLoadedUrl());

            activity.enterGame();
            await(() -> activity.levelUpdated);
            activity.pay();
            // Polls until the latest dialog holds a PageView whose web view has loaded a URL
            // containing "order/page".
            await(() -> {
                Object page = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
                return page instanceof PageView && shadowOf(((PageView) page).webView).getLastLoadedUrl().contains("order/page");
            });
            System.out.println("[demo] pay page shown; the player closes it without paying");
            // The next wait needs payResult, which either pay callback sets.
            ShadowDialog.getLatestDialog().dismiss();
            await(() -> activity.payResult != null);
            // Back goes to WeldeNo.handleBackAction; the next line clicks the positive button of
            // the alert it showed, and the run ends once the activity is finishing.
            activity.onBackPressed();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            await(activity::isFinishing);
        } finally {
            server.stop();
        }
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 1000 rounds of a looper idle plus a 10 ms sleep, roughly 10 seconds, before
        // giving up.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more, so one met during the last round still passes.
        if (!condition.call()) {
            throw new AssertionError("the demo timed out");
        }
    }
}
