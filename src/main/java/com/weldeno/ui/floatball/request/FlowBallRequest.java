/*
 * Fetches one integer from the sdk/flowball endpoint and passes it to a callback. load sends the
 * request with this object as its HTTP callback, and each outcome ends in a single
 * callback.onValue call.
 */
package com.weldeno.ui.floatball.request;

import com.weldeno.core.ValueCallback2;
import com.weldeno.http.HttpCallback;
import com.weldeno.http.HttpClient;
import com.weldeno.http.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowBallRequest implements HttpCallback<JSONObject> {

    ValueCallback2<Integer> callback;

    public FlowBallRequest(ValueCallback2<Integer> callback) {
        this.callback = callback;
    }

    public void load() {
        HttpRequest request = new HttpRequest();
        request.setPath("sdk/flowball");
        request.addCommonParams();
        HttpClient.send(request, this);
    }

    @Override
    public void onSuccess(JSONObject result) {
        // 0 is the fallback for a null body, a missing or empty list, and any request failure.
        int res = 0;
        if (result != null) {
            JSONArray array = result.optJSONArray("list");
            if (array != null && array.length() > 0) {
                res = array.optJSONObject(0).optInt("push_type");
            }
        }
        callback.onValue(res);
    }

    @Override
    public void onFailure(int code, String message) {
        callback.onValue(0);
    }
}
