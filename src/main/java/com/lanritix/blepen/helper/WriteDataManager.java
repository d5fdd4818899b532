/*
 * Turns the pen's per-stroke events into SDK output. writeDown opens a stroke, writeMove stamps
 * each dot with a clock that grows by 7 per dot and feeds it to FilterNoiseApi or straight to
 * decoding, and writeUp closes the stroke, checks its quality and schedules fusion. FilterNoiseApi
 * calls back through the listener methods with filtered dots, page-filter results, finished
 * strokes and fused strokes, which are decoded to paper coordinates and passed to SdkInterfaceApi
 * listeners and DigitInkApi on the main thread. Per-stroke state (bleStartData, lastDot,
 * writeTime, isWriteDown and the fusion flags) is reset in writeDown, so calls must come in down,
 * moves, up order. filterStroke and filterStrokeList replay stored STROKE_ITEMs through that same
 * sequence.
 */
package com.lanritix.blepen.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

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
 * 落笔数据接口
 */
public class WriteDataManager implements FilterNoiseApi.OnFilterNoiseListener {

public final String TAG = WriteDataManager.class.getSimpleName();

public int lastPageCode = -1;
public boolean hasWriteUp = false;

/**
 * Main-looper handler whose only handled message, WHAT_FUSION, runs fusionStrokeNow; writeUp posts
 * it delayed on protocol 5 and above.
 */
public Handler mHandler;
public long start;
/**
 * Last DOWN or MOVE dot of the current stroke; writeDown clears it, and setWriteUpData reuses it
 * as the UP dot, which becomes an all-zero dot if it is still null.
 */
public OID_DOT_VAL lastDot;
/**
 * Dot clock for the stroke: it starts at the down info's start time and grows by dotCollectTime
 * for every move, every pen-up dot and the UP dot.
 */
public long writeTime;

/**
 * True once the current stroke has been fused; writeDown sets it false and fusionStrokeNow sets it
 * back, so fusion runs at most once per stroke.
 */
public boolean hasFusionStroke = true;
/**
 * Next sequence given to replayed strokes that carry a negative sequence; it only grows.
 */
public int strokeSeq = 0;

/**
 * Replaced from each stroke's down info; 3 and above turns on page filtering, 5 and above delays
 * fusion and records the rotate angle.
 */
public int protocolVersion = 3;
//是否需要过滤页码
public boolean hasFilterPageData = false;
//已经输出缓存页的数据
public boolean hasOutputPageData = false;
public int logicPage = 0;

/**
 * Step added to writeTime per dot: a stroke starting at 1000 gets its first move at 1007, the next
 * at 1014, and so on.
 */
public final int dotCollectTime = 7;

//解码成功的比例
public final float rateSuc = 0.80f;
//比例成功的落笔点数
public final int dotNumSuc = 10;

/**
 * Rotate angle from the last up info on protocol 5 and above, handed to FilterNoiseApi in
 * writeUpFinish.
 */
public int rotateAngle = 0;

/**
 * Tracks whether a WHAT_FUSION message is queued, so removeDelayedMsg only touches the queue when
 * one is pending.
 */
public boolean hasDelayedMsg = false;
public final int WHAT_FUSION = 1;
/**
 * Delay before a closed stroke is fused on protocol 5 and above.
 */
public final int delayMs = 3000;
/**
 * True between writeDown and the first normal move, so exactly that move is tagged DOWN.
 */
public boolean isWriteDown;
/**
 * Start data of the open stroke; null before the first writeDown and after writeUp, and normal
 * moves that arrive while it is null are dropped.
 */
public BleStartData bleStartData;

public int lastPressureValue;

public int lastDecoderPageCode;
public int lastStNum;

/**
 * Builds the main-looper handler for delayed fusion and registers this instance with
 * FilterNoiseApi as its OnFilterNoiseListener.
 */
public WriteDataManager() {
        mHandler = new Handler(Looper.getMainLooper()) {
@Override
public void handleMessage(@NonNull Message msg) {
        // Removes any other queued message with the same code before handling this one.
        mHandler.removeMessages(msg.what);
        if (msg.what == WHAT_FUSION) {
        Log.e(TAG, "Stroke handle DelayedMsg: ");
        fusionStrokeNow();
        }
        }
        };
        FilterNoiseApi.getInstance().setOnFilterNoiseListener(this);
        }

/**
 * Cancels a pending delayed fusion; called when a stroke starts, a normal move arrives or an up
 * arrives.
 */
private void removeDelayedMsg() {
        if (hasDelayedMsg) {
        hasDelayedMsg = false;
        mHandler.removeMessages(WHAT_FUSION);
        }
        }

/**
 * Creates an empty StrokeData with the item's offline count, start time, sequence and dot count,
 * used as the header of each piece when a stroke is split by page.
 */
private StrokeData createStrokeData(STROKE_ITEM stroke_item) {
        StrokeData strokeData = new StrokeData(stroke_item.getOffline_count(), stroke_item.getStroke_start_times_s(), stroke_item.getStroke_start_times_ms(), 0);
        strokeData.setStrokeSequence(stroke_item.getSequence());
        strokeData.setPenStrokeSeq(stroke_item.getDot_count());
        return strokeData;
        }

/**
 * Flattens every item into StrokeData in order; one item can give zero, one or several entries.
 */
private List<StrokeData> convert2StrokeDataList(List<STROKE_ITEM> stroke_items, boolean isFilter) {
        List<StrokeData> strokeDdataList = new ArrayList<>();
        for (int i = 0; i < stroke_items.size(); i++) {
        strokeDdataList.addAll(convert2StrokeData(stroke_items.get(i)));
        }
        return strokeDdataList;
        }

/**
 * Delivers a finished stroke on the main thread to the stroke-filter listener and, if enabled, to
 * digit ink; null is ignored.
 */
private void setWriteUpFinish(StrokeData strokeData) {
        if (strokeData == null) {
        return;
        }
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
@Override
public void run() {
        if (SdkInterfaceApi.getInstance().getOnStrokeFilterListener() != null) {
        SdkInterfaceApi.getInstance().getOnStrokeFilterListener().strokeFilter(strokeData);
        }
        if (HcBle.getInstance().getParameterConfig().isUseDigitInk()) {
        DigitInkApi.getInstance().drawDigitInk(strokeData);
        }
        }
        });
        }

