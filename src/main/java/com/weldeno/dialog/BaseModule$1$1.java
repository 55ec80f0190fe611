package com.weldeno.dialog;

class BaseModule$1$1 implements Runnable {
    final BaseModule$1 outer;
    final Object result;

    BaseModule$1$1(BaseModule$1 outer, Object result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        this.outer.module.onResult(this.result);
    }
}
