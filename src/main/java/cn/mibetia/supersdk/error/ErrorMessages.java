package cn.mibetia.supersdk.error;

import android.content.Context;

/**
 * Text for an error that came without a message of its own.
 */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    /**
     * Returns a short message naming the error code.
     */
    public static String getMessage(Context context, int errorCode) {
        // The context is not read; the text names only the code, so 404 gives "Request failed
        // (error 404)".
        return "Request failed (error " + errorCode + ")";
    }
}
