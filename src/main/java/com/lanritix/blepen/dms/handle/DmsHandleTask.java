/*
 * Wraps a handle service as a Runnable: the constructor registers the listener, setHandleData
 * stores the stroke, and run calls execute.
 */
package com.lanritix.blepen.dms.handle;

import com.lanritix.blepen.bean.data.STROKE_ITEM;

public class DmsHandleTask implements Runnable {

    public final String TAG = DmsHandleTask.class.getSimpleName();
    public IDmsHandleService dmsHandleService;

    public DmsHandleTask(IDmsHandleService dmsHandleService, IHandleListener handleListener) {
        this.dmsHandleService = dmsHandleService;
        this.dmsHandleService.setHandleCallback(handleListener);
    }

    @Override
    public void run() {
        if (dmsHandleService == null) {
            return;
        }
        // setHandleData must come first, because execute works on whatever stroke and rate were
        // stored last.
        dmsHandleService.execute();
    }

    public void setHandleData(STROKE_ITEM strokeItem, float decodeRate) {
        if (dmsHandleService == null) {
            return;
        }
        dmsHandleService.setData(strokeItem, decodeRate);
    }
}