/**
 * Builds one StrokeData from all of an item's dots. In real-time mode every dot is decoded against
 * the item's page code; otherwise each dot's own code value is used. The first decoded page fixes
 * the stroke's page and later dots on another page are logged and dropped, so decoded pages 5, 5,
 * 6 keep two dots.
 */
private StrokeData convert2StrokeData(STROKE_ITEM stroke_item, boolean should_output_real_time) {
        int lastPageCode = stroke_item.getPage_code();
        int st_time_s = stroke_item.getStroke_start_times_s();
        int st_time_mile_s = stroke_item.getStroke_start_times_ms();
        int offline_count = stroke_item.getOffline_count();
        StrokeData strokeData = new StrokeData(offline_count, st_time_s, st_time_mile_s, lastPageCode);
        int dot_count = stroke_item.getStroke_dot_array().size();
        strokeData.setStrokeSequence(stroke_item.getSequence());
        strokeData.setPenStrokeSeq(stroke_item.getDot_count());
        // 0 marks the page as not yet known; the first decoded dot replaces it.
        strokeData.setCodePage(0);
        for (int i = 0; i < dot_count; i++) {
        if (!should_output_real_time) {
        lastPageCode = stroke_item.getStroke_dot_array().get(i).getCode_val();
        }
        PaperXYInfo paperXYInfo = getPaperXYInfo(stroke_item.getStroke_dot_array().get(i), lastPageCode, should_output_real_time);
        if (paperXYInfo != null) {
        if (strokeData.getCodePage() == 0) {
        strokeData.setCodePage(paperXYInfo.getXyInfo().getPage());
        } else {
        if (paperXYInfo.getXyInfo().getPage() != strokeData.getCodePage()) {
        Log.e(TAG, "dot pageCode error. " + paperXYInfo.getXyInfo().getPage() + " lastPageCode:" + strokeData.getCodePage());
        continue;
        }
        }
        strokeData.setPhyPage(paperXYInfo.getXyInfo().getOriginalPage());
        strokeData.setPaperInfo(paperXYInfo.getPaperInfo());
        strokeData.getXyInfos().add(paperXYInfo.getXyInfo());
        strokeData.setCodePage(paperXYInfo.getXyInfo().getPage());
        }
        }
        return strokeData;
        }

/**
 * Splits an item into StrokeData by decoded page. Dots are tagged DOWN, MOVE or UP by position,
 * and a single dot stays DOWN. When a dot's page changes, isbStrokeOverPage closes the current
 * piece and starts a new one with the same header; otherwise the dot is dropped. Pages 5, 5, 6, 6
 * give two pieces of two dots with splitting, and one piece of two dots without.
 */
private List<StrokeData> convert2StrokeData(STROKE_ITEM stroke_item) {
        List<StrokeData> list = new ArrayList<>();
        StrokeData strokeData = createStrokeData(stroke_item);
        int lastPageCode = stroke_item.getPage_code();
        int dotCount = stroke_item.getStroke_dot_array().size();
        for (int i = 0; i < dotCount; i++) {
        OID_DOT_VAL oidDotVal = stroke_item.getStroke_dot_array().get(i);
        if (i == 0) {
        oidDotVal.setDotStatus(DotStatus.DOWN);
        } else if (i == dotCount - 1) {
        oidDotVal.setDotStatus(DotStatus.UP);
        } else {
        oidDotVal.setDotStatus(DotStatus.MOVE);
        }
        PaperXYInfo paperXYInfo = getPaperXYInfo(oidDotVal, lastPageCode, true);
        if (paperXYInfo != null) {
        if (strokeData.getCodePage() == 0) {
        strokeData.setCodePage(paperXYInfo.getXyInfo().getPage());
        } else {
        if (paperXYInfo.getXyInfo().getPage() != strokeData.getCodePage()) {
        if (HcBle.getInstance().getParameterConfig().isbStrokeOverPage()) {
        //                                split to new stroke
        list.add(strokeData);
        // The dot that changed page falls through below and becomes the first dot of the new
        // piece.
        strokeData = createStrokeData(stroke_item);
        } else {
        Log.e(TAG, "dot pageCode error. " + paperXYInfo.getXyInfo().getPage() + " lastPageCode:" + strokeData.getCodePage());
        continue;
        }
        }
        }
        strokeData.setPhyPage(paperXYInfo.getXyInfo().getOriginalPage());
        strokeData.setPaperInfo(paperXYInfo.getPaperInfo());
        strokeData.getXyInfos().add(paperXYInfo.getXyInfo());
        strokeData.setCodePage(paperXYInfo.getXyInfo().getPage());
        }
        }
        // The last piece is kept only if it got a dot, so an item whose dots all fail to decode
        // gives an empty list.
        if (strokeData.getXyInfos().size() > 0) {
        list.add(strokeData);
        }
        return list;
        }

