package com.vellarex.app.obj.event;

/**
 * 申请切换账号
 *
 */
public class ChangeChildAccountEvent {

}
