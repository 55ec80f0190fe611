/*
 * Keeps a CallbackManager reached through getInstance and exposes init, reset and onFinish. Each
 * of these packs its receiver and arguments into an Object array whose last element selects a
 * routine in the native library. InitRunnable, ResetRunnable, PrepareRunnable and PendingRunnable
 * in this package take a CallbackManager and complete a SimpleCallback with null, the only value a
 * Void callback can carry.
 */
package cn.mibetia.supersdk.core;

import android.content.Context;

import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1583810379;

// Method bodies run in the native library, selected by the trailing index.
public class CallbackManager {
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_IDLE = 0;
    /**
     * Package-visible so PendingRunnable can read it, and PendingRunnable calls it without a null
     * check, so it must hold a callback before that Runnable runs.
     */
    static SimpleCallback<Void> pendingCallback;
    private static CallbackManager instance;

    /**
     * Other classes cannot construct this with new, so they obtain it from getInstance.
     */
    private CallbackManager() {
    }

    private void startWork(Context context, int flag,
                           SimpleCallback<Void> callback) {
        JniLib1583810379.cV(new Object[]{this, context, flag, callback, 975});
    }

    private boolean checkReady(Context context, int flag) {
        return JniLib1583810379.cZ(new Object[]{this, context, flag, 976});
    }

    public static CallbackManager getInstance() {
        // The native dispatcher returns a plain Object that is cast here, so anything other than a
        // CallbackManager or null would throw ClassCastException.
        return (CallbackManager) JniLib1583810379.cL(new Object[]{977});
    }

    private void prepare(Context context, int flag) {
        JniLib1583810379.cV(new Object[]{this, context, flag, 978});
    }

    public void init(Context context, final SimpleCallback<Void> initCallback) {
        JniLib1583810379.cV(new Object[]{this, context, initCallback, 972});
    }

    public void reset(Context context, final SimpleCallback<Void> initCallback) {
        JniLib1583810379.cV(new Object[]{this, context, initCallback, 973});
    }

    public void onFinish() {
        JniLib1583810379.cV(new Object[]{this, 974});
    }
}
