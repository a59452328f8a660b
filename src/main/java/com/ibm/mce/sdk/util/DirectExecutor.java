package com.ibm.mce.sdk.util;

import java.util.concurrent.Executor;

/**
 * Concrete implementation of the Executor interface that is used to execute tasks in the same thread.
 */
public class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable runnable) {
        // Runs the task synchronously on the caller's thread. Its exceptions reach the caller.
        runnable.run();
    }
}
