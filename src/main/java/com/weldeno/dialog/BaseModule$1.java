package com.weldeno.dialog;

import com.weldeno.core.MainThreadHandler;

class BaseModule$1 implements Runnable {
    final BaseModule module;

    BaseModule$1(BaseModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        final Object finalResult = this.module.getResult();
        MainThreadHandler.post(new BaseModule$1$1(this, finalResult));
    }
}
