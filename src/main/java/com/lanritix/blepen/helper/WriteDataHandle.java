/*
 * Turns pen strokes into decoded paper coordinates and hands them to SDK listeners and the
 * digital-ink renderer. Strokes arrive either live, as writeDown, writeMove and writeUp calls, or
 * as stored STROKE_ITEMs that filterStroke replays through those same three calls under one random
 * id. Dots are recorded into the shared FilterNoiseApi singleton, which reports back through the
 * listener methods here. When whole-stroke filtering is configured, decoded dots build up in one
 * StrokeData; otherwise each one is streamed out as a move event. writeDown must come first: it
 * fills bleStartData, and writeMove drops dots while that is null. writeUp clears it again.
 */
package com.lanritix.blepen.helper;

import android.util.Log;

import com.lanritix.blepen.bean.BleStartData;
import com.lanritix.blepen.bean.DotStatus;
import com.lanritix.blepen.bean.data.OID_DOT_VAL;
import com.lanritix.blepen.bean.data.STROKE_ITEM;
import com.lanritix.blepen.bean.data.StrokeDownInfo;
import com.lanritix.blepen.bean.data.StrokeMoveInfo;
import com.lanritix.blepen.bean.data.StrokeUpInfo;
import com.lanritix.blepen.bean.paper.PointInfo;
import com.lanritix.blepen.decode.PaperXYInfo;
import com.lanritix.blepen.decode.StrokeData;
import com.lanritix.blepen.decode.XYInfo;
import com.lanritix.blepen.dms.DmsManager;
import com.lanritix.blepen.format.DateFormatUtil;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;
import com.lanritix.blepen.utils.BleHCUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * FilterNoiseApi calls back into the listener methods below, so the per-stroke fields here are
 * shared between direct calls and those callbacks.
 */
public class WriteDataHandle implements FilterNoiseApi.OnFilterNoiseListener {

    public final String TAG = WriteDataHandle.class.getSimpleName();
    /**
     * Set by writeDown and nulled at the end of writeUp, so it marks whether a stroke is open;
     * writeMove ignores dots while it is null.
     */
    public BleStartData bleStartData;
    public int lastPageCode = -1;
    public boolean hasWriteUp = false;
    /**
     * Starts true so that the fusionStrokeNow call inside the very first writeDown does nothing;
     * writeDown clears it so the next flush fuses exactly once.
     */
    public boolean hasFusionStroke = true;
    /**
     * Raised by writeDown and consumed by the next writeMove, which tags only that first dot as
     * DOWN.
     */
    public boolean isWriteDown;
    /**
     * Synthetic dot clock in milliseconds: set to the stroke start, then advanced by
     * dotCollectTime per move and once more at up. For a start of 12340 with two dots, the dots
     * get 12347 and 12354 and the up gets 12361.
     */
    public long writeTime;
    public OnWriteHandleListener onWriteHandleListener;
    public int lastDecoderPageCode;
    public int lastPressureValue;
    /**
     * Versions 3 and above turn on page filtering and versions 5 and above turn on stroke fusion;
     * see shouldFilterPage and shouldFusionStrokeVersion.
     */
    public int protocolVersion = 3;
    /**
     * Whole-stroke accumulator, created by writeDown only in all-stroke-filter mode;
     * setDecodePaperXYInfo drops dots while it is null.
     */
    public StrokeData strokeData;
    /**
     * Set when setFilterDot withholds a dot because its page differs from the filter's locked
     * page; onFilterPage then refuses to treat the page as an upload.
     */
    public boolean hasFilterPageData = false;
    public boolean hasOutputPageData = false;
    /**
     * Most recent DOWN or MOVE dot; setWriteUpData replays it with UP status to close the stroke.
     */
    public OID_DOT_VAL lastDot;
    public int lastStNum;
    public final int dotCollectTime = 7;
    /**
     * rateSuc and dotNumSuc are the thresholds in writeUp: a stroke is logged at INFO only with at
     * least 10 points, a rate of at least 0.8 and a consecutive sequence number.
     */
    public final float rateSuc = 0.8f;
    public final int dotNumSuc = 10;
    /**
     * Captured from the up info for fusion versions and later applied to the filter's stroke in
     * writeUpFinish.
     */
    public int rotateAngle = 0;
    public boolean hasDelayedMsg = false;
    public final int delayMs = 3000;

    /**
     * Registers with the shared FilterNoiseApi singleton so its noise, page and fusion callbacks
     * arrive here.
     */
    public WriteDataHandle() {
        FilterNoiseApi.getInstance().setOnFilterNoiseListener(this);
    }

    /**
     * 转换相关
     */

