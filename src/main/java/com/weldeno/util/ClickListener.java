package com.weldeno.util;

import android.view.View;

/**
 * A click listener that ignores a second click within half a second.
 */
public abstract class ClickListener implements View.OnClickListener {
    private long lastClickTime;

    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500 && now >= lastClickTime) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }
}
