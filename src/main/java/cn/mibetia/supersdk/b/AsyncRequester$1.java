/*
 * Thread subclass that captures every request argument in final fields when it is constructed, so
 * the values cannot change afterwards. Its run method hands the thread object itself, and with it
 * those fields, to a JniLib1583810379 call.
 */
package cn.mibetia.supersdk.b;

import android.content.Context;

import com.bangcle.andJni.JniLib1583810379;

import java.util.Map;

class AsyncRequester$1 extends Thread {

    /**
     * The AsyncRequester passed first to the constructor.
     */
    final AsyncRequester this$0;
    final Context val$context;
    final Object val$extra;
    final boolean val$flag;
    final RequestParams val$params;
    final Map val$postParams;
    final byte[] val$postValue;
    final String val$requestMethod;
    final String val$requestUrl;
    final String val$subUrl;
    final String val$userAgent;

    /**
     * The parameter order differs from both the field order and AsyncRequester.postInBackground,
     * so anyone constructing this must follow this list.
     */
    AsyncRequester$1(AsyncRequester asyncRequester, Context context, String requestUrl, String requestMethod, Map postParams, String subUrl, byte[] postValue, String userAgent, boolean flag, RequestParams requestParams, Object extra) {
        this.this$0 = asyncRequester;
        this.val$context = context;
        this.val$requestUrl = requestUrl;
        this.val$requestMethod = requestMethod;
        this.val$postParams = postParams;
        this.val$subUrl = subUrl;
        this.val$postValue = postValue;
        this.val$userAgent = userAgent;
        this.val$flag = flag;
        this.val$params = requestParams;
        this.val$extra = extra;
    }

    @Override
    public void run() {
        // This runs on the new thread only when start() is called; a direct call to run() executes
        // on the caller's thread.
        JniLib1583810379.cV(new Object[]{this, 272});
    }
}
