package com.weldeno.ui.floatball.view;

public interface OnMoveListener {

    /**
     * Sentinel rawY meaning "keep the current Y".
     */
    int NO_LIMIT = 999999;

    void onMove(int transX, int rawY);

}