/**
 * Decodes one dot and emits it as a move. With noise filtering and page filtering both on, the
 * first page seen is remembered in FilterNoiseApi, and dots from any other page are held back by
 * returning null and setting hasFilterPageData. A failed decode also returns null with no output.
 */
public PaperXYInfo setFilterDot(OID_DOT_VAL oidDotVal, int page_code) {
        if (HcBle.getInstance().getParameterConfig().isSaveStrokeData()) {
        StrokeManager.getInstance().createStrokeXYInfoForFilter(page_code, (int) oidDotVal.getX_val(), (int) oidDotVal.getY_val(), oidDotVal.getCur_pressure_val());
        }

        if (HcBle.getInstance().getParameterConfig().isFilterNoiseData() && shouldFilterPage()) {
        if (FilterNoiseApi.getInstance().getLastPageFilter() == -1) {//还没有上一页的数据，收集上一页的数据
        FilterNoiseApi.getInstance().setLastPageFilter(page_code);
        } else {
        if (FilterNoiseApi.getInstance().getLastPageFilter() != page_code) {//缓存页码
        hasFilterPageData = true;
        return null;
        }
        }
        }
        PaperXYInfo paperXYInfo = getPaperXYInfo(oidDotVal, page_code, true);

        if (paperXYInfo == null) {
        return paperXYInfo;
        }
        // Records that this stroke has emitted at least one decoded dot; writeDown clears it.
        hasOutputPageData = true;
        if (HcBle.getInstance().getParameterConfig().isSaveStrokeData()) {
        StrokeManager.getInstance().setFilterPageCode(paperXYInfo.getXyInfo().getPage());
        }
        // The decoded info is built on the calling thread; only the listener calls move to the
        // main thread.
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
@Override
public void run() {
        setDecodePaperXYInfo(paperXYInfo);
        if (SdkInterfaceApi.getInstance().getOnOriginDotListener() != null) {
        SdkInterfaceApi.getInstance().getOnOriginDotListener().onOriginDot(paperXYInfo.getXyInfo());
        }
        }
        });
        return paperXYInfo;
        }

/**
 * Sends a decoded move to digit ink and the BLE data callback, unless whole-stroke filtering is
 * on, where output comes from onFilterFinished instead.
 */
private void setDecodePaperXYInfo(PaperXYInfo paperXYInfo) {
        if (isAllStrokeFilter()) {
        return;
        }
        if (HcBle.getInstance().getParameterConfig().isUseDigitInk()) {
        DigitInkApi.getInstance().writeMove(paperXYInfo);
        }
        if (SdkInterfaceApi.getInstance().getOnGetBleDataCallBack() != null) {
        SdkInterfaceApi.getInstance().getOnGetBleDataCallBack().onWriteMoveEvent(paperXYInfo);
        }
        }

/**
 * Maps a raw dot to paper coordinates. With decoding on, the result comes from the local or the
 * remote decoder and may be null. With decoding off, the raw x, y and page fill both the original
 * and the decoded fields, paper info is null and the result is never null.
 */
public PaperXYInfo getPaperXYInfo(OID_DOT_VAL oidDotVal, int page_code, boolean is_send_adapter) {
        PointInfo pointInfo = new PointInfo(oidDotVal.getX_val(), oidDotVal.getY_val(), page_code, oidDotVal.getCur_pressure_val(), oidDotVal.getTime(), oidDotVal.getDotStatus());
        if (HcBle.getInstance().getParameterConfig().isShouldDecode()) {
        if (HcBle.getInstance().getParameterConfig().isLocalDecode()) {
        return WriteCodeDecoder.localDecoder(pointInfo, is_send_adapter);
        } else {
        return WriteCodeDecoder.getInstance().decode(pointInfo, is_send_adapter);
        }
        }
        XYInfo xyInfo = new XYInfo(pointInfo.getX(), pointInfo.getY(),
        pointInfo.getX(), pointInfo.getY(),
        pointInfo.getPage(), pointInfo.getPage(),
        pointInfo.getDotStatus(), pointInfo.getPressureValue(), oidDotVal.getTime());
        PaperXYInfo paperXYInfo = new PaperXYInfo(null, xyInfo);
        return paperXYInfo;
        }

