/*
 * Defers a SimpleCallback delivery: run hands the stored result, which may be null, to callback on
 * the executing thread.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SimpleCallback;

final class PermissionResultRunnable implements Runnable {
  final SimpleCallback callback;
  final Object result;

  PermissionResultRunnable(SimpleCallback callback, Object result) {
    this.callback = callback;
    this.result = result;
  }

  public void run() {
    this.callback.callback(this.result);
  }
}
