package cn.mibetia.supersdk.util;

import android.content.Context;
import android.content.Intent;

/**
 * Intent checks.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * True when some activity on the device can handle the intent.
     */
    public static boolean canHandle(Context context, Intent intent) {
        // Null means no activity matched; starting such an intent would throw
        // ActivityNotFoundException.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
