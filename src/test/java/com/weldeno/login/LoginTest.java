/*
 * Robolectric tests for the login flow, run through LoginDialog against a local SdkServer. They
 * cover password login, refused input, token login on a second start, phone-code login, guest
 * login, auth state per identity and account switching. The test class is itself the
 * LoginCallBack, so success stores userId and failed stores failure. startGame repeats an app
 * start, from logout through init on one activity, and then makes a second activity to log in on;
 * a test can call it again to stand for a restart. dialog() finds the newest showing LoginDialog,
 * and submit fills its fields and clicks login.
 */
package com.weldeno.login;

import static com.weldeno.TestGame.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.weldeno.TestGame;
import com.weldeno.api.LoginCallBack;
import com.weldeno.api.WeldeNo;
import com.weldeno.core.AccountManager;
import com.weldeno.core.SdkConfig;
import com.weldeno.core.login.LoginDialog;
import com.weldeno.core.login.LoginPlanMgr;
import com.weldeno.core.state.LoginStateMgr;
import com.weldeno.data.local.AccountInfo;
import com.weldeno.init.UserDb;
import com.weldeno.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class LoginTest implements LoginCallBack {
    private SdkServer server;
    private Application app;
    private Activity activity;
    private String userId;
    private String failure;

    /**
     * Tests wait for this to set a non-null user id.
     */
    @Override
    public void success(String userId, String token) {
        this.userId = userId;
    }

    @Override
    public void failed(String message) {
        failure = message;
    }

    @Before
    public void setUp() throws Exception {
        server = TestGame.startServer();
        server.register("demo", "secret");
        app = RuntimeEnvironment.getApplication();
        SdkConfig.getInstance().setVisitorMode(false);
        startGame();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A game start: onApplicationCreate, init on a first activity, a game activity to log in on. */
    private void startGame() throws Exception {
        // Logging out and clearing the login flag make every start begin logged out, while
        // accounts saved in UserDb stay for the second-start test.
        AccountManager.getInstance().logout();
        LoginStateMgr.getInstance().setLogin(false);
        WeldeNo.onApplicationCreate(app);
        boolean[] done = new boolean[1];
        WeldeNo.init(Robolectric.buildActivity(Activity.class).setup().get(), 1001, isLogin -> done[0] = true);
        waitFor(() -> done[0]);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared so a later waitFor waits for a new success, not the one before the restart.
        userId = null;
    }

    private LoginDialog dialog() {
        // Scans newest first and skips dismissed dialogs, so it returns null once login has closed
        // the dialog.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d instanceof LoginDialog && d.isShowing()) {
                return (LoginDialog) d;
            }
        }
        return null;
    }

    private void submit(String account, String password) {
        dialog().accountInput.setText(account);
        dialog().secretInput.setText(password);
        dialog().loginButton.performClick();
    }

    private void loginWithDialog(String account, String password) throws Exception {
        WeldeNo.login(activity, this, false, false);
        submit(account, password);
        waitFor(() -> userId != null);
    }

    @Test
    public void dialogLoginKeepsTheUser() throws Exception {
        loginWithDialog("demo", "secret");
        // A successful login closes the dialog.
        assertNull(dialog());
        assertEquals(server.accounts.get("demo").userId, userId);
        AccountManager am = AccountManager.getInstance();
        assertEquals(userId, am.getUserId());
        // The password reaches the server in the "pw" parameter exactly as typed.
        assertEquals(server.requests("user/login").get(0).params.get("pw"), "secret");
        assertFalse(((String) am.get("token")).isEmpty());
        assertTrue(am.getLong("token_refresh_time") > 0);
        assertFalse(am.getBoolean("is_bound_phone"));
        // The first login of an account is marked as a new user; the second-start test expects
        // false.
        assertTrue(am.getLoginAuthData().newUser);
        assertTrue(LoginStateMgr.getInstance().isLogin());
        AccountInfo saved = UserDb.loadUser(app, "demo");
        assertEquals(userId, saved.userId);
        // The saved autoToken must match the session's, because the second start logs in with it.
        assertEquals(am.getUserInfo().autoToken, saved.autoToken);
    }

    @Test
    public void refusedPasswordAndEmptyFieldKeepTheDialog() throws Exception {
        WeldeNo.login(activity, this, true, false);
        // An empty password is caught on the device: a toast and no user/login request.
        submit("demo", "");
        assertTrue(ShadowToast.showedToast("\u8bf7\u8f93\u5165\u8d26\u53f7\u548c\u5bc6\u7801"));
        assertTrue(server.requests("user/login").isEmpty());

        // A wrong password gives the server's message as a toast, keeps the dialog, and calls
        // neither callback.
        submit("demo", "wrong");
        waitFor(() -> ShadowToast.showedToast("wrong account or password"));
        assertTrue(dialog().isShowing());
        assertNull(userId);
        assertNull(failure);
        assertFalse(LoginStateMgr.getInstance().isLogin());
    }

    @Test
    public void secondStartLogsInWithTheSavedToken() throws Exception {
        loginWithDialog("demo", "secret");
        String first = userId;
        startGame();
        WeldeNo.login(activity, this, true, false);
        waitFor(() -> userId != null);
        assertEquals(first, userId);
        // One autoLogin and still only one password login show that the restart used the saved
        // token without the dialog.
        assertEquals(1, server.requests("user/autoLogin").size());
        assertEquals(1, server.requests("user/login").size());
        assertNull(dialog());
        assertFalse(AccountManager.getInstance().getLoginAuthData().newUser);
    }

    @Test
    public void planOneLogsInByPhoneCode() throws Exception {
        // The plan is read when the dialog is built, so it stays in phone-code form after the plan
        // goes back to 0.
        LoginPlanMgr.getInstance().setLoginPlan(1);
        WeldeNo.login(activity, this, true, false);
        LoginPlanMgr.getInstance().setLoginPlan(0);
        dialog().accountInput.setText("13800000000");
        dialog().codeButton.performClick();
        // The code is requested asynchronously; lastCode returns the one the server issued for
        // this number.
        waitFor(() -> server.lastCode("13800000000") != null);
        submit("13800000000", server.lastCode("13800000000"));
        waitFor(() -> userId != null);
        assertEquals("13800000000", AccountManager.getInstance().getUserName());
        // Phone-code login makes the number the user name and sets is_bound_phone.
        assertTrue(AccountManager.getInstance().getBoolean("is_bound_phone"));
    }

    @Test
    public void guestButtonInVisitorMode() throws Exception {
        // Visitor mode shows the guest button; the guest account gets a "guest" prefix, a server
        // record and a saved non-empty password.
        SdkConfig.getInstance().setVisitorMode(true);
        WeldeNo.login(activity, this, true, false);
        assertEquals(View.VISIBLE, dialog().guestButton.getVisibility());
        dialog().guestButton.performClick();
        waitFor(() -> userId != null);
        String account = AccountManager.getInstance().getUserName();
        assertTrue(account.startsWith("guest"));
        assertEquals(server.accounts.get(account).userId, userId);
        assertTrue(UserDb.loadUser(app, userId).password.length() > 0);
    }

    @Test
    public void authStateFollowsTheLoginIdentity() throws Exception {
        // Identities and expected states pair by index: empty gives 0, adult gives 1, under-age
        // gives 2, and authStatus without isUnderAge gives -1.
        String[] identities = {"", "{\"authStatus\":1,\"isUnderAge\":2}", "{\"authStatus\":1,\"isUnderAge\":1}", "{\"authStatus\":1}"};
        int[] states = {0, 1, 2, -1};
        for (int i = 0; i < identities.length; i++) {
            server.register("user" + i, "pw").identity = identities[i];
            // Cleared so each pass waits for its own login.
            userId = null;
            loginWithDialog("user" + i, "pw");
            assertEquals(states[i], WeldeNo.getAuthState());
        }
    }

    @Test
    public void switchAccountLogsOutAndFinishes() throws Exception {
        loginWithDialog("demo", "secret");
        boolean[] finished = new boolean[1];
        WeldeNo.switchAccount(activity, () -> finished[0] = true);
        waitFor(() -> finished[0]);
        // The switch clears the user id, token and login flag but keeps the one saved account, so
        // the next dialog is prefilled with "demo".
        assertNull(AccountManager.getInstance().getUserId());
        assertNull(AccountManager.getInstance().get("token"));
        assertFalse(LoginStateMgr.getInstance().isLogin());
        assertEquals(1, AccountManager.getInstance().getAccounts().size());
        WeldeNo.login(activity, this, true, false);
        assertTrue(dialog().isShowing());
        assertEquals("demo", dialog().accountInput.getText().toString());
    }
}
