/*
 * Requests an SMS code through PhoneAccountApi.requestAuthCode as a BaseModule task started by
 * send(). The resulting HttpResponse goes to onSuccess or onFailure according to isSuccess.
 */
package com.weldeno.phonebind;

import android.app.Activity;

import com.weldeno.dialog.BaseModule;
import com.weldeno.http.HttpCallback;
import com.weldeno.http.HttpResponse;

/**
 * 发送短信验证码: 后台线程请求, 主线程回调
 */
public class SmsCodeSender extends BaseModule {
    final Activity activity;
    final String phone;
    final int type;
    final HttpCallback<String> callback;

    /**
     * @param type 1为注册, 2为绑定手机
     */
    public SmsCodeSender(Activity activity, String phone, int type, HttpCallback<String> callback) {
        this.activity = activity;
        this.phone = phone;
        this.type = type;
        this.callback = callback;
    }

    public void send() {
        execute();
    }

    @Override
    public Object doInBackground() {
        // Returns the response object that onPostExecute casts back to HttpResponse<String>.
        return PhoneAccountApi.requestAuthCode(phone, type);
    }

    @Override
    public void onPostExecute(Object result) {
        @SuppressWarnings("unchecked")
        HttpResponse<String> response = (HttpResponse<String>) result;
        // The result is dropped when there is no callback or the activity is finishing, so the
        // caller's code does not run for a screen that is closing.
        if (callback == null || activity.isFinishing()) {
            return;
        }
        if (response.isSuccess()) {
            callback.onSuccess(response.data);
        } else {
            callback.onFailure(response.code, response.message);
        }
    }
}
