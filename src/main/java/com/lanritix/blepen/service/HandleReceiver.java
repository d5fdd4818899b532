/*
 * Reassembles device packets from raw BLE notification chunks and dispatches each complete one as
 * a command. setBleData queues chunks and, unless a drain is already running, drains the queue on
 * the calling thread through handlerBleData and checkQueue. covertBluData scans each chunk byte by
 * byte and builds a packet in bleOriginData from a 0xA5 head byte until PackageHandlerData reports
 * it complete, so a partial packet carries over to later chunks. Complete packets ending in 0x0A
 * go to convertPackageData, which builds and runs a CmdHandler; other complete packets are
 * rescanned without their head byte.
 */
package com.lanritix.blepen.service;

import com.lanritix.blepen.bean.data.BleOriginData;
import com.lanritix.blepen.cmdHandler.base.CmdHandler;
import com.lanritix.blepen.cmdHandler.base.PackageHandlerData;
import com.lanritix.blepen.helper.SDKLogManager;
import com.lanritix.blepen.interfaces.OnBlePenDataCallBack;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;
import com.lanritix.blepen.utils.AppExecutors;
import com.lanritix.blepen.utils.BleHCUtil;

import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class HandleReceiver {
  /**
   * 判断数据是否复合标准，头字节为专用头字节，正文为标准格式，尾字节为专用结尾字节
   */
  public final byte packageHead = (byte) 0xA5;
  public final byte packageEnd = (byte) 0x0A;
  /**
   * 队列元素是否处理完成了，如果处理完成了那么就要处理下一个
   */
  public volatile boolean isQueueItemFinished = true;
  public volatile boolean isConvertPackageData = true;
  public volatile CONVERT_STATE convertState = CONVERT_STATE.IDLE;
  public byte[] data;
  public String mac;
  public AppExecutors appExecutors;
  public final int MAX_QUEUE_SIZE = 1024;

  public volatile int index = 1;
  public BleOriginData bleOriginData = null;
  /**
   * The queue is bounded at MAX_QUEUE_SIZE. When 1024 chunks are waiting, offer in setBleData
   * returns false without blocking, and that chunk is dropped.
   */
  public LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue(MAX_QUEUE_SIZE);

  public byte[] getData() {
    return data;
  }

  public String getMac() {
    return mac;
  }

  public void init(String mac, OnBlePenDataCallBack onBlePenDataCallBack) {
    this.mac = mac;
    rest();
  }

  /**
   * Drops queued chunks and any partial packet, so bytes received before the reset never join a
   * packet built after it.
   */
  public void rest() {
    this.isQueueItemFinished = true;
    this.isConvertPackageData = true;
    this.index = 1;
    queue.clear();
    bleOriginData = null;
    this.convertState = CONVERT_STATE.IDLE;
  }

  public void setBleData(byte[] data) {
    queue.offer(data);
    //1.只能有一个converthandler被使用
    if (convertState == CONVERT_STATE.CONVERT) {
      // A drain that is already in progress polls from the same queue, so this call returns right
      // after enqueuing.
      return;
    }
    convertState = CONVERT_STATE.CONVERT;
    handlerBleData();
  }

  /**
   * Polls only while isQueueItemFinished is true, so chunks are parsed one after another.
   */
  private void handlerBleData() {
    while (!queue.isEmpty()) {
      if (isQueueItemFinished) {
        byte[] bleData = queue.poll();
        covertBluData(mac, bleData, false);
      }
    }
    checkQueue();
  }

  public void covertBluData(String mac, byte[] bleData, boolean withHead) {
    if (bleData == null || bleData.length == 0) {
      BleHCUtil.getInstance().loge(LOG_TAG.PACKAGE.getName(), "数据包为空" + index);
      convertBleIndexFinish();

      return;
    }

    isQueueItemFinished = false;
    BleHCUtil.getInstance().log(LOG_TAG.PACKAGE.getName(), "数据包" + index + ":" + HexUtil.formatHexString(bleData));
    boolean isComplete = false;
    boolean isEndWith0A = false;
    for (int i = 0; i < bleData.length; i++) {
      byte bleDataByte = bleData[i];
      // While no packet is open, every byte except the 0xA5 head is skipped; for example, the
      // chunk 11 22 A5 03 opens a packet at A5 and drops 11 22.
      if (bleOriginData == null) {
        if (bleDataByte == packageHead) {
          bleOriginData = new BleOriginData();
          bleOriginData.byteList.add(bleDataByte);
        }
      } else {
        //判断是否是完整包
        if (PackageHandlerData.getInstance().isCompletePage(bleOriginData.byteList)) {
          // A buffer that already holds a complete packet is discarded, and the current byte goes
          // with it without being checked as a new head.
          bleOriginData.byteList.clear();
          bleOriginData = null;
        } else {
          //直接进来，判断是否是完成包了
          bleOriginData.byteList.add(bleDataByte);
          isComplete = PackageHandlerData.getInstance().isCompletePage(bleOriginData.byteList);
          if (isComplete) {
            // Only a packet whose completing byte is 0x0A is dispatched. Any other completion
            // stops the scan with the packet still buffered, and the rest of the chunk is left
            // unread.
            isEndWith0A = bleDataByte == 0x0A;
            if (!isEndWith0A) {
              break;
            }
            //就在这里进行组包动作进行传递
            convertPackageData(mac,new ArrayList<>(bleOriginData.byteList));
            //这里开启了下一个包处理模块了，那么我们提前结束这次循环
            if (withHead) {
              // In a rescan only the first dispatched packet is used, and the bytes after it are
              // dropped.
              break;
            }
          }
        }
      }
    }

    //1 头进入
    if (withHead) {
      // A rescan ends here either way: a dispatched packet leaves nothing buffered, and an
      // unfinished or wrongly ended one is thrown away instead of waiting for the next chunk.
      if (isComplete && isEndWith0A) {
        //A 完整包 什么也不做，就直接结束了
        convertBleIndexFinish();
        return;
      } else {
        //不完整或不是0A结尾的缓存数据直接丢弃
        if (bleOriginData != null) {
          bleOriginData.byteList.clear();
          bleOriginData = null;
        }
      }
      convertBleIndexFinish();
      return;
    }
    //2非头进入
    //A没完成 B0A  C其他结尾

    if (isComplete) {
      if (!isEndWith0A) {
        if (bleOriginData != null) {
          int size = bleOriginData.byteList.size();
          byte[] pack = new byte[size];
          for (int i = 0; i < size; i++) {
            pack[i] = bleOriginData.byteList.get(i);
          }

          //收集去除首个字节的矫正包
          byte[] pack2 = new byte[pack.length - 1];
          // With the 0xA5 head dropped, the rescan can open a new packet at a later 0xA5 inside
          // the rejected bytes.
          System.arraycopy(pack, 1, pack2, 0, pack2.length);
          bleOriginData.byteList.clear();
          bleOriginData = null;
          BleHCUtil.getInstance().loge(LOG_TAG.PACKAGE.getName(), "完整包:不是0a结尾" + HexUtil.formatHexString(pack));
          SDKLogManager.getInstance().sendLog(LOG_TAG.CONVERT, LOG_LEVEL.ERROR, LOG_TYPE.RECEIVE, "", "不是0a结尾的数据包", HexUtil.formatHexString(pack, true));
          // The rescan calls convertBleIndexFinish itself, which is why this branch returns
          // without it.
          covertBluData(mac, pack2, true);
          return;
        }
      }
    }
    convertBleIndexFinish();
  }


  /**
   * Receives a copy of the byte list because the shared buffer is cleared first, so a packet that
   * fails to parse is not retried.
   */
  private void convertPackageData(String mac,List<Byte> byteList){
    isConvertPackageData = false;
    bleOriginData.byteList.clear();
    bleOriginData = null;
    int size = byteList.size();
    byte[] pack = new byte[size];
    for (int i = 0; i < byteList.size(); i++) {
      pack[i] = byteList.get(i);
    }
    BleHCUtil.getInstance().log(LOG_TAG.PACKAGE.getName(), "完整包:" + HexUtil.formatHexString(pack));
    // When the handler is null, nothing runs; otherwise the command executes synchronously on the
    // thread that drains the queue.
    CmdHandler cmdHandler = PackageHandlerData.getInstance().convertPackageData(mac, pack);
    convertPackageDataFinish();
    if (null == cmdHandler) {
      return;
    }
    cmdHandler.execute();
  }

  private void convertBleIndexFinish() {
    BleHCUtil.getInstance().log(LOG_TAG.PACKAGE.getName(), "数据包解析完成"+index+":");
    isQueueItemFinished = true;
    // convertState stays CONVERT while chunks are waiting, so setBleData calls made in the
    // meantime only enqueue.
    convertState = queue.isEmpty() ? CONVERT_STATE.FINISHED : CONVERT_STATE.CONVERT;
  }
  private void convertPackageDataFinish() {
    this.isConvertPackageData = true;
  }

  private void checkQueue() {
    if (queue.isEmpty()) {
      convertState = CONVERT_STATE.FINISHED;
      this.isQueueItemFinished = true;
    } else {
      handlerBleData();
    }
  }

  public AppExecutors getAppExecutors() {
    if (appExecutors == null) {
      appExecutors = new AppExecutors();
    }
    return appExecutors;
  }

  public void setData(byte[] data) {
    this.data = data;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  public enum CONVERT_STATE {IDLE, CONVERT, FINISHED}
}
