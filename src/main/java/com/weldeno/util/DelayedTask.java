package com.weldeno.util;

/**
 * Runs a task on a worker thread and waits for it, at most the given time (InitMgr's init
 * timeout, SwitchAccountTask's account reload).
 */
public class DelayedTask {
    private final long timeoutMillis;

    public DelayedTask(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void execute(final Runnable task) {
        Thread worker = new Thread(task);
        worker.start();
        try {
            // After the timeout the caller goes on while the task keeps running on its worker.
            worker.join(timeoutMillis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller still sees it.
            Thread.currentThread().interrupt();
        }
    }
}
