/*
 * Buffers stroke events and replays them in arrival order against a WriteDataHandle. writeDown,
 * writeMove and writeUp tag each item with its HANDLE_WRITE type, record it as the latest of its
 * kind and offer it to a queue bounded at 4096. run, when executed, drains that queue and casts
 * each item back by its tag to call the matching WriteDataHandle method.
 */
package com.lanritix.blepen.service;

import android.util.Log;

import com.lanritix.blepen.bean.data.StrokeDownInfo;
import com.lanritix.blepen.bean.data.StrokeMoveInfo;
import com.lanritix.blepen.bean.data.StrokeQueueItem;
import com.lanritix.blepen.bean.data.StrokeUpInfo;
import com.lanritix.blepen.helper.WriteDataHandle;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

public class WriteDataHandleTask implements Runnable, IWriteDataHandleService {
  public final String TAG = WriteDataHandleTask.class.getSimpleName();
  public WriteDataHandle writeDataManager;
  public final int HANDLE_FILTER_INTERFACE = 3;
  public final int HANDLE_FUSION_INTERFACE = 4;
  public final int HANDLE_WRITE_DOWN = 0;
  public final int HANDLE_WRITE_MOVE = 1;
  public final int HANDLE_WRITE_UP = 2;
  public final int HANDLE_DEFAULT = -1;
  public volatile int HANDLE_CASE = HANDLE_DEFAULT;
  public volatile HandleReceiver.CONVERT_STATE convertState = HandleReceiver.CONVERT_STATE.IDLE;
  public ReentrantLock reentrantLock = new ReentrantLock(true);

  public WriteDataHandleTask() {
    writeDataManager = new WriteDataHandle();
  }

  @Override
  public void execute() {
  }

  @Override
  public void run() {
    try {
      //只允许一个线程去读取
      int type = 0;
      // The loop stops when the queue empties or convertState reads CONVERT. The state is CONVERT
      // while one item is handled and returns to FINISHED after it.
      while (!queue.isEmpty() && convertState != HandleReceiver.CONVERT_STATE.CONVERT) {
        convertState = HandleReceiver.CONVERT_STATE.CONVERT;
        StrokeQueueItem strokeQueueItem = queue.poll();
        type = strokeQueueItem.getType();
        // Only tags 0, 1 and 2 match here; an item with any other tag is polled and skipped.
        switch (type) {
          case HANDLE_WRITE_DOWN: {
            writeDataManager.writeDown((StrokeDownInfo) strokeQueueItem);
          }
          break;
          case HANDLE_WRITE_MOVE:
            writeDataManager.writeMove((StrokeMoveInfo) strokeQueueItem);
            break;
          case HANDLE_WRITE_UP:
            writeDataManager.writeUp((StrokeUpInfo) strokeQueueItem);
            break;
        }
        convertState = HandleReceiver.CONVERT_STATE.FINISHED;
      }
    } catch (Exception exception) {
      Log.e(TAG, "handle queue item failed", exception);
      // Resetting to FINISHED after a failure keeps later run calls from stopping at the state
      // check; items still queued wait for the next run.
      convertState = HandleReceiver.CONVERT_STATE.FINISHED;
    }
  }

  public StrokeDownInfo strokeDownInfo;
  public StrokeUpInfo strokeUpInfo;
  public StrokeMoveInfo strokeMoveInfo;

  public LinkedBlockingQueue<StrokeQueueItem> queue = new LinkedBlockingQueue(4096);


  @Override
  public void writeDown(StrokeDownInfo strokeDownInfo) {
    Log.i(TAG, "TEST: writeDown" + HANDLE_CASE);
    this.strokeDownInfo = strokeDownInfo;
    // A null argument throws NullPointerException here, before anything is queued.
    this.strokeDownInfo.setType(HANDLE_WRITE_DOWN);
    // When 4096 items are waiting, offer returns false without blocking, and the item is dropped.
    queue.offer(strokeDownInfo);
  }

  @Override
  public void writeMove(StrokeMoveInfo strokeMoveInfo) {
    Log.i(TAG, "TEST: writeMove" + HANDLE_CASE);
    strokeMoveInfo.setType(HANDLE_WRITE_MOVE);
    queue.offer(strokeMoveInfo);

    this.strokeMoveInfo = strokeMoveInfo;
  }

  @Override
  public void writeUp(StrokeUpInfo strokeUpInfo) {
    Log.i(TAG, "TEST: writeUp" + HANDLE_CASE);
    strokeUpInfo.setType(HANDLE_WRITE_UP);
    queue.offer(strokeUpInfo);
    this.strokeUpInfo = strokeUpInfo;
  }
}
