/*
 * Checks each pen stroke for four kinds of problems and reports each one as a PenException to a
 * listener on the main thread. Callers store a stroke and its decode rate with setData, then call
 * execute, which runs the battery, dot count, sequence and decode-rate checks in that order, so
 * one stroke can produce several reports. The counters for low battery, low decode rate and the
 * last sequence number live in the instance, so each result depends on earlier strokes and one
 * instance must see strokes in arrival order.
 */
package com.lanritix.blepen.dms.handle;

import android.os.Handler;
import android.os.Looper;

import com.lanritix.blepen.bean.BlePenInfo;
import com.lanritix.blepen.bean.data.STROKE_ITEM;
import com.lanritix.blepen.dms.PenException;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理笔迹数据的类
 */
public class DmsHandleService implements IDmsHandleService {

    public final String TAG = DmsHandleService.class.getSimpleName();
    // 字迹数据
    public STROKE_ITEM strokeItem;
    // 解码率
    public float decodeRate = 0;
    // 连续解码率异常次数，达到3次开始上报
    public int decodeExceptionCount = 0;
    // 连续电量异常次数
    public int countBatteryException = 0;
    // 字迹序号，判断丢包异常
    public int strokeSequence = -1;
    public BlePenInfo blePenInfo;
    /**
     * Strokes from the current run of low decode rates; the whole list goes with each decode
     * report, and it is cleared when the run ends or reaches ten.
     */
    public List<STROKE_ITEM> strokeForException = new ArrayList<>();
    public IHandleListener handleListener;
    /**
     * Bound to the main looper when the object is built, so listener callbacks run on the main
     * thread whichever thread calls execute.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean isDecodeCountContinue = false;

    @Override
    public void execute() {
        // Works on the values last stored by setData; before any setData, strokeItem is null and
        // handleStrokeData returns at once.
        handleStrokeData(strokeItem, decodeRate);
    }

    @Override
    public void setBlePenInfo(BlePenInfo blePenInfo) {
        this.blePenInfo = blePenInfo;
    }

    @Override
    public void setData(STROKE_ITEM strokeItem, float decodeRate) {
        this.strokeItem = strokeItem;
        this.decodeRate = decodeRate;
    }

    @Override
    public void setHandleCallback(IHandleListener handleListener) {
        this.handleListener = handleListener;
    }

    public void handleStrokeData(STROKE_ITEM strokeItem, final float decodeRate) {
        if (strokeItem == null) {
            return;
        }
        handleStrokeBattery(strokeItem);
        handleStrokeDot(strokeItem);
        handlerStrokeSequence(strokeItem);
        handleStrokeDecode(strokeItem, decodeRate);
    }

    /**
     * 处理电量异常，电压低于3.65连续5次及以上时上报
     */
    private void handleStrokeBattery(STROKE_ITEM strokeItem) {
        // A voltage of 0 skips the check and leaves the counter unchanged, so it neither breaks
        // nor extends a low run.
        if (strokeItem.getVoltage_value() == 0) {
            return;
        }
        if (strokeItem.getVoltage_value() < 3.65f) {
            countBatteryException++;
            // The counter keeps growing while voltage stays low, so every low stroke from the
            // fifth on reports again; for example, five readings of 3.6 report on the fifth, a
            // sixth 3.6 reports again, and a 3.7 resets the counter to 0.
            if (countBatteryException >= 5) {
                int typeCode = 1001;
                // 有离线数据时使用另一类型码
                if (strokeItem.getOffline_count() > 0) {
                    typeCode = 1002;
                }
                PenException penException = newPenException(100, typeCode, "电量异常");
                List<STROKE_ITEM> strokes = new ArrayList<>();
                strokes.add(strokeItem);
                penException.setData(strokes);
                handleResult(penException);
            }
        } else {
            countBatteryException = 0;
        }
    }

    /**
     * 处理解码率异常，当解码率低于60%认为解码异常。连续3次及以上上报，达到10次时上报后重新计数
     */
    private void handleStrokeDecode(STROKE_ITEM strokeItem, final float decodeRate) {
        boolean isResetDecodeRate = false;
        // A rate of exactly 0.6 counts as low. With low rates on strokes 1 to 10, strokes 1 and 2
        // report nothing, strokes 3 to 9 report type 3002 carrying 3 to 9 strokes, and the tenth
        // reports 3001 with all 10, after which the count and list start over.
        if (decodeRate <= 0.6f) {
            decodeExceptionCount++;
            strokeForException.add(strokeItem);
            int typeCode = 3002;
            if (decodeExceptionCount >= 3) {
                if (decodeExceptionCount >= 10) {
                    isResetDecodeRate = true;
                    typeCode = 3001;
                }
                PenException penException = newPenException(300, typeCode, "解码异常");
                List<STROKE_ITEM> strokes = new ArrayList<>();
                // The strokes are copied into a new list, so the report keeps them after
                // strokeForException is cleared.
                strokes.addAll(strokeForException);
                penException.setData(strokes);
                handleResult(penException);
            }
        } else {
            isResetDecodeRate = true;
            strokeForException.clear();
        }
        if (isResetDecodeRate) {
            decodeExceptionCount = 0;
            strokeForException.clear();
        }
    }

    /**
     * 处理丢点异常，点数组数量和Dot_count字段不一致时上报传输异常
     *
     * @param strokeItem 笔迹信息
     */
    private void handleStrokeDot(STROKE_ITEM strokeItem) {
        // A declared count of 0 skips the check, so such a stroke is never reported even if its
        // dot array is not empty.
        if (strokeItem.getDot_count() == 0) {
            return;
        }
        int dotCount = strokeItem.getDot_count();
        if (strokeItem.getStroke_dot_array().size() != dotCount) {
            int typeCode = 2002;
            PenException penException = newPenException(200, typeCode, "传输异常");
            List<STROKE_ITEM> strokes = new ArrayList<>();
            strokes.add(strokeItem);
            penException.setData(strokes);
            handleResult(penException);
        }
    }

    /**
     * 对字迹序号处理，判断连续性，不连续时认为丢包异常
     */
    private void handlerStrokeSequence(STROKE_ITEM strokeItem) {
        int currentSequence = strokeItem.getSequence();
        // -1 means no stroke has been seen yet, so the first stroke only seeds the value that
        // later strokes are compared with.
        if (strokeSequence > -1) {
            // The expected value is the previous one plus one: previous 5 and current 7 gives 6 ≠
            // 7 and a 2001 report, then strokeSequence becomes 7, so the next stroke is compared
            // against 8.
            strokeSequence++;
            if (strokeSequence != currentSequence) {
                PenException penException = newPenException(200, 2001, "传输异常");
                List<STROKE_ITEM> strokes = new ArrayList<>();
                strokes.add(strokeItem);
                penException.setData(strokes);
                handleResult(penException);
            }
        }
        strokeSequence = currentSequence;
    }

    /**
     * 上传处理结果
     *
     * @param penException 处理结果
     */
    private void handleResult(final PenException penException) {
        if (penException != null) {
            if (handleListener != null) {
                // Posting instead of calling directly means the listener runs later, on the main
                // thread, and not inside execute.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleListener.handle(penException);
                    }
                });
            }
        }
    }

    /**
     * Pairs a category code (100 battery, 200 transmission, 300 decode, as used above) with a
     * finer type code; the caller attaches the strokes.
     */
    private PenException newPenException(int code, int typeCode, String name) {
        PenException penException = new PenException();
        penException.setCode(code);
        penException.setTypeCode(typeCode);
        penException.setName(name);
        return penException;
    }
}
