package com.weldeno.core.data;

/**
 * How often the float ball and the pushes ask the server again. The init answer carries no
 * interval, so this is a plain default.
 */
public class PollConfig {

    /**
     * 60 * 1000 = 60000 ms, one minute between polls.
     */
    private static final long DEFAULT_INTERVAL = 60 * 1000L;

    public static long getInterval() {
        return DEFAULT_INTERVAL;
    }
}
