/*
 * Watches the pages loaded in the real-name web dialog and records the outcome once the success
 * page is reached. It hands that outcome back to its RealNameDialog when the web dialog is
 * dismissed. onUrlLoading fills the three result fields, and onDismiss reports whatever they hold
 * at that moment. A dismissal with no success URL seen therefore reports false, false and 0. The
 * class also builds the real-name page request, adding account values saved under alternate keys
 * when the main ones are empty.
 */
package com.weldeno.auth.dialog;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.weldeno.core.AccountManager;
import com.weldeno.http.HttpRequest;
import com.weldeno.webview.UrlInterceptor;
import com.weldeno.util.Logger;

class AuthWebClient implements UrlInterceptor {

    final RealNameDialog owner;

    /**
     * Starts false and becomes true once a success URL is seen; nothing in this class sets it
     * back.
     */
    boolean authSuccess;
    boolean phoneBound;
    /**
     * Stays 0 unless a success URL carries isUnderAge 1 or 2; any other value keeps what was
     * stored before.
     */
    int underAgeStatus;

    AuthWebClient(RealNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean isWebViewBusy() {
        return false;
    }

    @Override
    public boolean onUrlLoading(WebView webView, String url) {
        Logger.debug(url);
        boolean result = false;
        if (isAuthSuccessUrl(url)) { //认证成功
            String isUnderAge = null;
            String bindingResult = "";
            // A parse failure is swallowed, so the success is still recorded, using the default
            // values set above.
            try {
                Uri parseUrl = Uri.parse(url);
                isUnderAge = parseUrl.getQueryParameter("isUnderAge");
                bindingResult = parseUrl.getQueryParameter("type");
            } catch (Exception e) {
            }
            authSuccess = true;
            // getQueryParameter returns null for a missing parameter, so a success URL without
            // type gives phoneBound false.
            phoneBound = "".equals(bindingResult);
            if ("1".equals(isUnderAge)) {
                underAgeStatus = 1;
            } else if ("2".equals(isUnderAge)) {
                underAgeStatus = 2;
            }
            result = true;
        }
        return result;
    }

    /**
     * Accepts only http or https, the fixed host compared without case, and a path starting with
     * the success prefix. The query is not part of the path, so
     * ".../sdk/auth_identity_success?type=1" still matches.
     */
    private static boolean isAuthSuccessUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String path = uri.getPath();
            return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                    && "passport-sdk.vendor.example".equalsIgnoreCase(uri.getHost())
                    && path != null && path.startsWith("/sdk/auth_identity_success");
        } catch (Exception e) {
            // A URL that cannot be parsed is treated as not the success page.
            return false;
        }
    }

    @Override
    public void onDismiss() {
        Logger.debug("AuthTipDialog onDimiss:isAuth & phoneBound & isUnderAge", authSuccess, phoneBound, underAgeStatus);
        owner.onAuthResult(authSuccess, phoneBound, underAgeStatus);
    }

    @Override
    public HttpRequest buildRealNameRequest() {
        HttpRequest req = new HttpRequest();
        req.setUrl("https://wap.vendor.example/center/realName");
        req.addUserParams();
        // When the account has no user id, user name or token, the values stored under the
        // matching _auth keys are sent instead.
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            req.addParam("", (String) AccountManager.getInstance().get("userId_auth"));
        }
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserName())) {
            req.addParam("", (String) AccountManager.getInstance().get("userName_auth"));
        }
        if (TextUtils.isEmpty((String) AccountManager.getInstance().get("token"))) {
            req.addParam("", (String) AccountManager.getInstance().get("token_auth"));
        }
        req.addDeviceParams();
        req.addCommonParams();
        req.addParam("", "sdk");
        return req;
    }

}
