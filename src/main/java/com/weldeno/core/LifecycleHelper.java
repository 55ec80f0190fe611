/*
 * Keeps ActivityTracker's top activity current by registering one set of activity lifecycle
 * callbacks on the host Application. It also receives the game's enter-game answer, saving its VIP
 * text, and the role-update answer, which it logs.
 */
package com.weldeno.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.weldeno.util.Logger;
import com.weldeno.vip.VipHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follows the host's activities (for ActivityTracker's top activity) and hears the game's
 * enter-game and role answers.
 */
public class LifecycleHelper {
    /**
     * A single static instance, so attach can unregister and register it again without ever adding
     * it twice.
     */
    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Created and resumed both mark the activity as top; destroyed clears it only if it is
            // still the top one.
            ActivityTracker.getInstance().setTopActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityTracker.getInstance().setTopActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityTracker.getInstance().onActivityDestroyed(activity);
        }
    };

    public static void attach(Activity activity) {
        // Set directly, because callbacks registered now do not report events this activity has
        // already passed.
        ActivityTracker.getInstance().setTopActivity(activity);
        Application application = activity.getApplication();
        application.unregisterActivityLifecycleCallbacks(CALLBACKS);
        application.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    public static void detach(Context context) {
        // Works from any Context through its application context; if that is not an Application,
        // nothing is unregistered.
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).unregisterActivityLifecycleCallbacks(CALLBACKS);
        }
    }

    /** Keeps the VIP text of the enter-game answer. */
    public static void onEnterGame(String response, String userId) {
        try {
            // A response that is not JSON is logged with the user id and nothing is saved; a
            // response without a vip key passes optString's default to saveVip.
            VipHelper.saveVip(new JSONObject(response).optString("vip"));
        } catch (JSONException e) {
            Logger.exception(e, "LifecycleHelper", "onEnterGame", userId);
        }
    }

    public static void onRoleUpdated(String account) {
        Logger.info("LifecycleHelper", "onRoleUpdated", account, SdkConfig.getInstance().getRoleLevel());
    }
}