public boolean isAllStrokeFilter() {
        return HcBle.getInstance().getParameterConfig().isAllStrokeFilter();
        }

/**
 * 立即处理一笔数据到缓存
 */
public void fusionStrokeNow() {
        // The flag is set before fusing, so a second call for the same stroke, from the handler,
        // writeUpFinish or the next writeDown, does nothing.
        if (!hasFusionStroke) {
        hasFusionStroke = true;
        FilterNoiseApi.getInstance().fusionStroke();
        if (HcBle.getInstance().getParameterConfig().isSaveStrokeData()) {
        // Saves the whole stroke item as it stands after fusion, tagged with the current protocol
        // version.
        StrokeManager.getInstance().saveStrokeItem(FilterNoiseApi.getInstance().getStrokeItemAll(), this.getProtocolVersion());
        }
        }
        }

@Override
public void onFilterNoise(OID_DOT_VAL oidDotVal, int page_code) {
        // Factory-test mode suppresses every dot the filter returns.
        if (HcBle.getInstance().isFactoryTest) {
        return;
        }
        setFilterDot(oidDotVal, page_code);
        }

@Override
public void onFilterFinished(STROKE_ITEM filterFinishedStrokeItem, int ptIdx) {
        if (HcBle.getInstance().isFactoryTest) {
        return;
        }
        if (isAllStrokeFilter()) {// fusion完成后返回
        if (filterFinishedStrokeItem == null) {
        return;
        }
        // Only in whole-stroke filter mode does the finished item become output, and each page
        // piece goes through setWriteUpFinish on its own.
        List<StrokeData> strokeData = convert2StrokeData(filterFinishedStrokeItem);
        for (StrokeData data : strokeData) {
        setWriteUpFinish(data);
        }
        }
        }

@Override
public void onFusionStroke(List<STROKE_ITEM> stroke_items) {
        // Conversion and decoding run on the calling thread; only the listener calls are posted to
        // the main thread.
        List<StrokeData> strokeDataList = convert2StrokeDataList(stroke_items, true);
        FilterNoiseApi.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
@Override
public void run() {
        if (SdkInterfaceApi.getInstance().getOnFusionStrokeListener() != null) {
        SdkInterfaceApi.getInstance().getOnFusionStrokeListener().fusionStroke(strokeDataList);
        }
        // digit ink
        if (HcBle.getInstance().getParameterConfig().isUseDigitInk() != false) {
        for (int i = 0; i < strokeDataList.size(); i++) {
        DigitInkApi.getInstance().digitInkForStroke(strokeDataList.get(i));
        }
        }
        // The decode-rate values are read from FilterNoiseApi when the runnable runs, not when the
        // fusion arrived.
        if (SdkInterfaceApi.getInstance().getOnDecodeRateListener() == null) {
        return;
        }
        SdkInterfaceApi.getInstance().getOnDecodeRateListener().onDecodeRate(FilterNoiseApi.getInstance().getStrokeItemPre(),
        FilterNoiseApi.getInstance().getStrokeItem(), FilterNoiseApi.getInstance().getStrokeItemAll(),
        FilterNoiseApi.getInstance().getRate(), FilterNoiseApi.getInstance().getDistance());
        }
        });
        }

/**
 * Resolves a stroke whose dots were held back by page filtering. bHasFilterPageData is lastCode
 * equal to lastWriteCode, and hasWritePageData is true only when nextCode equals lastCode and the
 * hasFilterPageData field is false. Dots are decoded again with lastWriteCode unless both flags
 * hold. For example, lastCode 4, nextCode 4 and lastWriteCode 7 make the first flag false, so
 * every dot is decoded on page 7 and sent to onPageFilter.
 */
@Override
public void onFilterPage(int lastCode, int nextCode, int lastWriteCode, STROKE_ITEM stroke_item) {
        if (HcBle.getInstance().isFactoryTest) {
        return;
        }
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
@Override
public void run() {
        if (isAllStrokeFilter()) {
        return;
        }
        List<PaperXYInfo> list = new ArrayList<>();
        boolean bHasFilterPageData = lastCode == lastWriteCode;
        boolean bHasNextPage = nextCode == lastCode ? true : false;
        boolean hasWritePageData = false;
        // Since bHasNextPage is nextCode == lastCode, this reduces to pages matching and the
        // hasFilterPageData field, read on the main thread, being false.
        if (!bHasNextPage || !hasFilterPageData) {
        if (nextCode == lastCode) {
        hasWritePageData = true;
        }
        }

        if (!bHasFilterPageData || !hasWritePageData) {
        if (HcBle.getInstance().getParameterConfig().isSaveStrokeData()) {
        StrokeManager.getInstance().updateStrokeXYInfoForFilter(lastWriteCode);
        }
        for (OID_DOT_VAL oid_dot_val : stroke_item.getStroke_dot_array()) {
        PaperXYInfo paperXYInfo = getPaperXYInfo(oid_dot_val, lastWriteCode, true);
        if (paperXYInfo == null) {
        continue;
        }
        list.add(paperXYInfo);
        }
        }
        // With nothing to send again, digit ink still gets writeUp for the stroke.
        if (list.size() == 0) {
        if (HcBle.getInstance().getParameterConfig().isUseDigitInk()) {
        DigitInkApi.getInstance().writeUp();
        }
        return;
        }
        if (HcBle.getInstance().getParameterConfig().isUseDigitInk()) {
        DigitInkApi.getInstance().filterPageCode(bHasFilterPageData, hasWritePageData, list);
        }
        if (SdkInterfaceApi.getInstance().getOnGetBleDataCallBack() != null) {
        SdkInterfaceApi.getInstance().getOnGetBleDataCallBack().onPageFilter(bHasFilterPageData, hasWritePageData, list);
        }
        }
        });
        }

