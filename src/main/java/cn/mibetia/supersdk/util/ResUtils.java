package cn.mibetia.supersdk.util;

import android.content.Context;

/**
 * Reads resources by name, since a host app merges the SDK's resources under its own package.
 */
public final class ResUtils {

    private ResUtils() {
    }

    /**
     * Returns the string resource with the given name in the context's package.
     */
    public static String getString(Context context, String name) {
        // getIdentifier returns 0 when no string has that name, and getString then throws
        // Resources.NotFoundException.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return context.getString(id);
    }
}
