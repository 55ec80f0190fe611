/*
 * Exposes one AdManager entry point for reward-video ads. The private constructor stores the
 * BaseAdChannel that createChannel returns. Each public method packs the instance and its own
 * arguments into an Object array ending in a fixed integer, then hands it to a JniLib1583810379
 * call.
 */
package cn.mibetia.supersdk.ad;

import android.app.Activity;
import android.content.Context;

import cn.mibetia.supersdk.ad.channel.BaseAdChannel;
import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.open.SuperAdInitResult;
import cn.mibetia.supersdk.open.SuperRewardVideoListener;

import com.bangcle.andJni.JniLib1583810379;

public class AdManager {

    /**
     * Static holder for the single instance; the private constructor means only this class can
     * create one.
     */
    private static AdManager instance;
    /**
     * Set once in the constructor, and no shown line reassigns it.
     */
    private BaseAdChannel channel;

    private AdManager() {
        channel = createChannel();
    }

    /**
     * Whatever the call returns is cast to AdManager, so any other type raises ClassCastException
     * here.
     */
    public static AdManager getInstance() {
        return (AdManager) JniLib1583810379.cL(new Object[]{270});
    }

    private BaseAdChannel createChannel() {
        return (BaseAdChannel) JniLib1583810379.cL(new Object[]{this, 271});
    }

    public void init(Context ctx, Callback<SuperAdInitResult> callback) {
        JniLib1583810379.cV(new Object[]{this, ctx, callback, 265});
    }

    public boolean isRewardVideoLoaded(Context ctx, String codeId) {
        return JniLib1583810379.cZ(new Object[]{this, ctx, codeId, 266});
    }

    /**
     * isPortrait is boxed with Boolean.valueOf because an Object array holds only references.
     */
    public void loadRewardVideo(Activity activity, String codeId, boolean isPortrait, SuperRewardVideoListener listener) {
        JniLib1583810379.cV(new Object[]{this, activity, codeId, Boolean.valueOf(isPortrait), listener, 267});
    }

    public void onCreate(Context ctx) {
        JniLib1583810379.cV(new Object[]{this, ctx, 268});
    }

    public void showRewardVideo(Activity activity, String codeId, SuperRewardVideoListener listener) {
        JniLib1583810379.cV(new Object[]{this, activity, codeId, listener, 269});
    }
}