public int getProtocolVersion() {
        return protocolVersion;
        }

/**
 * The native side is reconfigured only when the version changes: it gets 0 from version 3 up and 1
 * below it.
 */
public void setProtocolVersion(int protocolVersion) {
        if (this.protocolVersion == protocolVersion) {
        return;
        }
        this.protocolVersion = protocolVersion;

        SdkJniApi.getInstance().shouldAssignPageCode(shouldFilterPage() ? 0 : 1);
        }

public boolean shouldFilterPage() {
        return getProtocolVersion() >= 3;
        }

public boolean shouldFusionStrokeVersion() {
        return getProtocolVersion() >= 5;
        }

/**
 * Opens a new stroke. The pending delayed fusion is cancelled and the previous stroke is fused at
 * once, before FilterNoiseApi is given the new stroke's down time and before hasFusionStroke is
 * set false for the new stroke.
 */
public void writeDown(StrokeDownInfo startTimeInfo) {

        removeDelayedMsg();
        fusionStrokeNow();

        long startTime = startTimeInfo.getStartTime();
        int offlineCount = (int) startTimeInfo.getOfflineCount();
        int st_secondes = (int) startTimeInfo.getTimeS();
        int st_mseconds = (int) startTimeInfo.getTimeMs();
        int page_code = (int) startTimeInfo.getPage();
        int protocolVersion = startTimeInfo.getProtocolVersion();
        if (HcBle.getInstance().getParameterConfig().isSaveStrokeData()) {
        StrokeManager.getInstance().createStrokeInfo(st_secondes, st_mseconds, offlineCount);
        }
        StrokeManager.getInstance().createStrokeInfoForReport(st_secondes, st_mseconds, offlineCount);
        // The version comes from each stroke's down info, so each stroke can switch page filtering
        // and the fusion mode.
        setProtocolVersion(protocolVersion);

        hasWriteUp = false;
        lastDot = null;

        hasFilterPageData = false;
        hasOutputPageData = false;
        hasFusionStroke = false;//默认在写笔的过程中不作一笔一存
        writeTime = startTime;


        isWriteDown = true;
        bleStartData = new BleStartData(startTime, st_secondes, st_mseconds, offlineCount, page_code);// 想传给上层
        FilterNoiseApi.getInstance().setStrokeItemDownTime(st_secondes, st_mseconds, page_code, offlineCount, protocolVersion);
        // In whole-stroke filter mode no down event is sent; output comes later from
        // onFilterFinished.
        if (isAllStrokeFilter()) {
        return;
        }
        // The stroke's own start data: the field is cleared when the stroke ends, which can come
        // before this runs on the main thread (strokes sent in a burst).
        final BleStartData startData = bleStartData;
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
@Override
public void run() {
        if (SdkInterfaceApi.getInstance().getOnGetBleDataCallBack() != null) {
        SdkInterfaceApi.getInstance().getOnGetBleDataCallBack().onWriteDownEvent(startData);// 想传给上层
        }
        if (HcBle.getInstance().getParameterConfig().isUseDigitInk()) {
        DigitInkApi.getInstance().writeDown(startData);
        }
        }
        });
        }

/**
 * Handles one dot. Type 1 dots go straight to FilterNoiseApi and, unlike normal moves, do not
 * cancel the delayed fusion. Every call, including one dropped for missing start data, advances
 * writeTime by 7.
 */
public void writeMove(StrokeMoveInfo strokeMoveInfo) {
        writeTime += dotCollectTime;
        // stroke type 1: dot after pen up
        if (strokeMoveInfo.getStrokeType() == 1) {
        writePenUpDot(strokeMoveInfo.getOidDotVal());
        return;
        }

        removeDelayedMsg();

        int pageCode = strokeMoveInfo.getOidDotVal().getCode_val();
        int x = (int) strokeMoveInfo.getOidDotVal().getX_val();
        int y = (int) strokeMoveInfo.getOidDotVal().getY_val();
        int pressure_val = strokeMoveInfo.getOidDotVal().getCur_pressure_val();
        if (HcBle.getInstance().getParameterConfig().isSaveStrokeData()) {
        StrokeManager.getInstance().createStrokeXYInfo(pageCode, x, y, pressure_val);
        }

        DotStatus writeType;
        if (bleStartData == null) {
        Log.e(TAG, "writeMove: 未解析获取到落笔数据");
        BleHCUtil.loge("未解析获取到落笔数据");
        return;
        }

        // On protocol 2 a dot takes its page from the stroke's start data instead of its own code
        // value.
        if (getProtocolVersion() == 2) {
        int page_code_2 = bleStartData.getPage();
        strokeMoveInfo.getOidDotVal().setCode_val(page_code_2);
        }
        if (isWriteDown == true) {// 上个点为落笔点
        writeType = DotStatus.DOWN;
        } else {
        writeType = DotStatus.MOVE;
        }
        isWriteDown = false;

        setWriteDot(strokeMoveInfo.getOidDotVal(), writeTime, writeType, strokeMoveInfo.getStrokeType());// 想传给上层
        }

