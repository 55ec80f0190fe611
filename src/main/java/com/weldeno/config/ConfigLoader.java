/*
 * Copies the SDK's server URL, app id, app key and channel from the host app's manifest meta-data
 * into the shared SdkConfig, skipping any key that is absent, then logs the result.
 */
package com.weldeno.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.weldeno.app.AppContext;
import com.weldeno.core.SdkConfig;
import com.weldeno.util.Logger;

/**
 * Reads the SDK's settings from the host app's manifest meta-data into SdkConfig:
 * <pre>
 * &lt;meta-data android:name="WELDENO_SERVER_URL" android:value="https://..." /&gt;
 * &lt;meta-data android:name="WELDENO_APP_ID" android:value="1001" /&gt;
 * &lt;meta-data android:name="WELDENO_APP_KEY" android:value="..." /&gt;
 * &lt;meta-data android:name="WELDENO_CHANNEL" android:value="..." /&gt;
 * </pre>
 * A setting the manifest does not name keeps its value.
 */
public class ConfigLoader {
    public static final String SERVER_URL = "WELDENO_SERVER_URL";
    public static final String APP_ID = "WELDENO_APP_ID";
    public static final String APP_KEY = "WELDENO_APP_KEY";
    public static final String CHANNEL = "WELDENO_CHANNEL";

    public static void load() {
        Bundle meta = metaData(AppContext.get());
        SdkConfig config = SdkConfig.getInstance();
        // Bundle.get returns null for a key the manifest does not name, so that setting is left as
        // it was.
        if (meta.get(SERVER_URL) != null) {
            config.setServerUrl(String.valueOf(meta.get(SERVER_URL)));
        }
        if (meta.get(APP_ID) != null) {
            // String.valueOf covers both forms Android may store, an Integer for a numeric
            // android:value or a String; a value that is not a whole number makes parseInt throw
            // out of load.
            config.setAppId(Integer.parseInt(String.valueOf(meta.get(APP_ID))));
        }
        if (meta.get(APP_KEY) != null) {
            config.setAppKey(String.valueOf(meta.get(APP_KEY)));
        }
        if (meta.get(CHANNEL) != null) {
            config.setChannel(String.valueOf(meta.get(CHANNEL)));
        }
        // The app key is not logged.
        Logger.debug("ConfigLoader", "server", config.getServerUrl(), "appId", config.getAppId(), "channel", config.getChannel());
    }

    private static Bundle metaData(Context context) {
        try {
            // Without GET_META_DATA, the returned ApplicationInfo carries no metaData.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.exception(e, "ConfigLoader");
        }
        // An empty Bundle is returned when the package lookup fails or has no meta-data, so load
        // then changes nothing instead of failing on null.
        return new Bundle();
    }
}
