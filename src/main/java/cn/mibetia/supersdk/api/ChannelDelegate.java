package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.open.SimpleCallback;

/**
 * The channel side that SuperSdk's commonApi calls are passed on to unchanged.
 */
public interface ChannelDelegate {

    /**
     * Each commonApi n here has the same parameters as SdkPlatform's commonApi n, so a call passes
     * through one to one.
     */
    void commonApi1(Object... objects);

    void commonApi2(Object... objects);

    Object commonApi3(Context context, Object... objects);

    void commonApi4(Context context, SimpleCallback callback, Object... objects);

    Object commonApi5(Context context, Object... objects);

    void commonApi6(Context context, Callback callback, Object... objects);
}