/**
 * Stamps a pen-up dot with the current clock and queues it as MOVE with mode 1; it is not decoded
 * or sent to listeners here.
 */
public void writePenUpDot(OID_DOT_VAL oidDotVal) {
        oidDotVal.setTime(writeTime);
        oidDotVal.setDotStatus(DotStatus.MOVE);
        FilterNoiseApi.getInstance().addDot(oidDotVal, 1);
        }

/**
 * Common path for DOWN, MOVE and UP dots. A null dot, as when a stroke ends with no moves, becomes
 * an all-zero dot. UP dots are not added to FilterNoiseApi again. Dots with x and y both 65535 are
 * queued but neither kept as lastDot nor output. With noise filtering the dot goes to parseDot
 * (skipped in whole-stroke mode); without it the dot is decoded at once with its own code value.
 */
private void setWriteDot(OID_DOT_VAL oidDotVal, long drawTime, DotStatus writeType, int page_code_mode) {
        if (oidDotVal == null) {
        oidDotVal = new OID_DOT_VAL(0, 0, 0, 0, 0, 0, 0, 0);
        }
        oidDotVal.setTime(drawTime);
        oidDotVal.setDotStatus(writeType);
        if (writeType != DotStatus.UP) {
        FilterNoiseApi.getInstance().addDot(oidDotVal, page_code_mode);
        }

        int x_val = (int) oidDotVal.getX_val();
        int y_val = (int) oidDotVal.getY_val();

        if (x_val == 65535 && y_val == 65535) {// x and y both 0xFFFF
        return;
        }

        // DOWN and MOVE dots are kept as lastDot, so a stroke with a single dot stamps its own dot
        // at up. The UP that setWriteUpData sends reuses that same instance, so its time and status
        // are overwritten on the object already passed to addDot.
        if (writeType == DotStatus.MOVE || writeType == DotStatus.DOWN) {
        lastDot = oidDotVal;
        }

        if (HcBle.getInstance().getParameterConfig().isFilterNoiseData()) {
        if (!isAllStrokeFilter()) {
        FilterNoiseApi.getInstance().parseDot(oidDotVal, false, shouldFilterPage());
        }
        } else {
        setFilterDot(oidDotVal, oidDotVal.getCode_val());
        }
        }

/**
 * Closes the stroke in FilterNoiseApi with the point count, the split end time, battery values and
 * rotate angle. In whole-stroke filter mode only protocol 5 and above calls filterStroke.
 * Otherwise an UP dot is emitted from lastDot one step after the last dot, e.g. a last move at
 * 1014 gives UP at 1021. onWriteUpEvent gets the writeTime parameter, not the field.
 */
private void setWriteUpData(int myLittlePenNum, int strokeSeq, long writeTime, int imgNum, float voltageValue, int onChargeValue, int rotateAngle) {
        int[] splitTime = BleHCUtil.getInstance().getSplitTime(writeTime);

        FilterNoiseApi.getInstance().setStrokeItemUpTime(myLittlePenNum, strokeSeq, splitTime[0], splitTime[1], voltageValue, onChargeValue, rotateAngle);
        if (isAllStrokeFilter()) {
        if (shouldFusionStrokeVersion()) {
        FilterNoiseApi.getInstance().filterStroke(shouldFilterPage());
        }
        } else {
        this.writeTime = this.writeTime + dotCollectTime;
        setWriteDot(lastDot, this.writeTime, DotStatus.UP, 0);
        // Below protocol 3 digit ink gets writeUp here; from 3 on this call is not made here.
        if (!shouldFilterPage()) {
        if (HcBle.getInstance().getParameterConfig().isUseDigitInk()) {
        DigitInkApi.getInstance().writeUp();
        }
        }
        if (SdkInterfaceApi.getInstance().getOnGetBleDataCallBack() != null) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
@Override
public void run() {
        SdkInterfaceApi.getInstance().getOnGetBleDataCallBack().onWriteUpEvent(myLittlePenNum, strokeSeq, writeTime, imgNum);
        }
        });
        }
        }
        }

/**
 * Last pen-lift step: passes the rotate angle stored by the last writeUp to FilterNoiseApi, then
 * fuses the stroke unless that is already done.
 */
public void writeUpFinish(StrokeUpInfo strokeUpInfo) {
        FilterNoiseApi.getInstance().setStrokeRotateAngle(this.rotateAngle);
        fusionStrokeNow();
        }

