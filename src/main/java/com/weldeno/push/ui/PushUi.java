/*
 * Common contract for push views; the type constants key PushHelper's per-type cache and select
 * the implementation in PushUiFactory.
 */
package com.weldeno.push.ui;

import android.app.Activity;

import com.weldeno.feature.push.data.PushData;

public interface PushUi {

    int TYPE_MSG = 100;
    int TYPE_PIC = 200;

    void show(Activity activity);

    void dismiss();

    boolean isShowing();

    int getType();

    void setListener(PushUiListener listener);

    void setData(PushData data);
}
