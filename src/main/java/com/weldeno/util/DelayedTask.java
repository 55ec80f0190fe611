package com.weldeno.util;

/**
 * Runs a task on a worker thread and waits for it, at most the given time (InitMgr's init
 * timeout, SwitchAccountTask's account reload).
 */
public class DelayedTask {
    private final long delayMillis;

    public DelayedTask(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void execute(final Runnable task) {
        Thread worker = new Thread(task);
        worker.start();
        try {
            worker.join(delayMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