    private StrokeData convert2StrokeData(STROKE_ITEM stroke_item, boolean isDecode) {
        // Decodes each dot of a stored stroke and copies the stroke's timing and sequence numbers.
        // The page, paper and phyPage setters run once per decoded dot, so the last decoded dot
        // decides them. Dots that decode to null are skipped, so the result can hold fewer points
        // than the item.
        int lastDecodePageCode = stroke_item.getPage_code();
        StrokeData strokeData = new StrokeData(stroke_item.getOffline_count(), stroke_item.getStroke_start_times_s(), stroke_item.getStroke_start_times_ms(), lastDecodePageCode);
        int size = stroke_item.getStroke_dot_array().size();
        strokeData.setStrokeSequence(stroke_item.getSequence());
        strokeData.setPenStrokeSeq(stroke_item.getDot_count());
        for (int i = 0; i < size; i++) {
            // With isDecode every dot is decoded on the stroke's page code; otherwise each dot
            // keeps its own code_val.
            int pageCode = isDecode ? lastDecodePageCode : stroke_item.getStroke_dot_array().get(i).getCode_val();
            PaperXYInfo decodePaperXYInfo1 = getPaperXYInfo(stroke_item.getStroke_dot_array().get(i), pageCode, isDecode);
            if (decodePaperXYInfo1 != null) {
                strokeData.setPhyPage(decodePaperXYInfo1.getXyInfo().getOriginalPage());
                strokeData.setPaperInfo(decodePaperXYInfo1.getPaperInfo());
                strokeData.getXyInfos().add(decodePaperXYInfo1.getXyInfo());
                strokeData.setCodePage(decodePaperXYInfo1.getXyInfo().getPage());
            }
        }
        return strokeData;
    }

    private List<StrokeData> convert2StrokeDataList(List<STROKE_ITEM> stroke_items, boolean isDecode) {
        // Produces one StrokeData per item, in input order.
        List<StrokeData> strokeDataList = new ArrayList<>();
        for (int i = 0; i < stroke_items.size(); i++) {
            StrokeData data = convert2StrokeData(stroke_items.get(i), isDecode);
            strokeDataList.add(data);
        }
        return strokeDataList;
    }

    /**
     * 解码相关
     */
    private void setDecodePaperXYInfo(PaperXYInfo decodePaperXYInfo) {
        // In all-stroke-filter mode the decoded dot is kept in strokeData for a later whole-stroke
        // hand-off. Otherwise it goes out straight away as a move event to digital ink and the BLE
        // data callback.
        if (isAllStrokeFilter()) {
            if (strokeData == null) return;
            strokeData.setPaperInfo(decodePaperXYInfo.getPaperInfo());
            strokeData.getXyInfos().add(decodePaperXYInfo.getXyInfo());
            strokeData.setCodePage(decodePaperXYInfo.getXyInfo().getPage());
            strokeData.setPhyPage(decodePaperXYInfo.getXyInfo().getOriginalPage());
        } else {
            if (HcBle.getInstance().getParameterConfig().isUseDigitInk()) {
                DigitInkApi.getInstance().writeMove(decodePaperXYInfo);
            }
            if (SdkInterfaceApi.getInstance().getOnGetBleDataCallBack() != null) {
                SdkInterfaceApi.getInstance().getOnGetBleDataCallBack().onWriteMoveEvent(decodePaperXYInfo);
            }
        }
    }


    private void setWriteDot(OID_DOT_VAL dot, long time, DotStatus dotStatus, int strokeType) {
        // A missing dot, such as an up with no earlier dot because lastDot is still null, becomes
        // an all-zero dot so the up can still be stamped and sent on.
        if (dot == null)
            dot = new OID_DOT_VAL(0, 0.0F, 0.0F, 0, 0, 0, 0, 0);
        dot.setTime(time);
        dot.setDotStatus(dotStatus);
        // UP dots are not added to the filter's stroke; all other dots are added before the
        // coordinate check below.
        if(dotStatus != DotStatus.UP) {
            FilterNoiseApi.getInstance().addDot(dot, strokeType);
        }
        int x_val = (int) dot.getX_val();
        int y_val = (int) dot.getY_val();

        // A dot with both coordinates at 65535 stays in the filter's stroke but is neither
        // remembered as lastDot nor decoded nor forwarded.
        if (x_val == 65535 && y_val == 65535) {
            return;
        }

        // DOWN and MOVE dots update lastDot, so a stroke with a single dot stamps its own dot at
        // up.
        if (dotStatus == DotStatus.MOVE || dotStatus == DotStatus.DOWN) {
            lastDot = dot;
        }

        // With noise filtering, dots go to parseDot, which reports back through onFilterNoise; in
        // all-stroke mode they are only recorded, for the later filterStroke. Without filtering,
        // the dot is forwarded at once on its own code_val, and this includes the replayed UP dot.
        if (HcBle.getInstance().getParameterConfig().isFilterNoiseData()) {
            if (!isAllStrokeFilter()) {
                FilterNoiseApi.getInstance().parseDot(dot, false, shouldFilterPage());
            }
        } else {
            setFilterDot(dot, dot.getCode_val());
        }


    }

