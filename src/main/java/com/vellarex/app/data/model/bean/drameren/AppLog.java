/*
 * Groups SDKLog entries into one normal log and two lists, handler and receive, plus an optional
 * uuid. The NotNull getters create and store empty lists on demand so callers can add entries
 * directly. getStartTime derives a timestamp from whichever source holds data.
 */
package com.vellarex.app.data.model.bean.drameren;

import com.lanritix.blepen.log.bean.SDKLog;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AppLog {

    /**
     * The wildcard lets setHandlerLog accept a list of any SDKLog subtype; the getters hand it
     * back cast to List<SDKLog>.
     */
    private List<? extends SDKLog> handlerLog;

    private SDKLog normalLog;

    private List<? extends SDKLog> receiveLog;

    private String uuid = null;

    /**
     * May return null; getHandlerLogNotNull returns a list that can be added to.
     */
    public final List<SDKLog> getHandlerLog() {
        return (List<SDKLog>) handlerLog;
    }


    /**
     * A null field is replaced by a new ArrayList kept in the field, so later calls return the
     * same instance.
     */
    public final List<SDKLog> getHandlerLogNotNull() {
        if (handlerLog == null) {
            handlerLog = new ArrayList<>();
        }
        Intrinsics.checkNotNull(handlerLog);
        return (List<SDKLog>) handlerLog;
    }

    public final SDKLog getNormalLog() {
        return normalLog;
    }


    public final List<SDKLog> getReceiveLog() {
        return (List<SDKLog>) receiveLog;
    }

    /**
     * Same lazy creation as getHandlerLogNotNull, applied to the receive list.
     */
    public final List<SDKLog> getReceiveLogNotNull() {
        if (receiveLog == null) {
            receiveLog = new ArrayList<>();
        }
        Intrinsics.checkNotNull(receiveLog);
        return (List<SDKLog>) receiveLog;
    }

    /**
     * Priority: normalLog time, else the first receive entry's time, else the first handler
     * entry's time, else the clock. Example: no normalLog, an empty receive list and a handler
     * list starting with time 1000 gives 1000; an empty list is skipped like a null one.
     */
    public final long getStartTime() {
        SDKLog normalLog = this.normalLog;
        if (normalLog != null) {
            Intrinsics.checkNotNull(normalLog);
            return normalLog.getTime();
        }
        List<? extends SDKLog> receiveLog = this.receiveLog;
        if (receiveLog != null) {
            Intrinsics.checkNotNull(receiveLog);
            if (!receiveLog.isEmpty()) {
                List<? extends SDKLog> currentReceiveLog = this.receiveLog;
                Intrinsics.checkNotNull(currentReceiveLog);
                return ((SDKLog) currentReceiveLog.get(0)).getTime();
            }
        }
        List<? extends SDKLog> handlerLog = this.handlerLog;
        if (handlerLog != null) {
            Intrinsics.checkNotNull(handlerLog);
            if (!handlerLog.isEmpty()) {
                List<? extends SDKLog> currentHandlerLog = this.handlerLog;
                Intrinsics.checkNotNull(currentHandlerLog);
                return ((SDKLog) currentHandlerLog.get(0)).getTime();
            }
        }
        // With no data the result is the current time, so it changes from call to call.
        return System.currentTimeMillis();
    }

    public final String getUuid() {
        return uuid;
    }

    public final void setHandlerLog(List<? extends SDKLog> handlerLog) {
        this.handlerLog = handlerLog;
    }

    public final void setNormalLog(SDKLog normalLog) {
        this.normalLog = normalLog;
    }

    public final void setReceiveLog(List<? extends SDKLog> receiveLog) {
        this.receiveLog = receiveLog;
    }

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
