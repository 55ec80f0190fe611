package com.weldeno.core;

/**
 * A helper that holds state until the game exits or the account switches; released by
 * ActivityTracker.prepareExit().
 */
public interface Releasable {
    /**
     * Called once for each registration. A thrown exception is logged by prepareExit, which goes
     * on with the rest.
     */
    void release();
}
