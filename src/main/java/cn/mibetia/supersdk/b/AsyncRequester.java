/*
 * Two request entry points. postInBackground also takes a requestMethod and an extra Object. Both
 * box flag and forward the instance and every argument to a JniLib1583810379 call.
 */
package cn.mibetia.supersdk.b;

import android.content.Context;

import com.bangcle.andJni.JniLib1583810379;

import java.util.Map;

public class AsyncRequester {

    /**
     * Unlike postInBackground, this method has no requestMethod or extra parameter.
     */
    public void post(Context context, String requestUrl, Map<String, String> postParams, String subUrl, byte[] postValue, RequestParams requestParams, String userAgent, boolean flag) {
        JniLib1583810379.cV(new Object[]{this, context, requestUrl, postParams, subUrl, postValue, requestParams, userAgent, Boolean.valueOf(flag), 273});
    }

    public void postInBackground(Context context, String requestUrl, Map<String, String> postParams, String subUrl, byte[] postValue, String requestMethod, RequestParams requestParams, Object extra, String userAgent, boolean flag) {
        JniLib1583810379.cV(new Object[]{this, context, requestUrl, postParams, subUrl, postValue, requestMethod, requestParams, extra, userAgent, Boolean.valueOf(flag), 274});
    }
}
