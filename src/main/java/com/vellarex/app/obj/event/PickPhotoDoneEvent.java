/*
 * Event reporting a finished photo pick or capture. requestCode holds one of the four constants:
 * 100 and 101 for picking, 200 and 201 for taking. The one-argument constructor leaves the path
 * and the URI null.
 */
package com.vellarex.app.obj.event;

import android.net.Uri;

public class PickPhotoDoneEvent {
	
	public static final int REQUEST_CODE_PICK_ANSWER_PHOTO = 101;
	public static final int REQUEST_CODE_PICK_PHOTO = 100;
	public static final int REQUEST_CODE_TAKE_ANSWER_PHOTO = 201;
	public static final int REQUEST_CODE_TAKE_PHOTO = 200;
	
	public String mPhotoPath;
	public Uri mUri;
	public int requestCode = REQUEST_CODE_PICK_PHOTO;
	
	public PickPhotoDoneEvent(int requestCode) {
		this.requestCode = requestCode;
	}
	
	public PickPhotoDoneEvent(int requestCode, String photoPath, Uri uri) {
		this.requestCode = requestCode;
		mPhotoPath = photoPath;
		mUri = uri;
	}
	
}