    /**
     * 接收相关操作
     */

    private void setWriteUpData(int pointNum, int strokeNum, long endTime, int imageNum, float voltageValue, int onChargeValue, int rotateAngle) {
        // splitTime[0] and splitTime[1] are used as the end time's seconds and milliseconds, both
        // for the filter's stroke and for strokeData.
        int[] splitTime = BleHCUtil.getInstance().getSplitTime(endTime);
        FilterNoiseApi.getInstance().setStrokeItemUpTime(pointNum, strokeNum, splitTime[0], splitTime[1], voltageValue, onChargeValue, rotateAngle);
        // In whole-stroke mode no UP dot is emitted; the end data is stamped on strokeData, and
        // fusion versions run the filter over the whole stroke now.
        if (isAllStrokeFilter()) {
            if (strokeData != null) {
                strokeData.setStrokeEndTimeS(splitTime[0]);
                strokeData.setStrokeEndTimeMS(splitTime[1]);
                strokeData.setPenStrokeSeq(pointNum);
                strokeData.setStrokeSequence(strokeNum);
            }
            if (shouldFusionStrokeVersion()) {
                FilterNoiseApi.getInstance().filterStroke(shouldFilterPage());
            }
        } else {
            // Closes the streamed stroke by replaying lastDot as UP one dot interval after the
            // last move.
            writeTime += dotCollectTime;
            setWriteDot(lastDot, writeTime, DotStatus.UP, 0);
            // Only versions below 3 end digital ink here; for later versions onFilterPage calls
            // writeUp when it has no dots to send.
            if (!shouldFilterPage()) {
                if (HcBle.getInstance().getParameterConfig().isUseDigitInk()) {
                    DigitInkApi.getInstance().writeUp();
                }
            }
            // The up event is sent only when a BLE data callback is set.
            if (SdkInterfaceApi.getInstance().getOnGetBleDataCallBack() != null) {
                SdkInterfaceApi.getInstance().getOnGetBleDataCallBack().onWriteUpEvent(pointNum, strokeNum, endTime, imageNum);
            }
        }
        // The rate is read after the up time has been set on the filter. Stroke data goes to
        // DmsManager only when a positive voltage came with the up.
        float rate = FilterNoiseApi.getInstance().getRate();
        if (voltageValue > 0) {
            DmsManager.getInstance().handleStrokeData(FilterNoiseApi.getInstance().getStrokeItemAll(), rate);
        }
        if (SdkInterfaceApi.getInstance().getOnDecodeRateListener() == null) return;
        SdkInterfaceApi.getInstance().getOnDecodeRateListener().onDecodeRate(FilterNoiseApi.getInstance().getStrokeItemPre(), FilterNoiseApi.getInstance().getStrokeItem(), FilterNoiseApi.getInstance().getStrokeItemAll().clone(), rate, FilterNoiseApi.getInstance().getDistance());
    }


