/*
 * Static permission helpers: two requestPermissions overloads and checkPermissions hand their
 * context, flags and callback to the native library, and notifyResult takes a callback with a
 * value of matching type. Requests answer through SimpleCallback<Boolean> and checks through
 * SimpleCallback<List<PermissionResult>>.
 */
package cn.mibetia.supersdk.core;

import android.content.Context;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.util.permission.PermissionResult;

import com.bangcle.andJni.JniLib1583810379;

import java.util.List;

// Method bodies run in the native library, selected by the trailing index.
public class PermissionHelper2 {

    public static void requestPermissions(final Context context, final boolean isInitSdk, final boolean skipPermissionChecker, final SimpleCallback<Boolean> simpleCallback) {
        JniLib1583810379.cV(new Object[]{context, isInitSdk, skipPermissionChecker, simpleCallback, 994});
    }

    /**
     * The four booleans are boxed in order, and the Object array identifies them only by position,
     * so that order must not change.
     */
    public static void requestPermissions(final Context context, final boolean f1,
            final boolean f2, final boolean f3,
            final boolean f4, final SimpleCallback<Boolean> simpleCallback) {
        JniLib1583810379.cV(new Object[]{context, f1, f2, f3, f4, simpleCallback, 995});
    }

    /**
     * The type parameter T ties the value to the callback's type at compile time, whether it is a
     * Boolean or a result list.
     */
    private static <T> void notifyResult(final SimpleCallback<T> simpleCallback, final T result) {
        JniLib1583810379.cV(new Object[]{simpleCallback, result, 996});
    }

    static void checkPermissions(final Context context, final SimpleCallback<List<PermissionResult>> simpleCallback) {
        JniLib1583810379.cV(new Object[]{context, simpleCallback, 997});
    }
}
