/*
 * Provides three shared executors. The background pool runs a fixed number of threads and queues
 * waiting work by priority. The lightweight pool has the same thread count but a plain first-in,
 * first-out queue. The main-thread executor posts to the UI looper. Both pools use daemon threads
 * at background process priority. In the background pool, every task is wrapped in a
 * PriorityFuture: newTaskFor assigns its priority and submission number, and execute and
 * afterExecute decide whether a thrown exception is rethrown.
 */
package com.renrofen.textme3.data.local.entity.threading;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The app's shared executors: a background pool that runs PriorityRunnable tasks highest priority
 * first, a small pool for light work, and the main thread.
 */
public final class DefaultExecutorSupplier {

    /**
     * Sets the size of both pools: four cores give eight threads each.
     */
    private static final int CORES = Runtime.getRuntime().availableProcessors();

    public static final DefaultExecutorSupplier INSTANCE = new DefaultExecutorSupplier();

    private final ThreadPoolExecutor backgroundExecutor;
    private final ThreadPoolExecutor lightweightExecutor;
    private final Executor mainThreadExecutor;

    private DefaultExecutorSupplier() {
        backgroundExecutor = new PriorityThreadPoolExecutor(CORES * 2, backgroundThreads("background"));
        lightweightExecutor = new ThreadPoolExecutor(CORES * 2, CORES * 2, 60L, TimeUnit.SECONDS,
                new java.util.concurrent.LinkedBlockingQueue<>(), backgroundThreads("lightweight"));
        Handler handler = new Handler(Looper.getMainLooper());
        // Each execute posts the task to the main looper, so tasks run on the UI thread in the
        // order they were posted.
        mainThreadExecutor = handler::post;
    }

    public ThreadPoolExecutor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public ThreadPoolExecutor getLightweightExecutor() {
        return lightweightExecutor;
    }

    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    /**
     * Each pool gets its own counter, so threads are named like "background-1" and "background-2".
     */
    private static ThreadFactory backgroundThreads(String name) {
        AtomicLong count = new AtomicLong();
        return runnable -> {
            Thread thread = new Thread(() -> {
                // Process.setThreadPriority changes the calling thread, so it must run inside the
                // new thread, not in the factory.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    /** Queues tasks by their PriorityRunnable priority (plain tasks count as MEDIUM), FIFO within one. */
    private static final class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
        private final AtomicLong sequence = new AtomicLong();

        PriorityThreadPoolExecutor(int threads, ThreadFactory factory) {
            // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
            // past the given number of threads. Priority order only applies once every thread is
            // busy and tasks start to wait.
            super(threads, threads, 60L, TimeUnit.SECONDS, new PriorityBlockingQueue<>(), factory);
        }

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
            // The sequence number breaks ties, so tasks of equal priority run in submission order.
            ThreadPriority priority = runnable instanceof PriorityRunnable ? ((PriorityRunnable) runnable).getPriority() : ThreadPriority.MEDIUM;
            return new PriorityFuture<>(runnable, value, priority, sequence.getAndIncrement());
        }

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
            return new PriorityFuture<>(callable, ThreadPriority.MEDIUM, sequence.getAndIncrement());
        }

        @Override
        public void execute(Runnable command) {
            // Tasks from submit() arrive here already wrapped by newTaskFor. They pass through
            // with reportsFailure false, because the caller gets any exception from the returned
            // future.
            if (command instanceof PriorityFuture) {
                super.execute(command);
                return;
            }
            // A plain execute is wrapped so the priority queue can compare it. Without
            // reportsFailure, an exception thrown by the task would stay hidden inside the future.
            PriorityFuture<?> task = (PriorityFuture<?>) newTaskFor(command, null);
            task.reportsFailure = true;
            super.execute(task);
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            // The task has finished, so get() returns at once. Any failure is rethrown on the
            // worker thread, as an uncaught exception from a plain Runnable would be.
            if (r instanceof PriorityFuture && ((PriorityFuture<?>) r).reportsFailure && !((PriorityFuture<?>) r).isCancelled()) {
                try {
                    ((PriorityFuture<?>) r).get();
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private static final class PriorityFuture<T> extends FutureTask<T> implements Comparable<PriorityFuture<?>> {
        private final ThreadPriority priority;
        private final long order;
        boolean reportsFailure;

        PriorityFuture(Runnable runnable, T value, ThreadPriority priority, long order) {
            super(runnable, value);
            this.priority = priority;
            this.order = order;
        }

        PriorityFuture(Callable<T> callable, ThreadPriority priority, long order) {
            super(callable);
            this.priority = priority;
            this.order = order;
        }

        @Override
        public int compareTo(PriorityFuture<?> other) {
            // Higher ordinals sort first: a HIGH task (2) compared with a LOW one (0) gives 0 - 2
            // = -2, so HIGH runs first. Equal priorities sort by smaller order, which keeps them
            // first-in, first-out.
            int byPriority = other.priority.ordinal() - priority.ordinal();
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }
}
