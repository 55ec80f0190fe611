/*
 * Receives the list of PermissionResult values from a permission request and hands it to native
 * handler 793.
 */
package cn.mibetia.supersdk.core;

import android.app.Activity;

import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.util.permission.PermissionResult;

import com.bangcle.andJni.JniLib1583810379;

import java.util.List;

/**
 * It keeps the same four values SuperSdk.startInitFor takes, the SuperSdk, Activity, InitInfo and
 * SuperInitListener, fixed at construction.
 */
class PermissionInitCallback implements SimpleCallback<List<PermissionResult>> {

    final SuperSdk outer;
    final Activity activity;
    final InitInfo info;
    final SuperInitListener listener;

    PermissionInitCallback(SuperSdk outer, Activity activity, InitInfo info, SuperInitListener listener) {

        this.outer = outer;
        this.activity = activity;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void callback(List<PermissionResult> results) {

        // The list is passed by reference, as given, along with this object.
        JniLib1583810379.cV(new Object[]{this, results, Integer.valueOf(793)});
    }
}
