package com.weldeno.feature.push.data;

import com.weldeno.core.ValueCallback2;
import com.weldeno.http.HttpCallback;
import com.weldeno.http.HttpClient;
import com.weldeno.http.HttpRequest;

import org.json.JSONObject;

/**
 * Asks the server for the user's next push and tells it which pushes were swiped away.
 */
public class PushDataSource {

    /**
     * Answers on the main thread with the push, or null when there is none or the request failed.
     *
     * @param kind 3 for a text push, 4 for the picture push at game entry
     */
    public static void request(final ValueCallback2<PushData> callback, int kind) {
        HttpRequest request = new HttpRequest();
        request.setPath("push/getPush");
        request.addCommonParams();
        request.addParam("type", String.valueOf(kind));
        HttpClient.send(request, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // No "push" object and a failed request both give null, so callers cannot tell
                // them apart.
                JSONObject push = data == null ? null : data.optJSONObject("push");
                callback.onValue(push == null ? null : PushData.fromJson(push));
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onValue(null);
            }
        });
    }

    /**
     * No callback: the result is ignored. data must not be null.
     */
    public static void markDismissed(PushData data) {
        HttpRequest request = new HttpRequest();
        request.setPath("push/dismiss");
        request.addCommonParams();
        request.addParam("msg_id", data.msgId);
        HttpClient.send(request, null);
    }
}
