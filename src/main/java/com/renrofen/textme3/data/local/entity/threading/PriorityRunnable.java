package com.renrofen.textme3.data.local.entity.threading;

/**
 * A task for the background executor, ordered by its priority.
 */
public abstract class PriorityRunnable implements Runnable, Comparable<PriorityRunnable> {

    private final ThreadPriority priority;

    public PriorityRunnable(ThreadPriority priority) {
        this.priority = priority;
    }

    public ThreadPriority getPriority() {
        return priority;
    }

    /** Higher priorities come first in the executor's queue. */
    @Override
    public int compareTo(PriorityRunnable other) {
        return other.priority.ordinal() - priority.ordinal();
    }
}
