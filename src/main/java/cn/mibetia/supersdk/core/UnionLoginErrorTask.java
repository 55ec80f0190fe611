/*
 * Runnable that reports a union login error by passing the numeric code as text to the listener's
 * onFail.
 */
package cn.mibetia.supersdk.core;

class UnionLoginErrorTask implements Runnable {

    final UnionLoginCallback unionCallback;
    final int code;

    UnionLoginErrorTask(UnionLoginCallback unionCallback, int code) {

        this.unionCallback = unionCallback;
        this.code = code;
    }

    @Override
    public void run() {

        // String.valueOf keeps the sign, so a code of -1 arrives as "-1".
        unionCallback.listener.onFail(String.valueOf(code));
    }
}
