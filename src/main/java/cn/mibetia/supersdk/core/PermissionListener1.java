/*
 * Receives the outcome of a multiple-permission request and passes itself and the result list to
 * the native library, which reaches the stored SimpleCallback through this listener's field.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.util.permission.IMultiplePermissionsRequestCallback;
import cn.mibetia.supersdk.util.permission.PermissionResult;

import com.bangcle.andJni.JniLib1583810379;

import java.util.List;

final class PermissionListener1 implements IMultiplePermissionsRequestCallback {
    final SimpleCallback callback;

    PermissionListener1(SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished(final List<PermissionResult> list) {
        JniLib1583810379.cV(new Object[]{this, list, 992});
    }
}
