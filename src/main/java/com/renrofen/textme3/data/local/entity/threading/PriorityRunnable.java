package com.renrofen.textme3.data.local.entity.threading;

/**
 * A task for DefaultExecutorSupplier's background executor, queued by its priority.
 */
public abstract class PriorityRunnable implements Runnable {

    private final ThreadPriority priority;

    public PriorityRunnable(ThreadPriority priority) {
        this.priority = priority;
    }

    public ThreadPriority getPriority() {
        return priority;
    }
}
