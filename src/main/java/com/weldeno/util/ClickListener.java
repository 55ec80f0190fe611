package com.weldeno.util;

import android.view.View;

import com.weldeno.ui.floatball.view.DebouncedClickListener;

/**
 * A click listener that ignores a second click within DebouncedClickListener's interval.
 */
public abstract class ClickListener extends DebouncedClickListener {

    public abstract void onViewClick(View v);

    /**
     * Only clicks that DebouncedClickListener passes on reach onViewClick.
     */
    @Override
    public void onDebouncedClick(View v) {
        onViewClick(v);
    }
}
