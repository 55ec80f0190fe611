/*
 * Wraps soft-keyboard hiding and SIM checks; the SIM parts delegate to DeviceUtils.
 */
package com.weldeno.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixdevel.mwsdk.utils.DeviceUtils;

public class InputMethodUtils {

    /**
     * The keyboard is hidden for the window the EditText belongs to, with no extra flags.
     */
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an InputMethodManager, nothing is done.
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static boolean hasSimCard(Context context) {
        return DeviceUtils.isSimReady(context);
    }

    public static SimProvider getSimProvider(Context context) {
        // Returns a new provider on each call, bound to the given context.
        return new SimProvider(context);
    }
}