/**
 * Handles an up report. Type 3 only finishes the stroke. Any other type closes the stroke and logs
 * a quality line, flagging an error when the sequence is not one more than the last non-zero one,
 * there are fewer than 10 dots, or the rate is under 0.80; e.g. 9 dots at rate 0.95, or sequence
 * 43 after 41, are errors.
 */
public void writeUp(StrokeUpInfo upInfo) {

        removeDelayedMsg();

        String uuid = upInfo.getUuid();
        int myLittlePenNum = upInfo.getPointNum();
        // type 3: pen lifted
        boolean isPenUp = upInfo.getType() == 3;
        StringBuilder sb = new StringBuilder();
        sb.append("点个数:").append(SDKLogManager.getInstance().strongToText(myLittlePenNum + ""));
        FilterNoiseApi.getInstance().setUuid(uuid);
        if (isPenUp) {// 抬笔
        sb.append(", 笔画抬起结束");
        SDKLogManager.getInstance().sendLog(LOG_TAG.WRITE, LOG_LEVEL.INFO, LOG_TYPE.HANDLER, uuid, sb.toString());
        writeUpFinish(upInfo);
        return;
        }
        int strokeSeq = upInfo.getStrokeNum();
        long writeTime = upInfo.getEndTime();
        int imgNum = upInfo.getImgNum();
        float voltageValue = upInfo.getVoltageValue();
        int onChargeValue = upInfo.getOnChargeValue();
        boolean stroke_error = false;

        sb.append(",序号:").append(SDKLogManager.getInstance().strongToText(strokeSeq + ""));
        if (shouldFusionStrokeVersion()) {
        rotateAngle = upInfo.getRotateAngle();
        } else {
        if (voltageValue > 0) {
        String s = ",电量：" + voltageValue + "f ,充电:" + onChargeValue;
        sb.append(s);
        }
        }

        // Captured before bleStartData is cleared below; it supplies the start time in the log.
        BleStartData startData = bleStartData;
        String start = startData == null ? "0" : DateFormatUtil.getDataForMills(startData.getBeginTime());
        // An end time of 0 falls back to the dot clock kept by writeMove.
        long timeMills = writeTime == 0 ? this.writeTime : writeTime;
        setWriteUpData(myLittlePenNum, strokeSeq, timeMills, imgNum, voltageValue, onChargeValue, rotateAngle);

        if (HcBle.getInstance().getParameterConfig().isSaveStrokeData()) {
        StrokeManager.getInstance().setStrokeInfo(myLittlePenNum, strokeSeq);
        }

        float rate = FilterNoiseApi.getInstance().getRate();
        sb.append(",s:" + start + ",e:" + DateFormatUtil.getDataForMills(timeMills) + " ,rate:").append(SDKLogManager.getInstance().strongToText(rate + ""));
        // A stored number of 0 counts as no previous stroke, so the sequence check is skipped.
        if (HcBle.getInstance().strokeNum != 0) {
        if (strokeSeq - HcBle.getInstance().strokeNum != 1) {
        stroke_error = true;
        sb.append(";不连续的序号，上个序号:").append(HcBle.getInstance().strokeNum);
        }
        }

        if (myLittlePenNum < this.dotNumSuc || rate < this.rateSuc) {
        stroke_error = true;
        }
        // Stored even for error strokes, so the next check compares against this one.
        HcBle.getInstance().strokeNum = strokeSeq;
        SDKLogManager.getInstance().sendLog(LOG_TAG.WRITE, stroke_error ? LOG_LEVEL.ERROR : LOG_LEVEL.INFO, LOG_TYPE.HANDLER, uuid, sb.toString());
        if (stroke_error) {
        BleHCUtil.getInstance().loge(LOG_TAG.WRITE.getName(), sb.toString());
        } else {
        BleHCUtil.getInstance().log(LOG_TAG.WRITE.getName(), sb.toString());
        }

        if (voltageValue > 0) {
        DmsManager.getInstance().handleStrokeData(FilterNoiseApi.getInstance().getStrokeItemAll(), rate);
        }

        // From protocol 5 fusion waits delayMs, so pen-up dots sent after this up are queued
        // first; the handler or the next writeDown then runs it. Below 5 fusion is immediate.
        if (shouldFusionStrokeVersion()) {
        hasDelayedMsg = true;
        mHandler.sendEmptyMessageDelayed(WHAT_FUSION, delayMs);
        } else {
        fusionStrokeNow();
        }
        if (bleStartData == null) {
        BleHCUtil.loge("未解析获取到落笔数据");
        SDKLogManager.getInstance().sendLog(LOG_TAG.CONVERT, LOG_LEVEL.ERROR, LOG_TYPE.HANDLER, uuid, "", "未解析获取到落笔数据");
        }
        // Once cleared, type 0 moves that come before the next writeDown are dropped in writeMove.
        bleStartData = null;
        StrokeManager.getInstance().setStrokeUpInfo(myLittlePenNum, strokeSeq, timeMills);
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
@Override
public void run() {
        if (SdkInterfaceApi.getInstance().getOnStrokeOriginListener() == null) {
        return;
        }
        STROKE_ITEM strokeItemAll = FilterNoiseApi.getInstance().getStrokeItemAll();
        // The item is read when the runnable runs, and each dot's own code value is used as its
        // page.
        SdkInterfaceApi.getInstance().getOnStrokeOriginListener().strokeOrigin(convert2StrokeData(strokeItemAll, false), strokeItemAll, strokeItemAll.getPage_code());
        }
        });
        }

