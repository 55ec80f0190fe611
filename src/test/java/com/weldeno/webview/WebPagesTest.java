/*
 * Checks the SDK's web pages, namely WebDialog from WebDialogManager, WebActivity, the user centre
 * from CenterPage and the activities dialog, each hosting a PageView whose SdkWebView exposes a
 * JsBridge under PageView.JS_NAME. setUp sets app id 7 with key "key-7" and puts user u1/alice in
 * AccountManager directly, and tearDown logs out and turns account switching off so cases do not
 * leak state. Robolectric's WebView loads nothing, so cases call the WebViewClient callbacks
 * themselves and read the last loaded URL from the shadow. Closing and reloading are posted to the
 * main thread, hence idle() before asserting on their effect.
 */
package com.weldeno.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldeno.TestGame;
import com.weldeno.api.WeldeNo;
import com.weldeno.core.AccountManager;
import com.weldeno.core.SdkConfig;
import com.weldeno.data.local.AccountInfo;
import com.weldeno.http.HttpRequest;
import com.weldeno.init.UserDb;
import com.weldeno.module.page.PageView;
import com.weldeno.module.web.WebDialog;
import com.weldeno.module.web.WebDialogManager;
import com.weldeno.server.SdkServer;
import com.weldeno.ui.act.WebActivity;
import com.weldeno.ui.center.CenterPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * A page outside the fake server's base URL, used where bridge values must differ between
     * foreign and server pages.
     */
    static final String PAGE = "https://wap.vendor.example/page";
    SdkServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestGame.startServer();
        SdkConfig.getInstance().setAppId(7);
        SdkConfig.getInstance().setAppKey("key-7");
        AccountInfo user = new AccountInfo();
        user.userId = "u1";
        user.account = "alice";
        // The user is set without a login request, so no login traffic reaches the server.
        AccountManager.getInstance().setUserInfo(user);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
        // Resets switching to off with no callback so the next case starts disabled.
        WeldeNo.setSwitchEnable(false, null);
        server.stop();
    }

    @Test
    public void webDialogBridgeAnswersAndClosePageClosesIt() {
        WebDialog dialog = WebDialogManager.getInstance().createForUrl(activity, PAGE);
        dialog.show();
        SdkWebView webView = webViewOf(ShadowDialog.getLatestDialog());
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        JsBridge bridge = bridgeOf(webView);
        // The bridge answers from SdkConfig and the current AccountManager user.
        assertEquals(7, bridge.getAppId());
        assertEquals("key-7", bridge.getAppKey());
        assertEquals("u1", bridge.getUserId());
        assertEquals("alice", bridge.getUserName());

        // closePage takes a JSON argument; "{}" is enough to close the dialog once the main looper
        // runs.
        bridge.closePage("{}");
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void webActivityBridgeAnswersAndClosePageFinishesIt() {
        // start only records the intent; Robolectric then builds WebActivity from it.
        WebActivity.start(activity, PAGE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        SdkWebView webView = pageOf(page.findViewById(android.R.id.content)).webView;
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals("alice", bridgeOf(webView).getUserName());

        bridgeOf(webView).closePage("{}");
        idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void passwordAndAutoTokenGoOnlyToTheServersPagesAndFilePagesStayShut() {
        AccountInfo saved = new AccountInfo();
        saved.userId = "u1";
        saved.account = "alice";
        saved.password = "pw";
        saved.autoToken = "auto";
        // Saves a local record with a password and auto token so the bridge has values to give or
        // withhold.
        UserDb.saveUser(activity, saved);
        WebDialogManager.getInstance().createForUrl(activity, PAGE).show();
        SdkWebView webView = webViewOf(ShadowDialog.getLatestDialog());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // On a page started from PAGE the bridge withholds both values.
        client.onPageStarted(webView, PAGE, null);
        assertNull(bridgeOf(webView).getPwd());
        assertNull(bridgeOf(webView).getAutoToken());

        // A page under the server's base URL gets the saved password and auto token.
        client.onPageStarted(webView, server.getBaseUrl() + "center", null);
        assertEquals("pw", bridgeOf(webView).getPwd());
        assertEquals("auto", bridgeOf(webView).getAutoToken());
        // A newly made JsBridge on the same view also answers the user name.
        assertEquals("alice", new JsBridge(webView).getUserName());

        WebSettings settings = webView.getSettings();
        // File URLs may reach neither other files nor other origins, and mixed content uses
        // compatibility mode.
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, settings.getMixedContentMode());
    }

    @Test
    public void reloadTrueGoesBackToTheFailedUrlOnlyWhenOnline() {
        WebDialogManager.getInstance().createForUrl(activity, PAGE).show();
        SdkWebView webView = webViewOf(ShadowDialog.getLatestDialog());
        // A failed main-frame load switches the view to Urls.ERROR_PAGE.
        failLoading(webView, PAGE);
        assertEquals(Urls.ERROR_PAGE, shadowOf(webView).getLastLoadedUrl());

        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // Kept so the network can be restored after the offline reload.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // reload(true) while offline leaves the error page in place; the same call online reloads
        // the failed PAGE.
        bridgeOf(webView).reload(true);
        idle();
        assertEquals(Urls.ERROR_PAGE, shadowOf(webView).getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(online);
        bridgeOf(webView).reload(true);
        idle();
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void nonHttpLinkIsHandedToAnotherApp() {
        String link = "vendorpay://pay?order=1";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.vendor.pay";
        app.activityInfo.name = "PayActivity";
        // Registers an app that resolves the link, so there is somewhere to hand it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, app);
        WebDialogManager.getInstance().createForUrl(activity, PAGE).show();
        SdkWebView webView = webViewOf(ShadowDialog.getLatestDialog());

        // The link is taken over: a chooser wrapping a VIEW intent for it is started and the
        // WebView stays on PAGE.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void interceptorBuildsTheRequestSeesUrlsAndHearsDismiss() {
        final List<String> seen = new ArrayList<>();
        WebDialog dialog = WebDialogManager.getInstance().createForUrl(activity, PAGE);
        // Records every URL it sees, takes over those containing "done", and supplies the request
        // the dialog loads first.
        dialog.setUrlInterceptor(new UrlInterceptor() {
            public boolean isWebViewBusy() {
                return false;
            }

            public boolean onUrlLoading(WebView webView, String url) {
                seen.add(url);
                return url.contains("done");
            }

            public void onDismiss() {
                seen.add("dismissed");
            }

            public HttpRequest buildRealNameRequest() {
                HttpRequest request = new HttpRequest();
                request.setUrl("https://wap.vendor.example/center/realName");
                request.addUserParams();
                return request;
            }
        });
        dialog.show();
        SdkWebView webView = webViewOf(ShadowDialog.getLatestDialog());
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The first load comes from buildRealNameRequest, its URL followed by "?" and the user
        // parameters including user_id=u1, instead of PAGE.
        assertTrue(loaded, loaded.startsWith("https://wap.vendor.example/center/realName?") && loaded.contains("user_id=u1"));

        // Returning true means nothing new is loaded, and only this URL reached onUrlLoading, not
        // the first load.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://wap.vendor.example/done"));
        assertEquals(loaded, shadowOf(webView).getLastLoadedUrl());
        assertEquals(Collections.singletonList("https://wap.vendor.example/done"), seen);

        // close runs onDismiss once the main looper idles, after the URL already recorded.
        dialog.close();
        idle();
        assertEquals("dismissed", seen.get(1));
    }

    @Test
    public void userCentreSwitchLinkRunsTheCallbackOnlyWhenEnabled() {
        final int[] runs = {0};
        Runnable callback = new Runnable() {
            public void run() {
                runs[0]++;
            }
        };
        // With switching disabled the switch link is still taken over, but the callback does not
        // run and the centre stays open.
        WeldeNo.setSwitchEnable(false, callback);
        CenterPage.getInstance().open(activity);
        Dialog shown = ShadowDialog.getLatestDialog();
        SdkWebView webView = webViewOf(shown);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.getBaseUrl() + "center?") && loaded.contains("user_name=alice"));
        String link = server.getBaseUrl() + "center/switchAccount";
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(0, runs[0]);
        assertTrue(shown.isShowing());

        // Once enabled, the same link runs the callback once and closes the centre without needing
        // an idle.
        WeldeNo.setSwitchEnable(true, callback);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
        assertEquals(1, runs[0]);
        assertFalse(shown.isShowing());
    }

    @Test
    public void showActDialogOpensThePageTheServerGivesAndNothingWithoutOne() throws Exception {
        // With no activity on the server, the answer opens no dialog.
        WeldeNo.showActDialog(activity);
        waitForAnswers(1);
        assertNull(ShadowDialog.getLatestDialog());

        server.addActivity("Double coins");
        WeldeNo.showActDialog(activity);
        waitForAnswers(2);
        String loaded = shadowOf(webViewOf(ShadowDialog.getLatestDialog())).getLastLoadedUrl();
        // With an activity, the dialog loads act/index carrying the user parameters.
        assertTrue(loaded, loaded.startsWith(server.getBaseUrl() + "act/index?") && loaded.contains("user_id=u1"));
    }

    /** Waits until sdk/act was asked n times, then lets its answer reach the main thread. */
    private void waitForAnswers(int n) throws InterruptedException {
        TestGame.waitFor(() -> server.requests("sdk/act").size() >= n);
        // The 200 ms sleep lets the answer be posted to the main looper, which idle then runs.
        Thread.sleep(200);
        idle();
    }

    private static void failLoading(SdkWebView webView, final String url) {
        // A main-frame GET request for url, so the client treats the error as a page load failure.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() {
                return -2;
            }

            public CharSequence getDescription() {
                return "offline";
            }
        };
        // Calls the client's error handler directly, as a failed load would.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, request, error);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PageView pageOf(View content) {
        // The page is the first child of the given content frame.
        return (PageView) ((ViewGroup) content).getChildAt(0);
    }

    private static SdkWebView webViewOf(Dialog dialog) {
        return pageOf(dialog.findViewById(android.R.id.content)).webView;
    }

    private static JsBridge bridgeOf(SdkWebView webView) {
        // The shadow stores interfaces as Object, so the bridge is cast back to JsBridge.
        return (JsBridge) shadowOf(webView).getJavascriptInterface(PageView.JS_NAME);
    }
}
