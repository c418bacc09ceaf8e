package com.renrofen.textme3.data.local.entity.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's executors: one for background work ordered by PriorityRunnable priority, one for light
 * background tasks and one that posts to the main thread.
 */
public final class DefaultExecutorSupplier {

    public static final DefaultExecutorSupplier INSTANCE = new DefaultExecutorSupplier();

    private final ExecutorService backgroundExecutor;
    private final ExecutorService lightweightExecutor;
    private final Executor mainThreadExecutor;

    private DefaultExecutorSupplier() {
        int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
        backgroundExecutor = new ThreadPoolExecutor(cores, cores, 60L, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(11, (a, b) -> {
            if (a instanceof PriorityRunnable && b instanceof PriorityRunnable) {
                return ((PriorityRunnable) a).compareTo((PriorityRunnable) b);
            }
            return 0;
        })) {
            @Override
            public java.util.concurrent.Future<?> submit(Runnable task) {
                // Queued as is (not wrapped in a FutureTask) so that the queue can order by priority.
                java.util.concurrent.FutureTask<Void> future = new java.util.concurrent.FutureTask<>(task, null);
                execute(task instanceof PriorityRunnable ? new PriorityRunnable(((PriorityRunnable) task).getPriority()) {
                    @Override
                    public void run() {
                        future.run();
                    }
                } : future);
                return future;
            }
        };
        lightweightExecutor = Executors.newFixedThreadPool(cores * 2);
        Handler handler = new Handler(Looper.getMainLooper());
        mainThreadExecutor = handler::post;
    }

    public ExecutorService getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public ExecutorService getLightweightExecutor() {
        return lightweightExecutor;
    }

    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }
}
