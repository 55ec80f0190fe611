/*
 * Wraps three server calls for the phone account module on top of HttpClient. modifyPassword and
 * verifyBindCode build a request with the common params and send it asynchronously, turning the
 * JSONObject callback into a String callback for the caller. requestAuthCode runs synchronously
 * through HttpClient.execute and hands back an HttpResponse<String>. modifyPassword takes the old
 * password from the user record in UserDb and writes the server's returned password back to it, so
 * a local record for userName has to exist before it is called.
 */
package com.weldeno.phonebind;

import android.content.Context;

import com.weldeno.data.local.AccountInfo;
import com.weldeno.util.JsonParser;
import com.weldeno.http.HttpCallback;
import com.weldeno.http.HttpClient;
import com.weldeno.http.HttpRequest;
import com.weldeno.http.HttpResponse;
import com.weldeno.init.UserDb;

import org.json.JSONObject;

/**
 * 手机号账号模块服务
 */
public class PhoneAccountApi {

    /**
     * 修改登录密码
     *
     * @param password 新密码
     * @param userName 用户名
     */
    public static void modifyPassword(final Context context, String password, String userName, final HttpCallback<String> callback) {
        HttpRequest request = new HttpRequest();
        request.setPath("passwd/modifyPwd");
        request.addCommonParams();
        //un    用户名
        //pw    原密码
        //npw    新密码

        final AccountInfo accountInfo = UserDb.loadUser(context, userName);
        request.addParam("un", userName);
        // The old password comes from the stored record, not from the caller, so loadUser must
        // return a record for this userName before any request can be built.
        request.addParam("pw", accountInfo.password);
        request.addParam("npw", password);
        HttpClient.send(request, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object != null) {
                    String passwd = object.optString("passwd");
                    // The password the server returns replaces the stored one and is also what the
                    // caller receives on success.
                    accountInfo.password = passwd;
                    UserDb.updateUser(context, accountInfo);
                    if (callback != null) {
                        callback.onSuccess(passwd);
                    }
                } else {
                    // A null body is routed through this same callback's onFailure with code 0, so
                    // the caller sees it as an ordinary failure.
                    onFailure(0, "未知错误,接收参数失败(120)");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }

    /**
     * 绑定手机号
     *
     * @param authCode 验证码
     * @param phone    手机号
     * @param source   手机号绑定来源, 初始绑定为newaccount, 支付后为afterpay
     * @param callback callback
     */
    public static void verifyBindCode(String authCode, String phone, String source, final HttpCallback<String> callback) {
        HttpRequest request = new HttpRequest();
        request.setPath("user/bindVerifyCode");
        request.addCommonParams();
        request.addParam("ac", authCode);
        request.addParam("bm", phone);
        request.addParam("source", source);
        HttpClient.send(request, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (callback != null) {
                    // The response body is not read; the caller only learns that the bind
                    // succeeded and always receives null.
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        });
    }

    /**
     * 请求验证码
     *
     * @param phone 手机号
     * @param type  1为注册, 2为绑定手机
     */
    public static HttpResponse<String> requestAuthCode(String phone, int type) {
        HttpRequest request = new HttpRequest();
        // Type 1 uses the registration endpoint in secure, no-cache mode and sends the phone as
        // un; type 2 uses the bind endpoint with common params and sends it as bm. Any other type
        // leaves the path unset.
        if (type == 1) {
            request.setPath("register/authCode");
            request.useSecureMode();
            request.setNoCache();
            request.setOptions(true, false);
            request.addParam("un", phone);
        } else if (type == 2) {
            request.setPath("user/bindAuthCode");
            request.addCommonParams();
            request.addParam("bm", phone);
        }
        HttpResponse<String> resultResponse = new HttpResponse<>();
        // The result is returned directly rather than through a callback, so this method waits for
        // the response before it returns.
        HttpResponse<JSONObject> response = HttpClient.execute(request);
        resultResponse.code = response.code;
        resultResponse.message = response.message;
        // data stays null on failure or on an empty body; only a successful, non-null body is
        // parsed into a string by JsonParser.
        resultResponse.data = null;
        if (response.isSuccess()) {
            JSONObject object = response.data;
            if (object != null) {
                resultResponse.data = JsonParser.parse(object);
            }
        }
        return resultResponse;
    }
}
