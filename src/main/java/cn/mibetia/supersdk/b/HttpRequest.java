/*
 * Static HTTP helpers. openUrl takes a URL, method, form map, sub URL, raw body, user agent and
 * flag, and returns a String. Private helpers that encode parameters, read a stream and name the
 * APN sit beside it. Every method forwards to a JniLib1583810379 call. Public constants name WAP
 * access points, network type codes and the preferred-APN content URI.
 */
package cn.mibetia.supersdk.b;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.Uri;

import com.bangcle.andJni.JniLib1583810379;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Map;

public class HttpRequest {

    /**
     * Lowercase WAP access point names, public so other classes can compare against them.
     */
    public static final String APN_CTWAP = "ctwap";
    public static final String APN_CMWAP = "cmwap";
    public static final String APN_3GWAP = "3gwap";
    public static final String APN_UNIWAP = "uniwap";
    /**
     * Private GBK charset name, an alternative to the UTF-8 name in Constants.Defaults.
     */
    private static final String CHARSET_GBK = "GBK";
    /**
     * Defined codes are 0, 1, 4, 5 and 6; 2 and 3 have no constant here.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_TYPE_4 = 4;
    public static final int NETWORK_TYPE_5 = 5;
    public static final int NETWORK_TYPE_6 = 6;
    /**
     * Public and not final, so any class can replace this URI at runtime.
     */
    public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    private static final String TAG = "HttpRequest";
    public static final int TYPE_WIFI = 1;

    /**
     * Returns a long, so lengths beyond the int range still fit.
     */
    public static long getContentLength(URL url) {
        return JniLib1583810379.cJ(new Object[]{url, 278});
    }

    private static String readStream(Context context, InputStream inputStream, boolean flag, String encoding, int mode) throws IOException {
        return (String) JniLib1583810379.cL(new Object[]{context, inputStream, Boolean.valueOf(flag), encoding, Integer.valueOf(mode), 279});
    }

    /**
     * It declares UnsupportedEncodingException, which Java's charset lookups throw for an unknown
     * encoding name.
     */
    private static String encodeParams(Context context, Map<String, String> params, String encoding, boolean flag, int mode) throws UnsupportedEncodingException {
        return (String) JniLib1583810379.cL(new Object[]{context, params, encoding, Boolean.valueOf(flag), Integer.valueOf(mode), 280});
    }

    public static int getNetworkType(Context context) {
        return JniLib1583810379.cI(new Object[]{context, 281});
    }

    private static String getApnName(Context context) {
        return (String) JniLib1583810379.cL(new Object[]{context, 282});
    }

    /**
     * Declares both IOException and NetworkErrorException, so every caller must catch or declare
     * both.
     */
    public static String openUrl(Context context, String requestUrl, String requestMethod, Map<String, String> postParams, String subUrl, byte[] postValue, String userAgent, boolean flag) throws IOException, NetworkErrorException {
        return (String) JniLib1583810379.cL(new Object[]{context, requestUrl, requestMethod, postParams, subUrl, postValue, userAgent, Boolean.valueOf(flag), 283});
    }
}
