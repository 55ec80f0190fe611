/*
 * Listener for a multiple-permission request whose onFinished sends itself and the results to the
 * native library; the SimpleCallback it was built with travels along as its field.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.util.permission.IMultiplePermissionsRequestCallback;
import cn.mibetia.supersdk.util.permission.PermissionResult;

import com.bangcle.andJni.JniLib1583810379;

import java.util.List;

final class PermissionListener2 implements IMultiplePermissionsRequestCallback {
  final SimpleCallback callback;

  PermissionListener2(SimpleCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onFinished(List<PermissionResult> results) {
    JniLib1583810379.cV(new Object[]{this, results, 993});
  }
}
