/*
 * Receives JSON text from OfflineStore's load methods; loadCurrent may pass null.
 */
package com.weldeno.stat;

public interface BuryCallback {
    void onContent(String content);
}
