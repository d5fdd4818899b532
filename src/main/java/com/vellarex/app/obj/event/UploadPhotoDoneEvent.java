package com.vellarex.app.obj.event;

/**
 * 
 * 收到上传图片事件后，表示图片上传成功
 *
 */
public class UploadPhotoDoneEvent {
	
}
