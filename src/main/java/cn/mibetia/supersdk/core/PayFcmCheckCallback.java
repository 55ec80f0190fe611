/*
 * Callback2 for a check run before paying: onFinished goes to native handler 778 and onFail to 779
 * with the error text.
 */
package cn.mibetia.supersdk.core;

import android.app.Activity;

import cn.mibetia.supersdk.open.Callback2;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperPayListener;

import com.bangcle.andJni.JniLib1583810379;

/**
 * It holds the activity, PayInfo and SuperPayListener of that payment; PayFcmFailTask reads the
 * listener field directly.
 */
class PayFcmCheckCallback implements Callback2<Void> {

    final SuperSdk outer;
    final Activity activity;
    final PayInfo info;
    final SuperPayListener listener;

    PayFcmCheckCallback(SuperSdk outer, Activity activity, PayInfo info, SuperPayListener listener) {

        this.outer = outer;
        this.activity = activity;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void onFinished(Void ignored) {

        JniLib1583810379.cV(new Object[]{this, ignored, Integer.valueOf(778)});
    }

    @Override
    public void onFail(final String error) {

        JniLib1583810379.cV(new Object[]{this, error, Integer.valueOf(779)});
    }
}
