package com.alsatro.sdk.manager.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Owns the background executor that ad requests and win notices run on.
 */
public class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    private volatile ExecutorService executor;

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startTasks() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    /**
     * Null until startTasks has run.
     */
    public ExecutorService getExecutor() {
        return executor;
    }
}
