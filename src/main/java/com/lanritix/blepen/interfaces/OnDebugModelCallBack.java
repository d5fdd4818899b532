/*
 * Callback delivering an int state together with a DebugModelData payload.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.data.DebugModelData;

public interface OnDebugModelCallBack {
    void onDebugModelCallBack(int state,DebugModelData debugModelData);
}
