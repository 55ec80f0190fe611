package com.weldeno.dialog;

import com.weldeno.core.MainThreadHandler;

/**
 * A task of the SDK: start and onPreExecute run on the caller's thread, doInBackground on a
 * worker thread, and its result comes back to onResult on the main thread.
 */
public abstract class BaseModule {
    private Object result;

    public abstract Object doInBackground();

    public void onPreExecute() {
    }

    public void start() {
    }

    public void onResult(Object result) {
        onPostExecute(result);
    }

    public void onPostExecute(Object result) {
    }

    /**
     * onPreExecute and start run on the caller's thread before the work. Each call starts a new
     * thread, so calling twice runs doInBackground twice.
     */
    public void execute() {
        onPreExecute();
        start();
        new Thread(new BackgroundWork(this)).start();
    }

    /**
     * Runs on the worker thread.
     */
    Object getResult() {
        result = doInBackground();
        return result;
    }

    private static final class BackgroundWork implements Runnable {
        final BaseModule module;

        BackgroundWork(BaseModule module) {
            this.module = module;
        }

        @Override
        public void run() {
            final Object finalResult = this.module.getResult();
            // If doInBackground throws, the worker thread ends here and onResult never runs.
            MainThreadHandler.post(new ResultDelivery(this, finalResult));
        }
    }

    private static final class ResultDelivery implements Runnable {
        final BackgroundWork outer;
        final Object result;

        ResultDelivery(BackgroundWork outer, Object result) {
            this.outer = outer;
            this.result = result;
        }

        @Override
        public void run() {
            this.outer.module.onResult(this.result);
        }
    }
}