    private void setWriteUpFinish() {
        if (strokeData == null) return;
        // The listeners run later on the main thread, so they get a clone rather than the live
        // strokeData.
        StrokeData clone = strokeData.clone();
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnStrokeFilterListener() != null) {
                    SdkInterfaceApi.getInstance().getOnStrokeFilterListener().strokeFilter(clone);
                }
                if (HcBle.getInstance().getParameterConfig().isUseDigitInk()) {
                    DigitInkApi.getInstance().drawDigitInk(clone);
                }
            }
        });
    }

    /**
     * 过滤笔画
     */

    public void filterStroke(STROKE_ITEM strokeItem) {
        ConfigManager.getInstance();
        // Replays a stored stroke as protocol version 4.
        filterStroke(strokeItem, 4);
    }

    public void filterStroke(STROKE_ITEM strokeItem, int assignProtocolVersion) {
        // An item without a sequence gets the running strokeSeq, which then advances; two such
        // items get 0 and 1.
        boolean b = strokeItem.getSequence() > -1;
        if (!b) {
            strokeItem.setSequence(strokeSeq);
            strokeSeq++;
        }
        filterStroke(strokeItem, assignProtocolVersion, strokeItem.getSequence());
    }

    public void filterStroke(STROKE_ITEM strokeItem, int assignProtocolVersion, int sequence) {
        // A null or dotless stroke is only logged, so no down event is emitted and no stroke is
        // opened.
        if (strokeItem == null || strokeItem.getStroke_dot_array().size() == 0) {
            Log.e(TAG, "filterStroke: stroke is empty.");
            return;
        }
        // One random id ties the synthetic down, moves and up together; writeUp hands it to
        // FilterNoiseApi.setUuid.
        String id = UUID.randomUUID().toString();
        long strokeStartTimeS = strokeItem.getStroke_start_times_s();
        long strokeStartTimeMs = strokeItem.getStroke_start_times_ms();
        // Millisecond start time, for example 12 s and 340 ms gives 12340.
        long startTime = strokeStartTimeS * 1000 + strokeStartTimeMs;
        long offlineCount = strokeItem.getOffline_count();
        int startPageCode = strokeItem.getPage_code();
        int protocolVersion = assignProtocolVersion;

        StrokeDownInfo strokeDownInfo = new StrokeDownInfo(id, startTime, offlineCount, strokeStartTimeS, strokeStartTimeMs, startPageCode, protocolVersion);
        writeDown(strokeDownInfo);

        int dotNum = strokeItem.getStroke_dot_array().size();
        int rotateAngle = 0;
        for (int i = 0; i < dotNum; i++) {
            OID_DOT_VAL oid_dot_val = strokeItem.getStroke_dot_array().get(i);
            // imageIndex becomes the dot's position in the stroke, and rotateAngle ends up as the
            // last dot's value.
            oid_dot_val.setImageIndex(i);
            rotateAngle = oid_dot_val.getRotate_angle();
            writeMove(new StrokeMoveInfo(id, oid_dot_val, 0));
        }
        // Version 5 sends the rotate angle with the up and then replays the pen-up dots as
        // strokeType 1. writeMove routes those to writePenUpDot, so they only reach the filter's
        // stroke. Other versions have no pen-up pass.
        if (protocolVersion == 5) {
            long endTimeS = strokeItem.getStroke_end_time_s();
            long endTimeMs = strokeItem.getStroke_end_time_ms();
            long endTime = endTimeS * 1000 + endTimeMs;
            writeUp(new StrokeUpInfo(id, dotNum, sequence, endTime, 0, strokeItem.getVoltage_value(), strokeItem.getOn_charge_value(), rotateAngle, false));
            int penupDotNum = strokeItem.getPenup_dot_array().size();
            for (int i = 0; i < penupDotNum; i++) {
                OID_DOT_VAL oid_dot_val = strokeItem.getPenup_dot_array().get(i);
                oid_dot_val.setImageIndex(i);
                writeMove(new StrokeMoveInfo(id, oid_dot_val, 1));
            }
        } else {
            long endTimeS = strokeItem.getStroke_end_time_s();
            long endTimeMs = strokeItem.getStroke_end_time_ms();
            long endTime = endTimeS * 1000 + endTimeMs;
            writeUp(new StrokeUpInfo(id, dotNum, sequence, endTime, 0, strokeItem.getVoltage_value(), strokeItem.getOn_charge_value()));
        }

    }

    public void filterStrokeList(List<STROKE_ITEM> strokes) {
        ConfigManager.getInstance();
        // Replays a stored list as protocol version 4.
        filterStrokeList(strokes, 4);
    }

    /**
     * Counter behind filterStroke(item, version); nothing shown here resets it.
     */
    public int strokeSeq = 0;

    /**
     * The protocol version is set once before the loop, so the native page-code flag is updated at
     * most once per list.
     */
    public void filterStrokeList(List<STROKE_ITEM> strokes, int assignProtocolVersion) {
        if (strokes == null || strokes.size() == 0) {
            Log.e(TAG, "filterStrokeList: stroke list is empty.");
            return;
        }
        setProtocolVersion(assignProtocolVersion);
        // Only the first item decides: if its sequence is non-negative every item keeps its own,
        // otherwise list indices are used, for example 0, 1, 2 for three items.
        boolean sequence = strokes.get(0).getSequence() >= 0;
        int size = strokes.size();
        for (int i = 0; i < size; i++) {
            int seq;
            if (sequence) {
                seq = strokes.get(i).getSequence();
            } else {
                seq = i;
            }
            Log.i(TAG, "filterStrokeList:index: " + i + " " + seq);
            filterStroke(strokes.get(i), assignProtocolVersion, seq);
        }
    }

    /**
     * Runs fusion at most once per stroke, since writeDown clears the flag and this sets it again.
     * It is reached from writeDown for the previous stroke, from writeUp below version 5, and from
     * writeUpFinish. The save stores a clone of the whole stroke item under the current version.
     */
    public void fusionStrokeNow() {
        if (!hasFusionStroke) {
            hasFusionStroke = true;
            FilterNoiseApi.getInstance().fusionStroke();
            if (HcBle.getInstance().getParameterConfig().isSaveStrokeData()) {
                StrokeManager.getInstance().saveStrokeItem(FilterNoiseApi.getInstance().getStrokeItemAll().clone(), getProtocolVersion());
            }
        }
    }

    /**
     * 获取真实坐标
     */
    public PaperXYInfo getPaperXYInfo(OID_DOT_VAL oidDotVal, int page, boolean isFilterOid) {
        // Picks one of three paths from the config: the local decoder, the decoder instance, or no
        // decoding. With no decoding, the raw coordinates fill both the original and the mapped
        // slots, the page is used twice, and the paper info is null. Callers skip null results.
        PointInfo pointInfo = new PointInfo(oidDotVal.getX_val(), oidDotVal.getY_val(), page, oidDotVal.getCur_pressure_val(), oidDotVal.getTime(), oidDotVal.getDotStatus());
        PaperXYInfo decodePaperXYInfo;
        if (HcBle.getInstance().getParameterConfig().isShouldDecode()) {
            if (HcBle.getInstance().getParameterConfig().isLocalDecode()) {
                decodePaperXYInfo = WriteCodeDecoder.localDecoder(pointInfo, isFilterOid);
            } else {
                decodePaperXYInfo = WriteCodeDecoder.getInstance().decode(pointInfo, isFilterOid);
            }
        } else {
            XYInfo xyInfo = new XYInfo(pointInfo.getX(), pointInfo.getY(), pointInfo.getX(), pointInfo.getY(), pointInfo.getPage(), pointInfo.getPage(), pointInfo.getDotStatus(), pointInfo.getPressureValue(), oidDotVal.getTime());
            decodePaperXYInfo = new PaperXYInfo(null, xyInfo);
        }
        return decodePaperXYInfo;
    }

    /**
     * 设置监听
     */
    public void setOnWriteHandleListener(OnWriteHandleListener onWriteHandleListener) {
        this.onWriteHandleListener = onWriteHandleListener;
    }

    /**
     * 落笔
     */
    public void writeDown(StrokeDownInfo strokeDownInfo) {
        // start is read by onFusionStroke to log how long fusion took after this down.
        start = System.currentTimeMillis();
        Log.i(TAG, "Handle:writeDOWN: ");
         // Must run before hasFusionStroke is cleared below, so it fuses the stroke that just
         // ended and not the one that is starting.
         fusionStrokeNow();
        long startTime = strokeDownInfo.getStartTime();
        int offlineCount = (int) strokeDownInfo.getOfflineCount();
        int timeS = (int) strokeDownInfo.getTimeS();
        int timeMs = (int) strokeDownInfo.getTimeMs();
        int startPageCode = (int) strokeDownInfo.getPage();
        int protocolVersion = strokeDownInfo.getProtocolVersion();
        if (HcBle.getInstance().getParameterConfig().isSaveStrokeData()) {
            StrokeManager.getInstance().createStrokeInfo(timeS, timeMs, offlineCount);
        }
        // Set before the filter gets its down time, so page filtering and the native page-code
        // flag follow this stroke's version.
        setProtocolVersion(protocolVersion);
        bleStartData = new BleStartData(startTime, timeS, timeMs, offlineCount, startPageCode);
        hasWriteUp = false;
        hasFilterPageData = false;
        hasOutputPageData = false;
        hasFusionStroke = false;
        writeTime = startTime;
        isWriteDown = true;
        FilterNoiseApi.getInstance().setStrokeItemDownTime(timeS, timeMs, startPageCode, offlineCount, protocolVersion);
        // All-stroke mode starts a fresh accumulator, so a previous stroke's data is not carried
        // over. Otherwise the down is announced to the callback and to digital ink.
        if (isAllStrokeFilter()) {
            strokeData = new StrokeData(offlineCount, timeMs, timeS, startPageCode);
        } else {
            if (SdkInterfaceApi.getInstance().getOnGetBleDataCallBack() != null) {
                SdkInterfaceApi.getInstance().getOnGetBleDataCallBack().onWriteDownEvent(bleStartData);
            }
            if (HcBle.getInstance().getParameterConfig().isUseDigitInk()) {
                DigitInkApi.getInstance().writeDown(bleStartData);
            }
        }
    }


    public void writeMove(StrokeMoveInfo strokeMoveInfo) {
        // The clock advances for pen-up dots too, since the increment comes before the strokeType
        // 1 branch.
        writeTime += dotCollectTime;
        int strokeType = strokeMoveInfo.getStrokeType();
        if(strokeType == 1) {
            writePenUpDot(strokeMoveInfo.getOidDotVal());
            return ;
        }
        int pageCode = strokeMoveInfo.getOidDotVal().getCode_val();
        int x_val = (int) strokeMoveInfo.getOidDotVal().getX_val();
        int y_val = (int) strokeMoveInfo.getOidDotVal().getY_val();
        int cur_pressure_val = strokeMoveInfo.getOidDotVal().getCur_pressure_val();
        // The raw dot is saved before the bleStartData check, so it is stored even when the move
        // is then dropped.
        if (HcBle.getInstance().getParameterConfig().isSaveStrokeData())
            StrokeManager.getInstance().createStrokeXYInfo(pageCode, x_val, y_val, cur_pressure_val);
        if (bleStartData == null) {
            Log.e(TAG, "writeMove: 未解析获取到落笔数据");
            BleHCUtil.loge("未解析获取到落笔数据");
            return;
        }
        // Version 2 overwrites the dot's own code with the down event's page before decoding.
        if (getProtocolVersion() == 2) { //协议版本2时，以落笔数据的页码作为code
            int jsonPageCode = bleStartData.getPage();
            strokeMoveInfo.getOidDotVal().setCode_val(jsonPageCode);
        }

        DotStatus dotStatus = DotStatus.MOVE;
        if (isWriteDown) {
            dotStatus = DotStatus.DOWN;
        }
        isWriteDown = false;

        setWriteDot(strokeMoveInfo.getOidDotVal(), writeTime, dotStatus, strokeMoveInfo.getStrokeType());
        Log.i(TAG, "Handle:writeMove: ");
    }

    /**
     * Pen-up dots take the current clock and MOVE status and go only into the filter's stroke as
     * type 1; they are not decoded or forwarded.
     */
    public void writePenUpDot(OID_DOT_VAL writePenUpDot){
        writePenUpDot.setTime(writeTime);
        writePenUpDot.setDotStatus(DotStatus.MOVE);
        FilterNoiseApi.getInstance().addDot(writePenUpDot, 1);
    }

    public void writeUp(StrokeUpInfo strokeUpInfo) {
        String Id = strokeUpInfo.getUuid();
        int pointNum = strokeUpInfo.getPointNum();
        // Type 3 only ends a fused stroke: it logs the point count and runs writeUpFinish, with no
        // timing, rate or listener work.
        boolean endWrite = strokeUpInfo.getType() == 3;
        StringBuilder builder = new StringBuilder();
        builder.append("点个数:" + SDKLogManager.getInstance().strongToText(pointNum + ""));
        FilterNoiseApi.getInstance().setUuid(Id);
        if (endWrite) {
            builder.append(", 笔画抬起结束");
            SDKLogManager.getInstance().sendLog(LOG_TAG.WRITE, LOG_LEVEL.INFO, LOG_TYPE.HANDLER, Id, builder.toString());
            writeUpFinish(strokeUpInfo);
            return;
        }
        int strokeNum = strokeUpInfo.getStrokeNum();
        long endTime = strokeUpInfo.getEndTime();
        int imageNum = strokeUpInfo.getImgNum();
        float voltageValue = strokeUpInfo.getVoltageValue();
        int onChargeValue = strokeUpInfo.getOnChargeValue();

        builder.append(",序号:" + SDKLogManager.getInstance().strongToText(strokeNum + ""));

        if (shouldFusionStrokeVersion()) {
            rotateAngle = strokeUpInfo.getRotateAngle();
        } else {
            if (voltageValue > 0) {
                builder.append(",电量：" + voltageValue + "f ,充电:" + onChargeValue);
            }
        }

        // Shows "0" when the up has no matching down.
        String startTime = bleStartData == null ? "0" : DateFormatUtil.getDataForMills(bleStartData.getBeginTime());

        // An up without an end time falls back to the synthetic clock.
        if (endTime == 0) {
            endTime = writeTime;
        }
        setWriteUpData(pointNum, strokeNum, endTime, imageNum, voltageValue, onChargeValue, rotateAngle);
        if (HcBle.getInstance().getParameterConfig().isSaveStrokeData()) {
            StrokeManager.getInstance().setStrokeInfo(pointNum, strokeNum);
        }

        float rate = FilterNoiseApi.getInstance().getRate();
        builder.append(",s:" + startTime + ",e:" + DateFormatUtil.getDataForMills(endTime) + " ,rate:" + SDKLogManager.getInstance().strongToText(rate + ""));



        boolean rateRight;
        boolean strokeNumOrder;

        strokeNumOrder = true;
        // A stored value of 0 skips the check. Otherwise the sequence must grow by exactly one:
        // after 41, 42 passes but 44 is logged as out of order.
        if (HcBle.getInstance().strokeNum != 0) {
            strokeNumOrder = (strokeNum - HcBle.getInstance().strokeNum) == 1;
            if(!strokeNumOrder)
                builder.append(";不连续的序号，上个序号:" + HcBle.getInstance().strokeNum);
        }

        // For example 12 points, rate 0.85 and a consecutive number log at INFO; 9 points or rate
        // 0.7 log at ERROR.
        rateRight = strokeNumOrder;
        if (pointNum < dotNumSuc || rate < rateSuc) {
            rateRight = false;
        }
        // Stored even when out of order, so the next check compares with this stroke.
        HcBle.getInstance().strokeNum = strokeNum;
        SDKLogManager.getInstance().sendLog(LOG_TAG.WRITE, rateRight ? LOG_LEVEL.INFO : LOG_LEVEL.ERROR,
                LOG_TYPE.HANDLER, Id, builder.toString());
        if (rateRight) {
            BleHCUtil.getInstance().log(LOG_TAG.WRITE.getName(), builder.toString());
        } else {
            BleHCUtil.getInstance().loge(LOG_TAG.WRITE.getName(), builder.toString());
        }

        // Fusion versions delay fusion until the type-3 up or the next writeDown; others fuse
        // right away.
        if (shouldFusionStrokeVersion()) {
            hasDelayedMsg = true;
        } else {
            fusionStrokeNow();
        }

        if (bleStartData == null) {
            BleHCUtil.loge("未解析获取到落笔数据");
            SDKLogManager.getInstance().sendLog(LOG_TAG.CONVERT, LOG_LEVEL.ERROR, LOG_TYPE.HANDLER
                    , Id, "", "未解析获取到落笔数据");
        }
        // Closes the stroke, so moves that come before the next writeDown are dropped.
        bleStartData = null;
        Log.i(TAG, "Handle:writeUP: ");

        // The origin listener gets the stroke as recorded, decoded dot by dot on each dot's own
        // code, together with the raw item clone and its page code.
        if(SdkInterfaceApi.getInstance().getOnStrokeOriginListener() == null) return ;
        STROKE_ITEM clone = FilterNoiseApi.getInstance().getStrokeItemAll().clone();
        StrokeData strokeData = convert2StrokeData(clone, false);
        SdkInterfaceApi.getInstance().getOnStrokeOriginListener().strokeOrigin(strokeData, clone, clone.getPage_code());
    }

    public void writeUpFinish(StrokeUpInfo strokeUpInfo) {
        // Applies the angle captured by the last normal up before fusing.
        FilterNoiseApi.getInstance().setStrokeRotateAngle(rotateAngle);
        fusionStrokeNow();
    }

    /**
     * 降噪、翻页相关
     */
    @Override
    public void onFusionStroke(List<STROKE_ITEM> strokeItem) {
        // Elapsed time since the last writeDown. Conversion and dispatch run on the main thread,
        // decoding every dot on its item's page code.
        long end = System.currentTimeMillis();
        Log.i(TAG, "onFusionStroke: " + (end - start));
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                List<StrokeData> strokeDataList = convert2StrokeDataList(strokeItem, true);
                if (SdkInterfaceApi.getInstance().getOnFusionStrokeListener() != null) {
                    SdkInterfaceApi.getInstance().getOnFusionStrokeListener().fusionStroke(strokeDataList);
                }
                if (HcBle.getInstance().getParameterConfig().isUseDigitInk()) {
                    for (int i = 0; i < strokeDataList.size(); i++) {
                        StrokeData strokeData = strokeDataList.get(i);
                        DigitInkApi.getInstance().digitInkForStroke(strokeData);
                    }
                }
            }
        });
    }

    /**
     * Suppressed in factory-test mode; otherwise the filtered dot is forwarded on the page code
     * the filter chose.
     */
    @Override
    public void onFilterNoise(OID_DOT_VAL filterDot, int pageCode) {
        if (HcBle.getInstance().isFactoryTest) {
            return;
        }
        setFilterDot(filterDot, pageCode);
    }

    @Override
    public void onFilterPage(int lastPage, int endPage, int newPage, STROKE_ITEM pageStroke) {
        if (HcBle.getInstance().isFactoryTest) {
            return;
        }
        if (isAllStrokeFilter()) {
            return;
        }
        List<PaperXYInfo> filterPageDots = new ArrayList<>();
        boolean newArea = lastPage == newPage;
        boolean uploadPage = endPage == lastPage;

        if (uploadPage && hasFilterPageData) {
            uploadPage = false;
        }
        if (!newArea || !uploadPage) {
            if (HcBle.getInstance().getParameterConfig().isSaveStrokeData()) {
                StrokeManager.getInstance().updateStrokeXYInfoForFilter(newPage);
            }
            for (OID_DOT_VAL dot : pageStroke.getStroke_dot_array()) {
                PaperXYInfo decodePaperXYInfo = getPaperXYInfo(dot, newPage, true);
                if (decodePaperXYInfo == null) continue;
                filterPageDots.add(decodePaperXYInfo);
            }
        }
        if (filterPageDots.size() == 0) {
            if (HcBle.getInstance().getParameterConfig().isUseDigitInk()) {
                DigitInkApi.getInstance().writeUp();
            }
            return;
        }
        if (HcBle.getInstance().getParameterConfig().isUseDigitInk()) {
            DigitInkApi.getInstance().filterPageCode(newArea, uploadPage, filterPageDots);
        }
        if (SdkInterfaceApi.getInstance().getOnGetBleDataCallBack() != null) {
            SdkInterfaceApi.getInstance().getOnGetBleDataCallBack().onPageFilter(newArea, uploadPage, filterPageDots);
        }
    }

    @Override
    public void onFilterFinished(STROKE_ITEM strokeItemAll, int base) {
        if (HcBle.getInstance().isFactoryTest) {
            return;
        }
        isAllStrokeFilter();
    }

    /**
     * Set by writeDown and read by onFusionStroke for timing.
     */
    public long start;

    /**
     * With filtering and version 3 or above, the first forwarded dot locks the filter's page.
     * Later dots on another page are withheld and only set hasFilterPageData: if the locked page
     * is 7, a dot on page 8 is dropped. Dots that get through are decoded, saved, and handed to
     * setDecodePaperXYInfo and the origin-dot listener.
     */
    public void setFilterDot(OID_DOT_VAL filterDot, int pageCode) {
        if (HcBle.getInstance().getParameterConfig().isSaveStrokeData()) {
            StrokeManager.getInstance().createStrokeXYInfoForFilter(pageCode, (int) filterDot.getX_val(), (int) filterDot.getY_val(), filterDot.getCur_pressure_val());
        }
        if (HcBle.getInstance().getParameterConfig().isFilterNoiseData() && shouldFilterPage()) {
            if (FilterNoiseApi.getInstance().getLastPageFilter() == -1) {
                FilterNoiseApi.getInstance().setLastPageFilter(pageCode);
            } else {
                if (FilterNoiseApi.getInstance().getLastPageFilter() != pageCode) {
                    hasFilterPageData = true;
                    return;
                }
            }
        }

        PaperXYInfo decodePaperXYInfo = getPaperXYInfo(filterDot, pageCode, true);

        if (decodePaperXYInfo == null)
            return;
        hasOutputPageData = true;

        if (HcBle.getInstance().getParameterConfig().isSaveStrokeData()) {
            StrokeManager.getInstance().setFilterPageCode(decodePaperXYInfo.getXyInfo().getPage());
        }
        setDecodePaperXYInfo(decodePaperXYInfo);
        if (SdkInterfaceApi.getInstance().getOnOriginDotListener() != null) {
            SdkInterfaceApi.getInstance().getOnOriginDotListener().onOriginDot(decodePaperXYInfo.getXyInfo());
        }
    }

    /**
     * Same page lock and decoding as above, but saving and the origin-dot listener only act when
     * recordOrigin is true.
     */
    public void setFilterDot(OID_DOT_VAL filterDot, int pageCode, boolean recordOrigin) {
        if (recordOrigin && HcBle.getInstance().getParameterConfig().isSaveStrokeData()) {
            StrokeManager.getInstance().createStrokeXYInfoForFilter(pageCode, (int) filterDot.getX_val(), (int) filterDot.getY_val(), filterDot.getCur_pressure_val());
        }
        if (HcBle.getInstance().getParameterConfig().isFilterNoiseData() && shouldFilterPage()) {
            if (FilterNoiseApi.getInstance().getLastPageFilter() == -1) {
                FilterNoiseApi.getInstance().setLastPageFilter(pageCode);
            } else {
                if (FilterNoiseApi.getInstance().getLastPageFilter() != pageCode) {
                    hasFilterPageData = true;
                    return;
                }
            }
        }

        PaperXYInfo decodePaperXYInfo = getPaperXYInfo(filterDot, pageCode, true);

        if (decodePaperXYInfo == null)
            return;
        hasOutputPageData = true;

        if (recordOrigin && HcBle.getInstance().getParameterConfig().isSaveStrokeData()) {
            StrokeManager.getInstance().setFilterPageCode(decodePaperXYInfo.getXyInfo().getPage());
        }
        setDecodePaperXYInfo(decodePaperXYInfo);
        if (recordOrigin && SdkInterfaceApi.getInstance().getOnOriginDotListener() != null) {
            SdkInterfaceApi.getInstance().getOnOriginDotListener().onOriginDot(decodePaperXYInfo.getXyInfo());
        }
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * Read from the config on every call rather than cached here.
     */
    public boolean isAllStrokeFilter() {
        return HcBle.getInstance().getParameterConfig().isAllStrokeFilter();
    }

    /**
     * Native code is told only when the version changes; it gets 1 for versions below 3 and 0
     * otherwise. Going to 2 sends 1 and going to 4 sends 0. Because the field starts at 3, a first
     * stroke at version 3 makes no native call.
     */
    public void setProtocolVersion(int protocolVersion) {
        if (this.protocolVersion == protocolVersion) {
            return;
        }
        this.protocolVersion = protocolVersion;
        boolean protocolVersion3 = !shouldFilterPage();
        SdkJniApi.getInstance().shouldAssignPageCode(protocolVersion3 ? 1 : 0);
    }


    public boolean shouldFilterPage() {
        return getProtocolVersion() >= 3;
    }

    /**
     * Versions 3 and 4 filter pages without fusion; 5 and above do both.
     */
    public boolean shouldFusionStrokeVersion() {
        return getProtocolVersion() >= 5;
    }

    public interface OnWriteHandleListener {
        void up();

        void writeDown();

        void move();
    }




}
