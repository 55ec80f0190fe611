package com.weldeno.biz.stat;

/**
 * Keeps which of the SDK's API calls the game has made, one bit each (init 1, login 8,
 * enter game 32, pay 128, switch account 2048); the flags go with the SDK's request parameters.
 */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();
    /**
     * Bits only accumulate; nothing here clears them. Example: init then login gives 1 | 8 = 9.
     */
    private int flags;

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void record(int flag) {
        // OR keeps the bits of earlier calls, so recording one twice changes nothing.
        flags |= flag;
    }

    public synchronized int getFlags() {
        return flags;
    }
}
