/*
 * Drives WeldeNo.onlinePay against the in-process SdkServer from TestGame, with carol registered
 * and logged in before each case. Each case starts a payment, waits for the pay page dialog,
 * inspects the order/create request the server recorded, then closes the page and checks what the
 * shared callBack wrote into results. payPage, url and content pull the PageView and its WebView's
 * last loaded URL out of Robolectric's latest dialog. buryCodes flattens the statistics uploads
 * the server collected. The pay answer arrives asynchronously, so every case waits with waitFor
 * until results is non-empty before asserting on it.
 */
package com.weldeno.pay;

import static com.weldeno.TestGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import com.weldeno.TestGame;
import com.weldeno.api.PayCallBack;
import com.weldeno.api.WeldeNo;
import com.weldeno.core.AccountManager;
import com.weldeno.module.page.PageView;
import com.weldeno.phonebind.PhoneBindDialog;
import com.weldeno.server.SdkServer;
import com.weldeno.stat.BuryCode;
import com.weldeno.webview.JsBridge;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends TestGame {
    /**
     * Each pay answer in arrival order, as "paid" or "not paid: " plus the failure message, so
     * cases compare plain strings.
     */
    final List<String> results = new ArrayList<>();
    final PayCallBack callBack = new PayCallBack() {
        public void success() {
            results.add("paid");
        }

        public void failed(String msg) {
            results.add("not paid: " + msg);
        }
    };

    /**
     * The account must exist on the fake server before login, because login is checked against it.
     */
    @Before
    public void setUp() throws Exception {
        server.register("carol", "pw");
        TestGame.login(activity, "carol", "pw");
    }

    /** The pay page once it shows. */
    Dialog payPage() throws Exception {
        // All three conditions re-read the latest dialog on every poll, because a newer dialog can
        // replace the one seen on an earlier poll.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && content(ShadowDialog.getLatestDialog()) instanceof PageView
                && url(ShadowDialog.getLatestDialog()).contains("order/page"));
        return ShadowDialog.getLatestDialog();
    }

    static String url(Dialog page) {
        // The shadow reports the last URL handed to loadUrl on the WebView, not where a page later
        // navigated.
        return shadowOf(((PageView) content(page)).webView).getLastLoadedUrl();
    }

    static Object content(Dialog dialog) {
        // The first child of the dialog's content frame is the view the dialog was given as its
        // content.
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void unpaidOrderIsReportedNotPaid() throws Exception {
        WeldeNo.onlinePay(activity, "game-1", 6f, 60, "gold", "60 gold", "http://game.example/notify", callBack);
        Dialog page = payPage();
        // The order id must be the first query parameter and must be followed by more parameters,
        // hence the trailing "&".
        assertTrue(url(page).startsWith(server.getBaseUrl() + "order/page?order_id=" + server.lastOrderId() + "&"));
        SdkServer.Request order = server.requests("order/create").get(0);
        // The float amount 6f reaches the server in its string form "6.0".
        assertEquals("6.0", order.get("money"));
        assertEquals("game-1", order.get("order_no"));
        // No answer is given while the pay page is still open.
        assertTrue(results.isEmpty());

        // Closing the page without paying makes the SDK report the order as not paid.
        page.dismiss();
        waitFor(() -> !results.isEmpty());
        assertEquals("not paid: order not paid", results.get(0));
    }

    @Test
    public void paidOrderIsReportedPaidWhenItsPageClosesAndAsksAnUnboundUserToBind() throws Exception {
        WeldeNo.onlinePay(activity, "game-2", 30f, 300, "gold", "300 gold", "", callBack);
        Dialog page = payPage();
        // A file picked on the pay page goes to its file chooser, once, and does not answer the order.
        final List<Uri> chosen = new ArrayList<>();
        // The chrome client's openFileChooser(ValueCallback) is found by reflection on its own
        // class and called with a callback that records each chosen Uri.
        Object chromeClient = shadowOf(((PageView) content(page)).webView).getWebChromeClient();
        Method open = chromeClient.getClass().getMethod("openFileChooser", ValueCallback.class);
        open.setAccessible(true);
        open.invoke(chromeClient, (ValueCallback<Uri>) chosen::add);
        // The chooser is started for result with request code 10000, and the same code is passed
        // to handleCHPayStatus below so the result is routed back to it.
        assertEquals(10000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Uri picture = Uri.parse("content://pictures/1");
        WeldeNo.handleCHPayStatus(activity, new Intent().setData(picture), 10000, Activity.RESULT_OK);
        WeldeNo.handleCHPayStatus(activity, new Intent().setData(picture), 10000, Activity.RESULT_OK);
        // The same result delivered twice still leaves a single Uri, so the chooser callback is
        // used only once.
        assertEquals(List.of(picture), chosen);
        // Gives any background order query 200 ms to reach the server before asserting that none
        // was sent.
        Thread.sleep(200);
        assertTrue(server.requests("order/query").isEmpty());

        // The order is marked paid before the page closes, so the query made on closing finds it
        // paid.
        server.markPaid(server.lastOrderId());
        page.dismiss();
        waitFor(() -> !results.isEmpty());
        assertEquals(List.of("paid"), results);
        // carol has no bound phone, so a successful payment is followed by the phone bind dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhoneBindDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void zeroAmountIsRefused() throws Exception {
        // A zero amount is refused before any order is created, which is why lastOrderId stays
        // null.
        WeldeNo.onlinePay(activity, "game-3", 0f, 0, "gold", "", "", callBack);
        waitFor(() -> !results.isEmpty());
        assertEquals("not paid: invalid amount: 0.0", results.get(0));
        assertNull(server.lastOrderId());
    }

    @Test
    public void payingLoggedOutFails() throws Exception {
        // Logging out first makes onlinePay fail without sending order/create.
        AccountManager.getInstance().logout();
        WeldeNo.onlinePay(activity, "game-4", 6f, 60, "gold", "", "", callBack);
        waitFor(() -> !results.isEmpty());
        assertEquals("not paid: 请先登录", results.get(0));
        assertTrue(server.requests("order/create").isEmpty());
    }

    @Test
    public void activitiesPagePayCountsAsAnActPayAndTellsNoGameCallback() throws Exception {
        // This first game payment is closed unpaid, giving results exactly one entry; the activity
        // payment below must not add another.
        WeldeNo.onlinePay(activity, "game-5", 6f, 60, "gold", "", "", callBack);
        payPage().dismiss();
        waitFor(() -> !results.isEmpty());

        server.addActivity("Gem pack");
        WeldeNo.showActDialog(activity);
        waitFor(() -> content(ShadowDialog.getLatestDialog()) instanceof PageView && url(ShadowDialog.getLatestDialog()).contains("act/index"));
        // The bridge is fetched by its JavaScript interface name and actPay is called directly
        // with the JSON a page script would pass.
        JsBridge bridge = (JsBridge) shadowOf(((PageView) content(ShadowDialog.getLatestDialog())).webView).getJavascriptInterface(PageView.JS_NAME);
        bridge.actPay("{\"type\":2,\"money\":\"3\",\"money_desc\":\"3 gems\",\"msg_id\":\"m7\",\"rwi\":\"w1\"}");
        Dialog page = payPage();
        // Index 1 is the second order/create, the one made by the activity payment.
        SdkServer.Request order = server.requests("order/create").get(1);
        assertEquals("3.0", order.get("money"));
        assertEquals("m7", order.get("msg_id"));
        assertEquals("w1", order.get("rwi"));
        server.markPaid(server.lastOrderId());
        page.dismiss();
        // The activity payment's success is seen only through its statistics code, since the game
        // callback is not told.
        waitFor(() -> buryCodes().contains(BuryCode.ACT_PAY_SUCCESS));
        assertEquals(List.of("not paid: order not paid"), results);
        List<Integer> codes = buryCodes();
        // Exactly one PAY and one ACT_PAY_CLICK event were uploaded, and no PAY_SUCCESS even
        // though the activity order was paid.
        assertEquals(1, Collections.frequency(codes, BuryCode.PAY));
        assertEquals(1, Collections.frequency(codes, BuryCode.ACT_PAY_CLICK));
        assertFalse(codes.contains(BuryCode.PAY_SUCCESS));
    }

    /** The codes of every statistics event the server got so far. */
    List<Integer> buryCodes() throws Exception {
        List<Integer> codes = new ArrayList<>();
        // Iterates over a copy because uploads can still arrive from other threads while the codes
        // are read.
        for (List<String> upload : new ArrayList<>(server.buryUploads)) {
            JSONArray events = TestGame.buryEvents(upload);
            for (int i = 0; i < events.length(); i++) {
                codes.add(events.getJSONObject(i).getInt("code"));
            }
        }
        return codes;
    }
}
