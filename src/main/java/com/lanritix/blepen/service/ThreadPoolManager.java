/*
 * Runs submitted FutureTasks through a relay. execute puts each task into the unbounded service
 * queue, and a dispatcher runnable, started as the pool's first task, takes tasks from that queue
 * and hands them to threadPoolExecutor. When the pool already has 10 threads and 4 queued tasks,
 * the rejection handler wraps the task and puts it back into service to be tried again. The single
 * instance is created when the class loads.
 */
package com.lanritix.blepen.service;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedTransferQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ThreadPoolManager {
  public LinkedTransferQueue<Future<?>> service;
  public ThreadPoolExecutor threadPoolExecutor;
  public Runnable runnable;
  public RejectedExecutionHandler handler;
  public static ThreadPoolManager instance = new ThreadPoolManager();

  public static ThreadPoolManager getInstance() {
    return instance;
  }

  public ThreadPoolManager() {
    service = new LinkedTransferQueue<>();
    runnable = new Runnable() {
      @Override
      public void run() {
        FutureTask future = null;
        // The dispatcher never returns, so it holds one pool thread for good and leaves at most 9
        // for submitted work; an interrupt while waiting is printed, and the loop continues.
        while (true) {
          try {
            future = (FutureTask) service.take();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          if (future != null) {
            threadPoolExecutor.execute(future);
          }
        }
      }
    };
    handler = new RejectedExecutionHandler() {
      @Override
      public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        FutureTask futureTask = new FutureTask(r, null);
        service.put(futureTask);
      }
    };
    threadPoolExecutor = new ThreadPoolExecutor(4, 10, 10, TimeUnit.SECONDS,
      new ArrayBlockingQueue<Runnable>(4),
      handler);
    threadPoolExecutor.execute(runnable);
  }

  public <T> void execute(FutureTask<T> futureTask) {
    if (futureTask == null)
      return;
    try {
      service.put(futureTask);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
