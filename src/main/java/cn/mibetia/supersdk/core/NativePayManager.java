/*
 * Static payment helpers for signing, creating and requesting orders, opening a URL or pay page,
 * reporting a pay result, loading the pay method list, checking availability and starting or
 * stopping a pay task. Each method packs its arguments into an Object array ending in an index. It
 * then calls cV for void results, cZ for boolean results or cL for a value that is cast.
 * OrderCallback and PayListCallback in this package take the same ResultCallback types as
 * requestOrder and loadPayList.
 */
package cn.mibetia.supersdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.bean.PayOrder;
import cn.mibetia.supersdk.bean.PayOrderRequest;
import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.util.Logger;

import com.bangcle.andJni.JniLib1583810379;

// Method bodies run in the native library, selected by the trailing index.
public class NativePayManager {
    /**
     * A compile-time constant, so callers in other classes have its value inlined and must be
     * rebuilt if it changes.
     */
    public static final String channelId = "1246";

    /**
     * Also inlined at compile time, and inside handleActivityResult and launchUrl the requestCode
     * parameter shadows this field.
     */
    public static final int requestCode = 666;

    /**
     * Built once, when the class loads.
     */
    private static final String TAG = Logger.makeLogTag("NativePayManager");

    public static String buildSign(String appId, long timeStamp) {
        // timeStamp is boxed as Long, and the Object returned is cast to String.
        return (String) JniLib1583810379.cL(new Object[]{appId, timeStamp, 959});
    }

    public static void handleActivityResult(final Activity activity, int requestCode, int resultCode, Intent data, int channelIdValue) {
        JniLib1583810379.cV(new Object[]{activity, requestCode, resultCode, data, channelIdValue, 960});
    }

    public static void launchUrl(Activity activity, String url, int requestCode) {
        JniLib1583810379.cV(new Object[]{activity, url, requestCode, 961});
    }

    /**
     * Inside this method the int parameter channelId shadows the String constant channelId.
     */
    public static void createOrder(final Context context, int channelId, final PayOrderRequest request, final PayOrder order) {
        JniLib1583810379.cV(new Object[]{context, channelId, request, order, 962});
    }

    public static void requestOrder(final Context context, final PayOrderRequest request, final ResultCallback<PayOrder> callback) {
        JniLib1583810379.cV(new Object[]{context, request, callback, 963});
    }

    private static boolean validate(String sign) {
        // cZ already yields a boolean, so no cast or unboxing happens here.
        return JniLib1583810379.cZ(new Object[]{sign, 964});
    }

    public static void openPayPage(Activity activity, String payInfo) {
        JniLib1583810379.cV(new Object[]{activity, payInfo, 965});
    }

    public static void sendPayResult(Context context, String payResult) {
        JniLib1583810379.cV(new Object[]{context, payResult, 966});
    }

    public static void loadPayList(Context context, final ResultCallback<PayListData> callback) {
        JniLib1583810379.cV(new Object[]{context, callback, 967});
    }

    public static boolean isPayAvailable(Context context) {
        return JniLib1583810379.cZ(new Object[]{context, 968});
    }

    private static boolean isSupported(Context context) {
        return JniLib1583810379.cZ(new Object[]{context, 969});
    }

    public static void startPayTask(Context context) {
        JniLib1583810379.cV(new Object[]{context, 970});
    }

    public static void stopPayTask(Context context) {
        JniLib1583810379.cV(new Object[]{context, 971});
    }
}
