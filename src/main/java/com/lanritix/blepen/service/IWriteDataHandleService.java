/*
 * Declares a stroke write service: writeDown, writeMove and writeUp each take one stroke info
 * type, and execute takes no input.
 */
package com.lanritix.blepen.service;

import com.lanritix.blepen.bean.data.StrokeDownInfo;
import com.lanritix.blepen.bean.data.StrokeMoveInfo;
import com.lanritix.blepen.bean.data.StrokeUpInfo;

public interface IWriteDataHandleService {
  void execute();
  void writeDown(StrokeDownInfo strokeDownInfo);
  void writeMove(StrokeMoveInfo strokeMoveInfo);
  void writeUp(StrokeUpInfo strokeUpInfo);
}
