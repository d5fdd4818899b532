/*
 * Groups three executors: a disk executor, a network pool and a main-thread executor that posts to
 * the UI looper. The no-argument constructor builds all three itself, and the other constructor
 * takes any three executors a caller supplies.
 */
package com.lanritix.blepen.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The SDK's three executors: one disk thread (keeps order), a small network pool and the main
 * thread.
 */
public class AppExecutors {
    public final Executor diskIO;
    public final Executor networkIO;
    public final Executor mainThread;

    public AppExecutors() {
        // A fixed pool of three runs at most three network tasks at once, and further tasks wait
        // in its queue.
        this(new DiskIOThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor());
    }

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    public static class MainThreadExecutor implements Executor {
        /**
         * Bound to the main looper, so posted commands run on the UI thread in post order,
         * whatever thread calls execute.
         */
        public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}