/**
 * Replays the list with protocol version 4.
 */
public void filterStrokeList(List<STROKE_ITEM> strokeItems) {
        ConfigManager.getInstance();
        filterStrokeList(strokeItems, 4);
        }

public void filterStroke(STROKE_ITEM strokeItem) {
        ConfigManager.getInstance();
        filterStroke(strokeItem, 4);
        }

/**
 * An item with a negative sequence gets the current strokeSeq, which then grows by one; two such
 * items in a row get consecutive numbers.
 */
public void filterStroke(STROKE_ITEM strokeItem, int protocolVersion) {
        boolean hasSequence = strokeItem.getSequence() > -1;
        if (!hasSequence) {
        strokeItem.setSequence(this.strokeSeq);
        this.strokeSeq++;
        }

        filterStroke(strokeItem, protocolVersion, strokeItem.getSequence());
        }

/**
 * Replays one stored stroke as live events under a fresh UUID: one writeDown, one type 0 writeMove
 * per dot with its index as image index, then writeUp. formatType becomes the protocol version
 * through writeDown. Format 5 also passes the last dot's rotate angle in the up and then feeds the
 * pen-up dots as type 1 moves after the up.
 */
public void filterStroke(STROKE_ITEM strokeItem, int formatType, int sequence) {
        if (strokeItem == null || strokeItem.getStroke_dot_array().size() == 0) {
        Log.e(TAG, "filterStroke: stroke is empty.");
        return;
        }

        //down
        String uuid = UUID.randomUUID().toString();
        int st_time_s = strokeItem.getStroke_start_times_s();
        int st_time_mill_s = strokeItem.getStroke_start_times_ms();

        // Start time in milliseconds: 12 s and 345 ms give 12345.
        StrokeDownInfo downInfo = new StrokeDownInfo(uuid, st_time_s * 1000L + st_time_mill_s, strokeItem.getOffline_count(), st_time_s, st_time_mill_s, strokeItem.getPage_code(), formatType);
        writeDown(downInfo);
        int dotNum = strokeItem.getStroke_dot_array().size();
        int dotRotateAngle = 0;
        for (int i = 0; i < dotNum; i++) {
        OID_DOT_VAL oidDotVal = strokeItem.getStroke_dot_array().get(i);
        oidDotVal.setImageIndex(i);
        dotRotateAngle = oidDotVal.getRotate_angle();
        StrokeMoveInfo strokeMoveInfo = new StrokeMoveInfo(uuid, oidDotVal, 0);
        writeMove(strokeMoveInfo);
        }

        if (formatType == 5) {
        //up
        long timeMills = strokeItem.getStroke_end_time_s() * 1000L + strokeItem.getStroke_end_time_ms();
        StrokeUpInfo strokeUpInfo = new StrokeUpInfo(uuid, dotNum, sequence, timeMills, 0, strokeItem.getVoltage_value(), strokeItem.getOn_charge_value(), dotRotateAngle, false);

        writeUp(strokeUpInfo);

        int penupCount = strokeItem.getPenup_dot_array().size();
        for (int i = 0; i < penupCount; i++) {
        OID_DOT_VAL oidDotVal = strokeItem.getPenup_dot_array().get(i);
        oidDotVal.setImageIndex(i);
        StrokeMoveInfo strokeMoveInfo = new StrokeMoveInfo(uuid, oidDotVal, 1);
        writeMove(strokeMoveInfo);
        }
        } else {
        //up
        long timeMills = strokeItem.getStroke_end_time_s() * 1000L + strokeItem.getStroke_end_time_ms();
        StrokeUpInfo strokeUpInfo = new StrokeUpInfo(uuid, dotNum, sequence, timeMills, 0, strokeItem.getVoltage_value(), strokeItem.getOn_charge_value());

        writeUp(strokeUpInfo);
        }
        }

/**
 * Sets the version once, then replays the items in order. The first item alone decides numbering:
 * if its sequence is 0 or more each item's own sequence is used, otherwise the list index, giving
 * 0, 1, 2.
 */
public void filterStrokeList(List<STROKE_ITEM> strokeItems, int protocolVersion) {
        if (strokeItems == null || strokeItems.size() == 0) {
        Log.e(TAG, "filterStrokeList: stroke list is empty.");
        return;
        }

        setProtocolVersion(protocolVersion);
        int sequence;
        boolean hasOfflineSequence = strokeItems.get(0).getSequence() >= 0;
        for (int i = 0, size = strokeItems.size(); i < size; i++) {
        if (hasOfflineSequence) {
        sequence = strokeItems.get(i).getSequence();
        } else {
        sequence = i;
        }
        Log.i(TAG, "filterStrokeList:index: " + i + " " + sequence);
        filterStroke(strokeItems.get(i), protocolVersion, sequence);
        }
        }
        }
