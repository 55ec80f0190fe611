/*
 * Abstract contract for an ad channel, with the same five operations that AdManager exposes, left
 * for subclasses to implement; AdManager keeps one instance of it in a field.
 */
package cn.mibetia.supersdk.ad.channel;

import android.app.Activity;
import android.content.Context;

import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.open.SuperAdInitResult;
import cn.mibetia.supersdk.open.SuperRewardVideoListener;

public abstract class BaseAdChannel {

    /**
     * Returns nothing, so the Callback typed on SuperAdInitResult is the only route in the
     * signature for an init outcome.
     */
    public abstract void init(Context ctx, Callback<SuperAdInitResult> callback);

    public abstract boolean isRewardVideoLoaded(Context ctx, String codeId);

    public abstract void loadRewardVideo(Activity activity, String codeId, boolean isPortrait, SuperRewardVideoListener listener);

    public abstract void onCreate(Context ctx);

    public abstract void showRewardVideo(Activity activity, String codeId, SuperRewardVideoListener listener);
}
