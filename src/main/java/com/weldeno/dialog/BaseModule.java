package com.weldeno.dialog;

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

    public void execute() {
        onPreExecute();
        start();
        new Thread(new BaseModule$1(this)).start();
    }

    Object getResult() {
        result = doInBackground();
        return result;
    }
}
