/*
 * Turns pen dots into filtered strokes tagged with a page, using the native noise, page and fusion
 * filters in SdkJniApi, and reports each result to one OnFilterNoiseListener. Dots arrive in one
 * of two ways. parseDot takes them one at a time and emits them as they are filtered. addDot
 * collects a whole stroke between setStrokeItemDownTime and setStrokeItemUpTime, and filterStroke
 * or fusionStroke then processes it. Both paths share mutable state on the single instance:
 * strokeItem holds the filtered dots of the current stroke, strokeItemAll the raw ones,
 * strokeItemPre and pre_stroke the previous stroke fed back into the native calls, and
 * lastPageFilter the page last decided. init resets this state and the native filter.
 */
package com.lanritix.blepen.helper;

import android.util.Log;

import androidx.annotation.NonNull;

import com.lanritix.blepen.bean.BlePenInfo;
import com.lanritix.blepen.bean.DotStatus;
import com.lanritix.blepen.bean.data.OID_DOT_VAL;
import com.lanritix.blepen.bean.data.PRE_STROKE_USEFUL_DOT_SET;
import com.lanritix.blepen.bean.data.STROKE_ITEM;
import com.lanritix.blepen.bean.data.S_STROKE_STRUCT;
import com.lanritix.blepen.bean.data.S_STROKE_TIME;
import com.lanritix.blepen.format.DateFormatUtil;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;
import com.lanritix.blepen.utils.AppExecutors;
import com.lanritix.blepen.utils.BleHCUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterNoiseApi {

    /**
     * Volatile, so the double-checked locking in getInstance never exposes a partly constructed
     * instance to another thread.
     */
    public static volatile FilterNoiseApi filterNoiseApi;

    /**
     * The outer null check avoids the lock once the instance exists. The inner check stops two
     * threads that both passed the outer check from each constructing one.
     */
    public static FilterNoiseApi getInstance() {
        if (filterNoiseApi == null) {
            synchronized (FilterNoiseApi.class) {
                if (filterNoiseApi == null) {
                    filterNoiseApi = new FilterNoiseApi();
                }
            }
        }
        return filterNoiseApi;
    }

    public final String TAG = FilterNoiseApi.class.getSimpleName();

    public OnFilterNoiseListener onFilterNoiseListener;

    /**
     * point holds no position. isDraw and setDrawEnd use it only as a null flag marking whether
     * the next filtered dot starts a stroke. lastDot is the most recent emitted dot, which
     * doEndDot closes out.
     */
    public OID_DOT_VAL point, lastDot = null;

    /**
     * Start time of the stroke being filtered, handed to every filterNoiseFromJNI call. It is
     * replaced on each DOWN dot in parseDot and at the start of filterDots.
     */
    public S_STROKE_TIME s_stroke_time;

    /**
     * Page code of the most recent filtered dots. filterStrokePageCode uses it as the stroke's
     * page when v2 is false.
     */
    public int lastPageCode = 0;

    /**
     * -1 means no page has been decided since init or construction. filterPageCode and doEndDot
     * test for this value.
     */
    public int lastPageFilter = -1;

    /**
     * The previous stroke's page, time and reliable dots. It is passed back into each native noise
     * call and created on first use.
     */
    public S_STROKE_STRUCT pre_stroke;

    /**
     * The plain items are worked on live. The Clone fields are snapshots that the getters hand
     * out, refreshed only at the points that assign them.
     */
    public STROKE_ITEM strokeItem = new STROKE_ITEM(), strokeItemPre = new STROKE_ITEM(),
            strokeItemAll = new STROKE_ITEM(), strokeItemClone = new STROKE_ITEM(),
            strokeItemPreClone = new STROKE_ITEM(), strokeItemAllClone = new STROKE_ITEM();

    /**
     * Attached to every filter-page log entry sent from handleFusionStroke.
     */
    public String uuid = "";

    /**
     * Recorded by setStrokeItemDownTime.
     */
    public int version = 4;

    /**
     * Empties only the filtered stroke dots; strokeItem's pen-up dots are kept.
     */
    private void clearStrokeDots() {
        strokeItem.getStroke_dot_array().clear();
    }

    public AppExecutors appExecutors;

    public SdkJniApi getSdkJniApi() {
        return SdkJniApi.getInstance();
    }

    /**
     * Returns true exactly once after each setDrawEnd, because it fills point. The first filtered
     * dot after a stroke end therefore becomes DOWN and the following ones MOVE.
     */
    private boolean isDraw() {
        boolean isDraw = false;
        if (point == null) {
            point = new OID_DOT_VAL();
            isDraw = true;
        }
        return isDraw;
    }

    /**
     * Ends the current stroke. It re-marks the last emitted dot as UP, appends it and notifies, so
     * listeners see an explicit end. Clearing lastDot stops a later call from repeating that. It
     * then runs page filtering on copies of the three stroke items.
     */
    private void doEndDot(boolean lineFlag) {

        setDrawEnd();

        if (lastDot != null && lastDot.getDotStatus() != DotStatus.UP) {
            lastDot.setDotStatus(DotStatus.UP);
            addFilterDot(lastDot);
            if (onFilterNoiseListener != null)
                onFilterNoiseListener.onFilterNoise(lastDot, lastPageCode);
            lastDot = null;
        }

        //filter page code
        filterStrokePageCode(lineFlag, strokeItem.clone(), strokeItemAll.clone(), strokeItemPre.clone());
        // While no page has been decided, pre_stroke keeps the page code set in parseDot.
        if (lastPageFilter == -1) return;
        pre_stroke.setCode_val(lastPageFilter);
    }

    private void setDrawEnd() {
        point = null;
    }

    /**
     * Finishes the batch path. It page-filters a copy of the current stroke, stamps the resulting
     * page on the given dots, stores them as the previous stroke in pre_stroke and reports the
     * copy through onFilterFinished.
     */
    private void filterNoiseFinish(int value, boolean lineFlag, List<OID_DOT_VAL> dots, @NonNull STROKE_ITEM strokeItemAllClone) {
        lastPageCode = value;

        // The copy is what filterPageCode retags and what the listener receives.
        // filterStrokePageCodeFinish still writes the page into the live strokeItem.
        STROKE_ITEM strokeItem1 = strokeItem.clone();

        filterStrokePageCode(lineFlag, strokeItem1, strokeItemAllClone, strokeItemPre.clone());

        // By now lastPageFilter is the native page when filtering succeeded, value itself when
        // lineFlag is false, or its earlier value when the native filter returned no valid page.
        for (int i = 0; i < dots.size(); i++) {
            OID_DOT_VAL dotVal = dots.get(i);
            dotVal.setCode_val(this.lastPageFilter);
        }

        if (pre_stroke == null) {
            pre_stroke = new S_STROKE_STRUCT();
            pre_stroke.setStroke_time(new S_STROKE_TIME(0, 0));
        }
        pre_stroke.setCode_val(lastPageFilter);
        pre_stroke.setStroke_time(s_stroke_time);
        // These dots become the reference for the next filterNoiseFromJNI call.
        pre_stroke.setLast_reliable_dot(dots);

        if (onFilterNoiseListener != null)
            onFilterNoiseListener.onFilterFinished(strokeItem1, strokeItem1.getPage_code());
    }

    /**
     * Records the decided page and writes it into the live this.strokeItem and every one of its
     * dots.
     */
    private void filterStrokePageCodeFinish(int pageCode, STROKE_ITEM strokeItem) {
        lastPageFilter = pageCode;
        this.strokeItem.setPage_code(pageCode);
        for (int i = 0; i < this.strokeItem.getStroke_dot_array().size(); i++) {
            OID_DOT_VAL dotVal = this.strokeItem.getStroke_dot_array().get(i);
            dotVal.setCode_val(pageCode);
        }
    }

    /**
     * Merges strokes through the native fusion call. Every result is given the last result's page,
     * and the last result becomes the current stroke and pre.
     */
    private void handleFusionStroke(STROKE_ITEM strokeItemAll) {
        ArrayList<STROKE_ITEM> fusionStrokeItem = new ArrayList<>();
        // The argument itself, not a copy, becomes what getStrokeItemAll returns.
        strokeItemAllClone = strokeItemAll;
        StringBuilder stringBuilder = null;
        // The log line is built in parts: p is the page before fusion, f the fused page, c the
        // input's page, then the dot count and the start times of this stroke and of pre.
        if (ConfigManager.getInstance().appConfig.isLog()) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(new StringBuilder().append("p:").append(SDKLogManager.getInstance().strongToText(this.lastPageFilter + "")).toString());
        }

        List<STROKE_ITEM> strokeItems = getSdkJniApi().fusionStrokeForJNI(strokeItemAll, fusionStrokeItem);

        int size = strokeItems.size();
        if (ConfigManager.getInstance().appConfig.isLog()) {
            if (stringBuilder == null) stringBuilder = new StringBuilder();

            long mPreStrokeStartTimeS = 0L, mPreStrokeStartTimeMs = 0L;
            // With no earlier fused stroke, the previous start time is logged as zero.
            if (this.pre != null) {
                mPreStrokeStartTimeS = this.pre.getStroke_start_times_s();
                mPreStrokeStartTimeMs = this.pre.getStroke_start_times_ms();
            }

            int fusionPage = 0;
            if (size > 0) {
                STROKE_ITEM strokeItemLast = strokeItems.get(size - 1);
                fusionPage = strokeItemLast.getPage_code();
            }
            stringBuilder.append(new StringBuilder().append(",f:").append(SDKLogManager.getInstance().strongToText(fusionPage + "")).toString());
            stringBuilder.append(",c:" +
                    SDKLogManager.getInstance().strongToText(strokeItemAll.getPage_code() + ""));
            stringBuilder.append(",downDots:" +
                    SDKLogManager.getInstance().strongToText(strokeItemAll.getStroke_dot_array().size() + ""));
            stringBuilder.append(",c_s:" +
                    DateFormatUtil.getDataForMills(strokeItemAll.getStroke_start_times_s(), strokeItemAll.getStroke_start_times_ms()));
            stringBuilder.append(",p_s:" +
                    DateFormatUtil.getDataForMills(mPreStrokeStartTimeS, mPreStrokeStartTimeMs));


            SDKLogManager.getInstance().sendLog(LOG_TAG.FILTERPAGE,
                    LOG_LEVEL.INFO,
                    LOG_TYPE.HANDLER,
                    uuid,
                    stringBuilder.toString());
        }

        // On an empty result, only the log above has run. strokeItem, lastPageFilter, pre and the
        // listener are left untouched.
        if (size == 0) {
            Log.e(TAG, "fusionStroke: no data");
            return;
        }

        // all fused strokes take the page of the last one
        int afterFusionPage = strokeItems.get(size - 1).getPage_code();
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                STROKE_ITEM strokeItem = strokeItems.get(i);
                strokeItem.setPage_code(afterFusionPage);
            }
        }

        this.strokeItem = strokeItems.get(size - 1);
        // strokeItem here resolves to the field, because the loop variable is out of scope, so the
        // snapshot is of the last fused stroke.
        this.strokeItemClone =strokeItem.clone();
        // A change of page is only logged; the fused page is adopted either way.
        if (lastPageFilter != -1 && lastPageFilter != afterFusionPage) {
            Log.e(TAG, new StringBuilder().append("fusionStroke: page:").append(afterFusionPage).append(" prePage:")
                    .append(lastPageFilter).toString());
        }

        lastPageFilter = afterFusionPage;

        // Kept so the next fusion log can report this stroke's start time as p_s.
        pre = strokeItems.get(size - 1);

        if (onFilterNoiseListener != null) {
            // The listener receives its own list, separate from the one the native call returned.
            onFilterNoiseListener.onFusionStroke(new ArrayList<>(strokeItems));
        }
    }

    /**
     * Returns 0 for a null stroke, or one with two or fewer dots. Otherwise it counts dots whose x
     * and y both equal 0xFFFF and scales the remaining count by a per-version write size.
     */
    private float getRate(STROKE_ITEM strokeItem, boolean v2) {
        float res = 0.f;
        if (strokeItem == null) return res;
        if (strokeItem.getStroke_dot_array().size() != 0) {
            float rate_size = strokeItem.getStroke_dot_array().size();
            float all_size = strokeItem.getStroke_dot_array().size();
            int end_point = v2 ? 0 : 1;
            int raise_pen = 0;
            if (rate_size > 2) {
                // Scans up to but not including the last dot; without v2 it also skips the first.
                for (int j = end_point; j < strokeItem.getStroke_dot_array().size() - 1; j++) {
                    OID_DOT_VAL dotVal1 = strokeItem.getStroke_dot_array().get(j);
                    if (dotVal1.getX_val() == 0xFFFF && dotVal1.getY_val() == 0xFFFF) {
                        raise_pen++;
                    }
                }
                float write_size;
                if (v2) {
                    write_size = 2 * rate_size / 3;
                } else {
                    write_size = rate_size - 2;
                }
                float write_dot_num;
                if (v2) {
                    write_dot_num = all_size;
                } else {
                    write_dot_num = write_size;
                }
                // Without v2, 10 dots with 2 marked give (8 - 2) / 8 = 0.75. With v2, 9 dots with
                // 3 marked give (9 - 3) / 6 = 1.0, and 9 with none give 1.5, so the v2 result can
                // exceed 1.
                res = (write_dot_num - raise_pen) / write_size;
            }
        }
        return res;
    }


    /**
     * Asks the native filter for the stroke's page. On a positive result it tags the dots, updates
     * lastPageFilter and the live stroke, notifies, and keeps the stroke as strokeItemPre for the
     * next call.
     */
    private void filterPageCode(boolean v2, @NonNull STROKE_ITEM strokeItem,
                                @NonNull STROKE_ITEM strokeItemAll,
                                @NonNull STROKE_ITEM strokeItemPre) {

        float size = strokeItem.getStroke_dot_array().size();

        float strokeItemSize = strokeItemAll.getStroke_dot_array().size();

        // An empty filtered or raw stroke leaves every page field unchanged.
        if (size == 0 || strokeItemSize == 0) {
            return;
        }

        // The rate comes from the raw stroke, not the filtered one.
        float rate = getRate(strokeItemAll, v2);

        // When isPrintApp is set, the rate is forced to 1.
        int pageCode = SdkJniApi.getInstance().filterPageCode(strokeItem, strokeItemPre, strokeItemAll,
                HcBle.getInstance().isPrintApp ? 1.f : rate);

        // A zero or negative page is rejected: no dot, field or listener is touched.
        if (pageCode <= 0) {
            Log.e(TAG, "filterPageCode: pageCode return -1.");
            return;
        }

        for (int i = 0; i < strokeItem.getStroke_dot_array().size(); i++) {
            OID_DOT_VAL dotVal = strokeItem.getStroke_dot_array().get(i);
            dotVal.setCode_val(pageCode);
        }

        // filterStrokePageCodeFinish below overwrites lastPageFilter with pageCode regardless, so
        // onFilterPage's first argument always equals pageCode.
        if (lastPageFilter == -1) {
            lastPageFilter = pageCode;
        }
        // Read before the overwrite below, so the listener gets the page the stroke carried before
        // filtering.
        int past_pagecode = strokeItem.getPage_code();
        filterStrokePageCodeFinish(pageCode, strokeItem);
        strokeItem.setPage_code(pageCode);

        if (onFilterNoiseListener != null) {
            onFilterNoiseListener.onFilterPage(lastPageFilter, past_pagecode, pageCode, strokeItem);
        }
        setStrokeItemPre(pageCode, strokeItem);
    }

    /**
     * Builds a fresh object rather than reusing the old one. Copying the list means later
     * additions to the stroke do not change the previous-stroke record, though the dot objects
     * themselves are shared.
     */
    private void setStrokeItemPre(int pageCode, @NonNull STROKE_ITEM strokeItem) {
        strokeItemPre = new STROKE_ITEM();

        strokeItemPre.setStroke_start_times_s(strokeItem.getStroke_start_times_s());
        strokeItemPre.setStroke_start_times_ms(strokeItem.getStroke_start_times_ms());
        strokeItemPre.setPage_code(pageCode);
        strokeItemPre.getStroke_dot_array().clear();
        strokeItemPre.setStroke_dot_array(new ArrayList<>(strokeItem.getStroke_dot_array()));
        strokeItemPre.setStroke_end_time_s(strokeItem.getStroke_end_time_s());
        strokeItemPre.setStroke_end_time_ms(strokeItem.getStroke_end_time_ms());
    }

    /**
     * Resets all per-session state so the next stroke is treated as the first. The native noise
     * filter is reinitialised last.
     */
    public void init() {
        long time = System.currentTimeMillis();
        strokeItemPre.setPage_code(0);
        lastPageFilter = -1;

        point = null;
        lastDot = null;
        lastPageCode = 0;

        // The same zero dot is added three times, so the first native page call after init sees a
        // non-empty previous stroke on page 0.
        OID_DOT_VAL predot = new OID_DOT_VAL(0, 0.f, 0.f, 0, time);
        strokeItemPre.getStroke_dot_array().clear();
        strokeItemPre.getStroke_dot_array().add(predot);
        strokeItemPre.getStroke_dot_array().add(predot);
        strokeItemPre.getStroke_dot_array().add(predot);
        strokeItemAll.getStroke_dot_array().clear();
        strokeItemAll.getPenup_dot_array().clear();
        clearStrokeDots();
        strokeItem.getPenup_dot_array().clear();

        strokeItemAllClone.getStroke_dot_array().clear();
        strokeItemAllClone.getPenup_dot_array().clear();
        strokeItemClone.getStroke_dot_array().clear();
        strokeItemClone.getPenup_dot_array().clear();
        strokeItemPreClone.getStroke_dot_array().clear();
        strokeItemPreClone.getPenup_dot_array().clear();

        // With pre cleared, the next fusion log reports zero for the previous start time.
        pre = null;

        SdkJniApi.getInstance().initFilterNoise();
    }

    /**
     * Last stroke produced by handleFusionStroke; null until the first successful fusion.
     */
    public STROKE_ITEM pre = null;

    public void setLastPageFilter(int lastPageFilter) {
        this.lastPageFilter = lastPageFilter;
    }

    public int getLastPageFilter() {
        return lastPageFilter;
    }

    public void addDot(OID_DOT_VAL dot) {
        addDot(dot, 0);
    }

    /**
     * Type 1 stores the dot among the pen-up dots; any other value stores it in the stroke dots.
     * Either way, the item's page becomes the dot's page.
     */
    public void addDot(OID_DOT_VAL dot, int type) {

        if (strokeItemAll == null) {
            strokeItemAll = new STROKE_ITEM();
        }

        strokeItemAll.setPage_code(dot.getCode_val());
        if (type == 1) {
            strokeItemAll.getPenup_dot_array().add(dot);
        } else {
            strokeItemAll.getStroke_dot_array().add(dot);
        }
    }

    /**
     * Appends to the live filtered stroke, whose page follows the newest dot. Nothing happens if
     * strokeItem is null.
     */
    public void addFilterDot(OID_DOT_VAL dot) {
        if (strokeItem == null) {
            return;
        }
        strokeItem.setPage_code(dot.getCode_val());
        this.strokeItem.getStroke_dot_array().add(dot);
    }

    /**
     * Filters one incoming dot through the native noise filter. It assigns DOWN, MOVE or UP to
     * whatever comes back, adds those dots to strokeItem and notifies per dot. It ends the stroke
     * on a lift, a trailing temporary dot or when isUp is set. Set isUp only for the end marker;
     * filter is passed to doEndDot as its lineFlag.
     */
    public void parseDot(OID_DOT_VAL oidDotVal, boolean isUp, boolean filter) {
        ArrayList<OID_DOT_VAL> lastFilteredPoints = new ArrayList<>();
        ArrayList<OID_DOT_VAL> preStrokePoints = new ArrayList<>();

        // Split time: index 0 holds seconds, index 1 milliseconds.
        int[] tempTime = BleHCUtil.getInstance().getSplitTime(oidDotVal.getTime());

        int strokeStartTimeS = tempTime[0];
        int strokeStartTimeMs = tempTime[1];

        DotStatus dotStatus = oidDotVal.getDotStatus();

        boolean isDown = false;
        if (dotStatus == DotStatus.DOWN) {
            isDown = true;
        }

        boolean isLift = false;

        if (dotStatus == DotStatus.UP) {
            isLift = true;
        }

        if (pre_stroke == null) {
            pre_stroke = new S_STROKE_STRUCT();
            pre_stroke.setStroke_time(new S_STROKE_TIME(0, 0));
        }

        // On the very first dot, the stroke time is taken from that dot even if it is not DOWN.
        if (s_stroke_time == null) {
            s_stroke_time = new S_STROKE_TIME(strokeStartTimeS, strokeStartTimeMs);
        }

        // Each DOWN dot restarts the stroke time. The lift marker built below is also DOWN, so on
        // a lift the stroke time becomes the lift time.
        if (isDown) {
            s_stroke_time = new S_STROKE_TIME(strokeStartTimeS, strokeStartTimeMs);
        }

        ArrayList<OID_DOT_VAL> points = new ArrayList<>();

        // The UP dot itself never reaches the native filter. A marker dot carrying the lift time
        // goes through a recursive call with isUp true instead, and the outer call returns once
        // that finishes.
        if (isLift && !isUp) {
            // lifting the pen feeds an end marker dot through the filter
            OID_DOT_VAL dotVal = new OID_DOT_VAL(-1, 0.f, 0.f, 1, (int) 0, oidDotVal.getTime());
            dotVal.setDotStatus(DotStatus.DOWN);
            parseDot(dotVal, true, filter);
            return;
        }

        points.add(oidDotVal);
        // A fresh lastFilteredPoints list and dot set are passed each time; only pre_stroke and
        // s_stroke_time carry state between calls.
        List<OID_DOT_VAL> useDotVals = SdkJniApi.getInstance().filterNoiseFromJNI(
                points, isDown, s_stroke_time, pre_stroke, lastFilteredPoints,
                new PRE_STROKE_USEFUL_DOT_SET());

        // When the filter returns nothing, the stroke is closed only for the end marker; an
        // ordinary dot is just dropped.
        if (useDotVals.size() == 0) {
            if (isUp) doEndDot(filter);
            return;
        }

        int pageCode = 0;
        boolean isTmp = false;
        for (int i = 0; i < useDotVals.size(); i++) {
            OID_DOT_VAL dotVal1 = useDotVals.get(i);
            pageCode = dotVal1.getCode_val();

            boolean isDown1 = isDraw();
            isTmp = dotVal1.isTmp;
            dotVal1.setDotStatus(isDown1 ? DotStatus.DOWN : DotStatus.MOVE);

            // A temporary dot followed by a real one closes its run. For example, with [tmp, tmp,
            // real] the second tmp becomes UP, and isDraw then makes the real dot DOWN.
            if (dotVal1.isTmp && i < useDotVals.size() - 1 && !useDotVals.get(i + 1).isTmp) {
                dotVal1.setDotStatus(DotStatus.UP);
                setDrawEnd();
            }
            addFilterDot(dotVal1);
            if (onFilterNoiseListener != null)
                onFilterNoiseListener.onFilterNoise(dotVal1, pageCode);
        }

        // The previous-stroke record takes the last returned dot's page and the time of the
        // incoming dot.
        pre_stroke.setCode_val(pageCode);
        pre_stroke.setStroke_time(new S_STROKE_TIME(strokeStartTimeS, strokeStartTimeMs));
        pre_stroke.setLast_reliable_dot(useDotVals);
        lastPageCode = pageCode;

        lastDot = useDotVals.get(useDotVals.size() - 1);

        // isTmp holds the flag of the last returned dot only.
        if (isLift || isTmp || isUp) {
            doEndDot(filter);
        }
    }

    /**
     * Batch version of parseDot. It filters a stroke's useful dots in one native call, optionally
     * flushes with an end marker, numbers the results from DOWN to UP into strokeItem and hands
     * them to filterNoiseFinish.
     */
    public void filterDots(STROKE_ITEM strokeItem, boolean b, boolean v2) {
        ArrayList<OID_DOT_VAL> lastFilteredPoints = new ArrayList<>();

        int strokeStartTimeS = strokeItem.getStroke_start_times_s();
        int strokeStartTimeMs = strokeItem.getStroke_start_times_ms();

        s_stroke_time = new S_STROKE_TIME(strokeStartTimeS, strokeStartTimeMs);

        if (pre_stroke == null) {
            pre_stroke = new S_STROKE_STRUCT();
            pre_stroke.setStroke_time(new S_STROKE_TIME(0, 0));
        }

        List<OID_DOT_VAL> useDotVals = getSdkJniApi().filterNoiseFromJNI(
                strokeItem.getUseful_dot_array(), true, s_stroke_time,
                pre_stroke, lastFilteredPoints, new PRE_STROKE_USEFUL_DOT_SET());

        // The marker is stamped with the stroke's start in milliseconds, so 12 s and 345 ms give
        // 12345.
        if (b) {
            OID_DOT_VAL dotVal = new OID_DOT_VAL(-1, 0.f, 0.f, 1, (int) 0,strokeStartTimeS * 1000L + strokeStartTimeMs);

            ArrayList<OID_DOT_VAL> endPoints = new ArrayList<>();
            endPoints.add(dotVal);
            List<OID_DOT_VAL> lastPoints = getSdkJniApi().filterNoiseFromJNI(
                    endPoints, true, s_stroke_time,
                    pre_stroke, lastFilteredPoints, new PRE_STROKE_USEFUL_DOT_SET());

            if (lastPoints != null) {
                useDotVals.addAll(lastPoints);
            }
        }

        if (useDotVals.size() == 0) return;

        int pageCode = 0;
        for (int i = 0; i < useDotVals.size(); i++) {
            OID_DOT_VAL oidDotVal = useDotVals.get(i);
            pageCode = oidDotVal.getCode_val();

            // Four dots become DOWN, MOVE, MOVE, UP. A single dot only gets DOWN.
            DotStatus dotStatus = DotStatus.DOWN;
            if (i > 0) {
                if (i == useDotVals.size() - 1) {
                    dotStatus = DotStatus.UP;
                } else {
                    dotStatus = DotStatus.MOVE;
                }
            }
            oidDotVal.setDotStatus(dotStatus);
            addFilterDot(oidDotVal);
        }

        // The page passed on is the last dot's page. v2 becomes filterNoiseFinish's lineFlag.
        filterNoiseFinish(pageCode, v2, useDotVals, strokeItem);
    }

    /**
     * Runs filterDots on a copy of strokeItemAll, with the end marker appended. An empty
     * useful-dot list only logs a warning. Any exception is printed and swallowed, so callers see
     * no failure.
     */
    public void filterStroke(boolean v2) {
        try {
            STROKE_ITEM strokeItem = strokeItemAll.clone();
            if (strokeItem.getUseful_dot_array().size() == 0) {
                Log.w(TAG, "filterStroke:getStroke_dot_array size 0");
                return;
            }
            filterDots(strokeItem, true, v2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the angle to both the pen-up and the stroke dots already collected in strokeItemAll.
     */
    public void setStrokeRotateAngle(int angle) {
        if (strokeItemAll == null) return;
        for (int i = 0; i < strokeItemAll.getPenup_dot_array().size(); i++) {
            OID_DOT_VAL dotVal = strokeItemAll.getPenup_dot_array().get(i);
            dotVal.setRotate_angle(angle);
        }

        for (int i = 0; i < strokeItemAll.getStroke_dot_array().size(); i++) {
            OID_DOT_VAL dotVal = strokeItemAll.getStroke_dot_array().get(i);
            dotVal.setRotate_angle(angle);
        }
    }

    /**
     * Opens a stroke on the batch path. It stores version, start time, page and count on both
     * items, then clears their dots. Call it before addDot for that stroke, or the added dots are
     * wiped. onlineDataCount is stored as the offline count.
     */
    public void setStrokeItemDownTime(int strokeStartTimeS, int strokeStartTimeMs,
                                      int pageCode, int onlineDataCount, int version) {

        this.version = version;
        if (strokeItem==null) strokeItem = new STROKE_ITEM();
        if (strokeItemAll==null) strokeItemAll = new STROKE_ITEM();

        strokeItem.setStroke_start_times_s(strokeStartTimeS);
        strokeItem.setStroke_start_times_ms(strokeStartTimeMs);

        strokeItem.setOffline_count(onlineDataCount);
        strokeItem.setPage_code(pageCode);

        strokeItemAll.setStroke_start_times_s(strokeStartTimeS);
        strokeItemAll.setStroke_start_times_ms(strokeStartTimeMs);
        strokeItemAll.setPage_code(pageCode);
        strokeItemAll.setOffline_count(onlineDataCount);

        strokeItemAll.getStroke_dot_array().clear();
        strokeItemAll.getPenup_dot_array().clear();
        clearStrokeDots();
    }

    /**
     * Closes a stroke on the batch path by recording the end time, battery and charge values. The
     * angle reaches only the stroke dots, not the pen-up dots. Nothing happens if either item is
     * null.
     */
    public void setStrokeItemUpTime(int dotCount, int sequence, int strokeEndTimeS, int strokeEndTimeMs,
                                    float voltage, int onCharge, int angle) {
        if (strokeItem==null) return;
        if (strokeItemAll==null) return;

        strokeItem.setStroke_end_time_s(strokeEndTimeS);
        strokeItem.setStroke_end_time_ms(strokeEndTimeMs);
        strokeItem.setVoltage_value(voltage);
        strokeItem.setOn_charge_value(onCharge);

        strokeItemAll.setStroke_end_time_s(strokeEndTimeS);
        strokeItemAll.setStroke_end_time_ms(strokeEndTimeMs);
        strokeItemAll.setDot_count(dotCount);
        strokeItemAll.setSequence(sequence);
        strokeItemAll.setOn_charge_value(onCharge);
        strokeItemAll.setVoltage_value(voltage);

        for (int i = 0; i < strokeItemAll.getStroke_dot_array().size(); i++) {
            OID_DOT_VAL dotVal = strokeItemAll.getStroke_dot_array().get(i);
            dotVal.setRotate_angle(angle);
        }
        // From here, getStrokeItemAll returns this clone rather than the live item.
        strokeItemAllClone = strokeItemAll.clone();
    }

    /**
     * Sets only the end time on both items; battery, count and angle stay as they were.
     */
    public void setWriteDownFinish(int strokeEndTimeS, int strokeEndTimeMs) {
        if (strokeItem==null) return;
        if (strokeItemAll==null) return;

        strokeItem.setStroke_end_time_s(strokeEndTimeS);
        strokeItem.setStroke_end_time_ms(strokeEndTimeMs);
        strokeItemAll.setStroke_end_time_s(strokeEndTimeS);
        strokeItemAll.setStroke_end_time_ms(strokeEndTimeMs);
    }

    /**
     * Straight-line distance between the first and last dot, not the path length, divided by 32
     * and multiplied by 1.905. For example, dx 96 and dy 128 give 160, then 5, then 9.525. An
     * empty list gives 0.
     */
    public double getWriteDistance(@NonNull List<OID_DOT_VAL> dotList) {
        if (dotList.size() == 0) return 0;
        OID_DOT_VAL startDot = dotList.get(0);
        OID_DOT_VAL endDot = dotList.get(dotList.size() - 1);
        double v = Math.abs(endDot.getX_val() - startDot.getX_val()) * Math.abs(endDot.getX_val() - startDot.getX_val())
                + Math.abs(endDot.getY_val() - startDot.getY_val()) * Math.abs(endDot.getY_val() - startDot.getY_val());
        return Math.sqrt(v) / 32f * 1.905f;
    }

    public AppExecutors getAppExecutors() {
        if (appExecutors == null) appExecutors = new AppExecutors();
        return appExecutors;
    }

    public OnFilterNoiseListener getOnFilterNoiseListener() {
        return onFilterNoiseListener;
    }

    public void setOnFilterNoiseListener(OnFilterNoiseListener onFilterNoiseListener) {
        this.onFilterNoiseListener = onFilterNoiseListener;
    }

    /**
     * With v2 false, no native call is made and the page is simply lastPageCode. With v2 true, the
     * native filter is asked for the page, and the formula getRate uses follows the pen's device
     * type.
     */
    public void filterStrokePageCode(boolean v2, STROKE_ITEM strokeItem, STROKE_ITEM strokeItemAll, STROKE_ITEM strokeItemPre) {

        if (!v2) {
            lastPageFilter = lastPageCode;
            return;
        }

        if (strokeItem.getStroke_dot_array().size() == 0) {
            Log.e(TAG, "filterStrokePageCode: stroke is empty");
            // Clears the live strokeItem, not the argument, which callers pass as a copy.
            clearStrokeDots();
            return;
        }
        BlePenInfo blePenInfo = BleManagerHelper.getInstance().getBlePenInfoBack();
        boolean penType = false;
        if (blePenInfo != null) {
            // A device type containing JZ selects the v2 rate formula inside filterPageCode.
            if (blePenInfo.getDeviceType().toUpperCase().contains("JZ")) penType = true;
        }
        filterPageCode(penType, strokeItem, strokeItemAll, strokeItemPre);
    }

    /**
     * Returns the cached snapshot, not the live strokeItem. handleFusionStroke refreshes it; here
     * it is rebuilt only when null.
     */
    public STROKE_ITEM getStrokeItem() {
        if (strokeItemClone==null){
            strokeItemClone = strokeItem.clone();
        }
        return strokeItemClone;
    }

    /**
     * Returns the cached copy. It is built from strokeItemPre only when the cache is null, and
     * setStrokeItemPre does not update it.
     */
    public STROKE_ITEM getStrokeItemPre() {
        if (strokeItemPreClone==null){
            strokeItemPreClone = strokeItemPre.clone();
        }
        return strokeItemPreClone;
    }

    /**
     * Returns the snapshot taken in setStrokeItemUpTime or handleFusionStroke; it is rebuilt here
     * only when null.
     */
    public STROKE_ITEM getStrokeItemAll() {
        if (strokeItemAllClone==null){
            strokeItemAllClone = strokeItemAll.clone();
        }
        return strokeItemAllClone;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * 合并笔画
     */
    public void fusionStroke() {
        fusionStroke(true, true);
    }

    public void fusionStroke(STROKE_ITEM strokeItem) {
        handleFusionStroke(strokeItem);
    }

    /**
     * Fusion runs on a copy of strokeItemAll, so the raw dots collected so far stay as they are.
     */
    public void fusionStroke(boolean v2, boolean isBt) {
        STROKE_ITEM strokeItemAll = this.strokeItemAll.clone();
        fusionStroke(strokeItemAll);
    }

    /**
     * Callbacks run synchronously on the thread that calls into this class, and only while a
     * listener is set.
     */
    public interface OnFilterNoiseListener {
        /**
         * 过滤噪点
         */
        void onFilterNoise(OID_DOT_VAL oidDotVal, int pageCode);

        /**
         * 新笔画的page和上一条添加过的page用于画跳page
         */
        void onFilterPage(int lastPageCode, int newPageCode, int pageCode, STROKE_ITEM strokeItem);

        /**
         * page过滤完毕
         */
        void onFilterFinished(STROKE_ITEM strokeItem, int lastPageCode);

        /**
         * Receives every fused stroke in a new list. When there is more than one, all of them
         * carry the last one's page.
         */
        void onFusionStroke(List<STROKE_ITEM> strokeItems);
    }

    /**
     * Rates the getStrokeItemAll snapshot, not the live raw stroke.
     */
    public float getRate() {
        return getRate(getStrokeItemAll());
    }

    /**
     * Picks the formula from the connected pen. Protocol version 1 uses v2 unless the BLE version
     * contains R; other protocols use v2 only for a JZ device type. With no pen info, v2 is not
     * used.
     */
    public float getRate(STROKE_ITEM strokeItem) {
        BlePenInfo blePenInfo = BleManagerHelper.getInstance().getBlePenInfoBack();
        boolean v2 = false;
        if (blePenInfo != null) {
            if (blePenInfo.getProtocolVersion() == 1) {
                v2 = true;
            }

            if (v2) {
                v2 = !blePenInfo.getBleVersion().toUpperCase().contains("R");
            } else {
                v2 = blePenInfo.getDeviceType().toUpperCase().contains("JZ");
            }

        }
        return getRate(strokeItem, v2);
    }

    /**
     * Returns 0 for a missing or empty snapshot. Otherwise it measures the same cached snapshot
     * that getStrokeItem returns.
     */
    public double getDistance() {
        if (strokeItemClone ==null || strokeItemClone.getStroke_dot_array().size()==0) return 0;
        return getWriteDistance(getStrokeItem().getStroke_dot_array());
    }
}
