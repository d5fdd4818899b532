/*
 * Implements IWriteDataHandleService by holding the latest down, move and up stroke infos given
 * through its setters. execute takes no argument and forwards the stored down info to writeDown.
 * The move and up infos are only stored and read back through the getters.
 */
package com.lanritix.blepen.service;

import com.lanritix.blepen.bean.data.StrokeDownInfo;
import com.lanritix.blepen.bean.data.StrokeMoveInfo;
import com.lanritix.blepen.bean.data.StrokeUpInfo;
import com.lanritix.blepen.helper.WriteDataManager;

public class WriteDataHandleService implements IWriteDataHandleService{
  public WriteDataManager writeDataManager;
  public WriteDataHandleService() {
    // Each service instance creates its own manager.
    writeDataManager = new WriteDataManager();
  }

  @Override
  public void execute() {
    // When setStrokeDownInfo has not been called first, a null down info is passed on unchanged.
    writeDown(strokeDownInfo);
  }

  public StrokeDownInfo strokeDownInfo;
  public StrokeUpInfo strokeUpInfo;
  public StrokeMoveInfo strokeMoveInfo;

  public StrokeDownInfo getStrokeDownInfo() {
    return strokeDownInfo;
  }

  public StrokeMoveInfo getStrokeMoveInfo() {
    return strokeMoveInfo;
  }

  public StrokeUpInfo getStrokeUpInfo() {
    return strokeUpInfo;
  }

  public void setStrokeDownInfo(StrokeDownInfo strokeDownInfo) {
    this.strokeDownInfo = strokeDownInfo;
  }

  public void setStrokeMoveInfo(StrokeMoveInfo strokeMoveInfo) {
    this.strokeMoveInfo = strokeMoveInfo;
  }

  public void setStrokeUpInfo(StrokeUpInfo strokeUpInfo) {
    this.strokeUpInfo = strokeUpInfo;
  }

  @Override
  public void writeDown(StrokeDownInfo strokeDownInfo) {
  }

  @Override
  public void writeMove(StrokeMoveInfo strokeMoveInfo) {
  }

  @Override
  public void writeUp(StrokeUpInfo strokeUpInfo) {
  }
}
