/*
 * Callback that ShakeDetector calls for each accepted shake.
 */
package com.weldeno.floatball;

public interface ShakeListener {
    void onShake();
}
