/*
 * Receives ball positions; edge snaps send UNCHANGED as the y value.
 */
package com.weldeno.ui.floatball.view;

public interface OnMoveListener {

    int UNCHANGED = 999999;

    void onMove(int transX, int rawY);

}
