/*
 * Static channel-payment entry points: startPay, checkPayResult, clearState and the channel pay
 * info getter and setter each pass their arguments to the native library in an Object array whose
 * final int selects the routine. Callers get results through ResultCallback or Callback objects.
 * ChannelSuccessRunnable and ChannelErrorRunnable in this package hold the same callback, result,
 * code and message arguments that notifySuccess and notifyError take.
 */
package cn.mibetia.supersdk.core;

import android.content.Context;

import cn.mibetia.supersdk.bean.PayOrder;
import cn.mibetia.supersdk.callback.ResultCallback;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.open.PayInfo;

import com.bangcle.andJni.JniLib1583810379;

// Method bodies run in the native library, selected by the trailing index.
public class ChannelPayHelper {
    /**
     * Static, so one value is shared by all callers in the process.
     */
    private static String channelPayInfo;

    private static void notifyError(final ResultCallback callback, final int errorCode, final String errorMessage) {
        JniLib1583810379.cV(new Object[]{callback, errorCode, errorMessage, 986});
    }

    private static <T> void notifySuccess(final ResultCallback<T> callback, final T result) {
        JniLib1583810379.cV(new Object[]{callback, result, 987});
    }

    static void startPay(final Context context, final PayInfo payInfo, final String ver, final String extraData, final int requestCode, ResultCallback<PayOrder> originCallback) {
        // Primitive requestCode is boxed to Integer in the array, and originCallback goes in as
        // given.
        JniLib1583810379.cV(new Object[]{context, payInfo, ver, extraData, requestCode, originCallback, 985});
    }

    static void checkPayResult(final Context context, final String payResultText, final String extraData, final int requestCode, final long fetchDelay, final Callback<PayResult> callback) {
        // fetchDelay is boxed as Long, so its full 64-bit value reaches the native routine.
        JniLib1583810379.cV(new Object[]{context, payResultText, extraData, requestCode, fetchDelay, callback, 988});
    }

    static void clearState() {
        JniLib1583810379.cV(new Object[]{989});
    }

    public static String getChannelPayInfo() {
        // The Object from cL is cast to String, so a non-string result would throw
        // ClassCastException.
        return (String) JniLib1583810379.cL(new Object[]{990});
    }

    static void setChannelPayInfo(String url) {
        JniLib1583810379.cV(new Object[]{url, 991});
    }
}
