/*
 * Runs submitted disk-I/O tasks one at a time, in submission order, on a single background thread.
 */
package com.lanritix.blepen.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

//磁盘读写线程
public class DiskIOThreadExecutor implements Executor {

    public final Executor mDiskIO = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable command) {
        mDiskIO.execute(command);
    }
}
