/*
 * Builds and sends the SDK's two start-up requests. requestInit posts to sdk/init and waits for
 * the reply, returning its JSON data or throwing. reportDeviceActive resolves the device key into
 * SdkConfig and, only for a freshly created key, sends stat/deviceActive through a callback,
 * persisting the key once that call succeeds.
 */
package com.weldeno.init;

import android.os.Build;
import android.text.TextUtils;

import com.weldeno.core.SdkConfig;
import com.weldeno.data.local.ConfigStore;
import com.weldeno.http.HttpCallback;
import com.weldeno.http.HttpClient;
import com.weldeno.http.HttpRequest;
import com.weldeno.http.HttpResponse;
import com.weldeno.util.Logger;
import com.weldeno.util.SimProvider;

import java.io.IOException;

import org.json.JSONObject;

public class InitApi {
    public static JSONObject requestInit(boolean hasAccount, SimProvider sim) throws IOException {
        HttpRequest post = new HttpRequest();
        post.setTimeout(6000);
        post.setPath("sdk/init");
        post.setOptions(true, true);
        post.addBaseParams();
        post.addSdkParams();
        post.addGameParams();
        post.addParam("mt", Build.MODEL);
        // "ra" is "0" when a local account exists and "1" when none does.
        post.addParam("ra", hasAccount ? "0" : "1");
        post.addParam("sim", sim.getSimInfo());
        HttpResponse<JSONObject> response = HttpClient.execute(post);
        // Any unsuccessful response, whatever its cause, surfaces as an IOException, so callers
        // handle every failure in one catch.
        if (response.isSuccess()) {
            return response.data;
        }
        throw new IOException("init request exception");
    }

    // Reports the device activation only when no key was stored yet for this id.
    public static void reportDeviceActive(final ConfigStore configStore, final int deviceId, String token) {
        String key = configStore.getDeviceKey(deviceId);
        boolean newKey = TextUtils.isEmpty(key);
        if (newKey) {
            key = configStore.createDeviceKey();
        }
        // The key goes into SdkConfig whether it is new or stored, and before the request is
        // built; onSuccess reads it back from there rather than from the local variable.
        SdkConfig.getInstance().setDeviceKey(key);
        if (newKey) {
            HttpRequest post = new HttpRequest();
            post.setPath("stat/deviceActive");
            post.addBaseParams();
            post.addUserParams();
            post.setOptions(true, false);
            post.addSdkParams();
            post.addGameParams();
            post.addDeviceParams();
            post.addParam("mt", Build.MODEL);
            post.addSystemParams();
            post.addParam("sysv", Build.VERSION.RELEASE);
            post.addParam("clip", token);
            HttpClient.send(post, new HttpCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    Logger.debug("deviceActive success");
                    String deviceKey = SdkConfig.getInstance().getDeviceKey();
                    // saveDeviceKey runs only after the server accepts the report; a failure just
                    // logs, and the save is not made.
                    configStore.saveDeviceKey(deviceKey, deviceId);
                }

                @Override
                public void onFailure(int result, String error) {
                    Logger.debug("deviceActive failed", error);
                }
            });
        }
    }
}
