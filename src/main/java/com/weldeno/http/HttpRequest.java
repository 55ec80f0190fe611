/*
 * Collects the address and parameters of one server call and encodes them for HttpClient. The
 * defaults are a 15-second timeout, POST, no retry and caches allowed. The add*Params groups copy
 * current values from SdkConfig, AccountManager, EventTracker and MiitHelper into the list at call
 * time; addCommonParams adds all six groups in a fixed order. getUrl, getFullUrl and encodeParams
 * are recomputed on every call, so parameters added later still appear.
 */
package com.weldeno.http;

import android.os.Build;
import android.text.TextUtils;

import com.weldeno.biz.stat.EventTracker;
import com.weldeno.core.AccountManager;
import com.weldeno.core.SdkConfig;
import com.weldeno.init.MiitHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A request to the SDK's server: a path under the configured server address (or a full URL) and
 * its form parameters, in the order they were added.
 */
public class HttpRequest {
    private String path;
    private String url;
    /**
     * In milliseconds; HttpClient uses it for both the connect timeout and the read timeout.
     */
    private int timeout = 15000;
    private boolean post = true;
    private boolean retry;
    private boolean noCache;
    /**
     * Each entry is {name, value}. Repeated names are kept, and encoding follows the list order.
     */
    final List<String[]> params = new ArrayList<>();

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * @param post  send the parameters as a form body rather than in the query
     * @param retry try once more when the connection fails
     */
    public void setOptions(boolean post, boolean retry) {
        this.post = post;
        this.retry = retry;
    }

    /** Parameters that must not show in a URL go in the body. */
    public void useSecureMode() {
        // Leaves retry as it was.
        this.post = true;
    }

    public void setNoCache() {
        this.noCache = true;
    }

    public void addParam(String name, String value) {
        // A null value is sent as an empty string, for example "oaid=".
        params.add(new String[]{name, value == null ? "" : value});
    }

    public void addBaseParams() {
        SdkConfig config = SdkConfig.getInstance();
        addParam("app_id", String.valueOf(config.getAppId()));
        addParam("channel", config.getChannel());
    }

    public void addSdkParams() {
        addParam("sdk_version", SdkConfig.getInstance().getSdkVersion());
        addParam("api_flags", String.valueOf(EventTracker.getInstance().getFlags()));
    }

    public void addGameParams() {
        SdkConfig config = SdkConfig.getInstance();
        addParam("server_id", config.getServerId());
        addParam("server_name", config.getServerName());
        addParam("role_id", config.getRoleId());
        addParam("role_name", config.getRoleName());
        addParam("role_level", String.valueOf(config.getRoleLevel()));
    }

    public void addUserParams() {
        AccountManager account = AccountManager.getInstance();
        addParam("user_id", account.getUserId());
        addParam("user_name", account.getUserName());
        // This is the token saved under "token" in AccountManager, which GameHeartApi.saveToken
        // writes after a refresh.
        addParam("token", (String) account.get("token"));
    }

    public void addDeviceParams() {
        SdkConfig config = SdkConfig.getInstance();
        addParam("device_no", config.getDeviceNo());
        addParam("device_key", config.getDeviceKey());
        addParam("oaid", MiitHelper.getOaid());
    }

    public void addSystemParams() {
        addParam("os", "android");
        addParam("os_version", Build.VERSION.RELEASE);
    }

    public void addCommonParams() {
        addBaseParams();
        addSdkParams();
        addGameParams();
        addUserParams();
        addDeviceParams();
        addSystemParams();
    }

    public String getUrl() {
        // A full URL set with setUrl wins over the path and the server address.
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        String base = SdkConfig.getInstance().getServerUrl();
        if (base == null) {
            base = "";
        }
        // Joins with one slash unless the server address already ends in one, so "s/api" and
        // "s/api/" both give "s/api/game/heart". A null server address gives "/game/heart".
        return base.endsWith("/") ? base + path : base + "/" + path;
    }

    /** The URL with every parameter in its query, as a web page loads it. */
    public String getFullUrl() {
        String query = encodeParams();
        if (query.isEmpty()) {
            return getUrl();
        }
        // Uses "&" when the URL already has a query, so buildUrl keeps the parameters already in a
        // server link.
        return getUrl() + (getUrl().contains("?") ? "&" : "?") + query;
    }

    String encodeParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] param : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder encodes in form style, so a space becomes "+", and "&" or "=" inside
                // names and values are escaped.
                sb.append(URLEncoder.encode(param[0], "UTF-8")).append('=').append(URLEncoder.encode(param[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is supported on every Java platform, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    int getTimeout() {
        return timeout;
    }

    boolean isPost() {
        return post;
    }

    boolean isRetry() {
        return retry;
    }

    boolean isNoCache() {
        return noCache;
    }
}
