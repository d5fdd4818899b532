/*
 * Dispatches each handwriting packet to the begin, move or end handler according to the top two
 * bits of its first byte, then runs that handler with this command's uuid. The static
 * prePackageType remembers the previous packet's type across instances so that unexpected
 * sequences can be logged. The shared HcBle.offlineIndex point counter is reset before each
 * pen-down and pen-up packet, and when a WRITE_PACKAG run turns into a WRITE_UP_PACKAG run.
 */
package com.lanritix.blepen.cmdHandler;

import android.util.Log;

import com.lanritix.blepen.cmdHandler.base.CmdHandler;
import com.lanritix.blepen.helper.HcBle;

public class WriteCmdHandler extends CmdHandler {
    public static final byte WRITE_PACKAGE_BEGIN = 0x00;
    public static final byte WRITE_PACKAG = 0x01;
    public static final byte WRITE_UP_PACKAG = 0x02;
    public static final byte WRITE_END_PACKAG = 0x03;
    public static final byte WRITE_PACKAGE_END = 0x11;
    public CmdHandler cmdHandler;

    public WriteCmdHandler() {
        super();
    }

    /**
     * Static, so it is shared by every instance and survives between packets; -1 before the first
     * packet matches none of the checks below.
     */
    public static int prePackageType = -1;
    @Override
    public void execute() {
        // Shifting the unsigned byte right by 6 keeps only bits 7 and 6, so the result is always 0
        // to 3 and one branch below always assigns cmdHandler; for example, 0x9A gives 2.
        int packageSize = (data[0] & 0xFF) >>> 6;
        if (packageSize == WRITE_PACKAGE_BEGIN){
            HcBle.getInstance().offlineIndex = 0;
            cmdHandler = new WriteBeginHandler(mac, data);
        }else if ((packageSize == WRITE_PACKAG) || (packageSize == WRITE_UP_PACKAG)){
            int type = 0;
            if(packageSize == WRITE_UP_PACKAG){
                type = 1;
            }
            // Switching from WRITE_PACKAG data to WRITE_UP_PACKAG data restarts point numbering at
            // 0.
            if(type ==1 && prePackageType ==WRITE_PACKAG){
                HcBle.getInstance().offlineIndex = 0;
            }
            cmdHandler = new WriteHandler(mac, data,type);
        }else if (packageSize == WRITE_END_PACKAG){
            HcBle.getInstance().offlineIndex = 0;
            cmdHandler = new WriteEndHandler(mac, data);
        }
        // These checks only log unexpected transitions; the packet is still dispatched as usual.
        if(prePackageType == WRITE_PACKAG){
            if(packageSize == WRITE_UP_PACKAG){
                Log.e("WriteCmdHandler","errorType1: no end "+packageSize+" size:"+data.length);
            }
        }else if(prePackageType == WRITE_PACKAGE_BEGIN){
            if(packageSize == WRITE_UP_PACKAG){
                Log.e("WriteCmdHandler","errorType2: no move "+packageSize+" size:"+data.length);
            }
        }else if(prePackageType == WRITE_UP_PACKAG){
            if(packageSize == WRITE_PACKAG){
                Log.e("WriteCmdHandler","errorType3: no start"+packageSize+" size:"+data.length);
            }
        }else if(prePackageType == WRITE_END_PACKAG){
            if(packageSize == WRITE_PACKAG){
                Log.e("WriteCmdHandler","errorTyp4: no start"+packageSize+" size:"+data.length);
            }
        }
        prePackageType = packageSize;
        cmdHandler.setUuid(uuid);
        cmdHandler.execute();
    }
}
