/*
 * Static SDK start-up steps: loadConfig yields an InitConfig and initSdk an InitData through
 * ResultCallbacks, each passing its arguments to the native library in an Object array ending in a
 * selecting index. ConfigCallback and InitDataRetryCallback in this package take those same result
 * types. InitSuccessRunnable and InitErrorRunnable carry the callback, result, code and message
 * arguments that notifySuccess and notifyError take.
 */
package cn.mibetia.supersdk.core;

import android.content.Context;

import cn.mibetia.supersdk.bean.InitConfig;
import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.callback.ResultCallback;

import com.bangcle.andJni.JniLib1583810379;

// Method bodies run in the native library, selected by the trailing index.
public class SdkInitializer {

    public static void loadConfig(final Context context, final ResultCallback<InitConfig> callback) {
        JniLib1583810379.cV(new Object[]{context, callback, 949});
    }

    public static void initSdk(final Context context, final boolean enableDaemon, final ResultCallback<InitData> callback) {
        // enableDaemon is boxed as Boolean in the second slot, ahead of the callback.
        JniLib1583810379.cV(new Object[]{context, enableDaemon, callback, 950});
    }

    private static void notifyError(final ResultCallback callback, final int errorCode, final String errorMessage) {
        // Private, so only code in this class can call it with a raw callback.
        JniLib1583810379.cV(new Object[]{callback, errorCode, errorMessage, 951});
    }

    private static <T> void notifySuccess(final ResultCallback<T> callback, final T result) {
        JniLib1583810379.cV(new Object[]{callback, result, 952});
    }
}
