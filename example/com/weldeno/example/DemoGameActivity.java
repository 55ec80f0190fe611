/*
 * Runs a demo game through the SDK in one of two roles, picked by the launching intent. Without
 * the EXTRA_GAME flag it initialises the SDK with APP_ID, and when initFinished arrives it starts
 * a second copy of itself carrying the flag. With the flag it asks the SDK to log the player in.
 * Callbacks set the public fields userId, levelUpdated and payResult so that an outside driver can
 * poll them. enterGame is meant to follow a successful login, and levelUpdated turns true only
 * after the nested level update succeeds.
 */
package com.weldeno.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weldeno.api.EnterGameCallBack;
import com.weldeno.api.ExitCallBack;
import com.weldeno.api.InitCallBack;
import com.weldeno.api.LoginCallBack;
import com.weldeno.api.PayCallBack;
import com.weldeno.api.UpdateRoleCallBack;
import com.weldeno.api.WeldeNo;

/**
 * A demo game. Started plainly it is the game's splash: it inits the SDK (which finishes it) and
 * opens the game; started as the game it logs the player in. Each callback is printed.
 */
public class DemoGameActivity extends Activity implements InitCallBack, LoginCallBack {
    /**
     * The Robolectric run writes this same value into the host's meta-data, so the two must agree.
     */
    public static final int APP_ID = 1001;
    static final String EXTRA_GAME = "game";
    public String userId;
    public boolean levelUpdated;
    public String payResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra defaults to false, so a plain launch takes the init branch.
        if (getIntent().getBooleanExtra(EXTRA_GAME, false)) {
            // The activity is both the host and the LoginCallBack, so success or failed arrives on
            // this same object.
            WeldeNo.login(this, this, true);
        } else {
            WeldeNo.init(this, APP_ID, this);
        }
    }

    @Override
    public void initFinished(boolean isLogin) {
        System.out.println("[demo] initFinished isLogin=" + isLogin);
        // The intent carries only the flag, which onCreate of the new copy reads to choose the
        // login branch.
        startActivity(new Intent(this, DemoGameActivity.class).putExtra(EXTRA_GAME, true));
    }

    @Override
    public void success(String userId, String token) {
        System.out.println("[demo] login success userId=" + userId + " token=" + token
                + " authState=" + WeldeNo.getAuthState());
        // userId is set after printing, so a poller that sees it non-null knows success has fully
        // run.
        this.userId = userId;
    }

    @Override
    public void failed(String message) {
        System.out.println("[demo] login failed: " + message);
    }

    /** After login the player enters a server with a role, then levels up. */
    public void enterGame() {
        WeldeNo.enterGame(this, "1", "Server 1", "r100", "Hero", 1, new EnterGameCallBack() {
            @Override
            public void success() {
                System.out.println("[demo] enterGame success");
                // The level update starts only inside enterGame's success, so an entry that ends
                // in exit never reaches it.
                WeldeNo.updateLevel("Hero", 2, new UpdateRoleCallBack() {
                    @Override
                    public void success() {
                        System.out.println("[demo] updateLevel success: level 2");
                        // Only this path sets the flag; a failed update leaves it false.
                        levelUpdated = true;
                    }

                    @Override
                    public void failed(String msg) {
                        System.out.println("[demo] updateLevel failed: " + msg);
                    }
                });
            }

            @Override
            public void exit() {
                System.out.println("[demo] enterGame exit");
            }
        });
    }

    public void pay() {
        // payResult stays null until one of the two callbacks runs, which lets a driver wait on
        // it; a failure stores the message after the "not paid: " prefix.
        WeldeNo.onlinePay(this, "demo-order-1", 6f, 60, "gold", "60 gold", "", new PayCallBack() {
            @Override
            public void success() {
                payResult = "paid";
                System.out.println("[demo] pay: paid");
            }

            @Override
            public void failed(String msg) {
                payResult = "not paid: " + msg;
                System.out.println("[demo] pay: not paid (" + msg + ")");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results so the SDK can complete requests it made through this
        // activity.
        WeldeNo.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the Android default of finishing the activity on back does not
        // happen here; the SDK's back handling decides instead.
        WeldeNo.handleBackAction(this, new ExitCallBack() {
            @Override
            public void exit() {
                System.out.println("[demo] exit");
            }
        });
    }
}
