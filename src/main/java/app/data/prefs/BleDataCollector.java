/*
 * Collects pen strokes from BLE callbacks: a down event opens a new Stroke, move events add dots
 * to it, and an up event passes it to dataListener. Each stroke goes into transmittingStrokes if
 * its down event reports pending offline data, and into strokes otherwise. offLineStatus is shared
 * state, written by both the down callback and the offline-status callback. Exceptions become
 * error toasts limited to one per second, and every callback is passed on to dataListener when it
 * is set.
 */
package app.data.prefs;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanritix.blepen.bean.BlePenInfo;
import com.lanritix.blepen.bean.BleStartData;
import com.lanritix.blepen.bean.OffLineDataStatus;
import com.lanritix.blepen.decode.PaperXYInfo;
import com.lanritix.blepen.decode.XYInfo;
import com.lanritix.blepen.exception.PackageWrongException;
import com.lanritix.blepen.exception.ParseDataException;
import com.lanritix.blepen.exception.UnSupportedPaperSpecException;
import com.lanritix.blepen.exception.ValidateException;
import com.lanritix.blepen.interfaces.OnGetBleDataCallBack;
import com.lanritix.blepen.interfaces.OnOffLineBleDataCallBack;
import com.lanritix.blepen.interfaces.OnPenExceptionListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.vellarex.app.data.model.bean.drameren.Stroke;
import com.vellarex.app.data.model.bean.drameren.XyDot;

import app.pen.listener.PenDataListener;
import device.model.OfflineDataHolder;

import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;
import java.util.ArrayList;
import java.util.List;

import me.hgj.jetpackmvvm.base.KtxKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @desc   :  蓝牙笔写数据回调
 */
public final class BleDataCollector implements OnGetBleDataCallBack, OnOffLineBleDataCallBack, OnPenExceptionListener {

    /**
     * Overwritten by each down event and by each offline status callback, so whichever came last
     * wins.
     */
    public OffLineDataStatus offLineStatus = OffLineDataStatus.DEFAULT;
    /**
     * Holds strokes begun while offline data was still pending. This class only adds to it.
     */
    public final List<Stroke> transmittingStrokes = new ArrayList();
    /**
     * Holds strokes written live. onPageFilter may drop its last entry.
     */
    public final List<Stroke> strokes = new ArrayList();
    /**
     * Null until the first down event. It is not cleared on up, so it keeps pointing at the last
     * stroke.
     */
    public Stroke currentStroke;
    /**
     * Updated on every exception callback, even when no toast is shown.
     */
    public long lastToastTime;

    /**
     * 数据监听器
     */
    public PenDataListener dataListener;

    /**
     * 点击 down
     */
    @Override
    public void onWriteDownEvent(@NotNull BleStartData bleStartData) {
        currentStroke = new Stroke();
        currentStroke.setStrokeStartTimeS(bleStartData.getBeginTimeS());
        currentStroke.setStrokeStartTimeMS(bleStartData.getBeginTimeMS());

        // For example, an offlineDataLength of 512 gives TRANSITTING and the stroke goes to
        // transmittingStrokes, while 0 gives DEFAULT and it goes to strokes.
        offLineStatus = bleStartData.getOfflineDataLength() > 0 ? OffLineDataStatus.TRANSITTING : OffLineDataStatus.DEFAULT;
        List<Stroke> targetStrokes = offLineStatus == OffLineDataStatus.TRANSITTING ? transmittingStrokes : strokes;
        targetStrokes.add(currentStroke);
        Logger.d("writeDown=====>BleStartData: page:" + bleStartData.page + "   offlineDataLength:" + bleStartData.offlineDataLength);
        if (dataListener != null){
            dataListener.onWriteDown(bleStartData);
        }
    }

    /**
     * 移动 moveTo
     */
    @Override
    public void onWriteMoveEvent(@NotNull PaperXYInfo paperXYInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        // Moves that arrive before any down event are dropped and never reach dataListener.
        if (currentStroke == null) {
            return;
        }
        // If reading the dot or paper info fails, the error is printed and swallowed, so the move
        // is still passed on.
        try {
            XYInfo xyInfo = paperXYInfo.getXyInfo();
            if (currentStroke != null) {
                // Each dot overwrites the stroke's page and paper ids, so the stroke ends up with
                // the values of its last dot.
                currentStroke.setCodePage(xyInfo.getPage());
            }
            if (currentStroke != null) {
                currentStroke.setUserAppliedPaperId(paperXYInfo.paperInfo.userAppliedPaperId);
            }
            if (currentStroke != null) {
                currentStroke.setPaperId(paperXYInfo.paperInfo.id);
            }
            if (currentStroke != null) {
                // The dot status is stored as its enum ordinal, so reordering that enum changes
                // the stored numbers.
                currentStroke.addXYDotInfo(new XyDot(xyInfo.getX(), xyInfo.getY(), xyInfo.getPage(), xyInfo.getDotStatus().ordinal(), Integer.valueOf(xyInfo.getPressureValue()), xyInfo.getTime()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dataListener != null){
            dataListener.onWriteMove(paperXYInfo);
        }
        Logger.d("onWriteMoveEvent====>: " + paperXYInfo);
    }

    /**
     * 点击 up
     */
    @Override
    public void onWriteUpEvent(int pointNum, int strokeNum, long endTime, int imgNum) {
        // These arguments are only logged. The stroke is not closed, so later moves without a new
        // down still add to it.
        String str = "起笔：pointNum:" + pointNum + " => strokeNum:" + strokeNum + "  => endTime:" + endTime + "   => imgNum:" + imgNum;
        Logger.e(str);
        if (dataListener != null){
            // This may be null if no down event has arrived yet.
            dataListener.onWriteUp(currentStroke);
        }
    }

    /**
     * 异常
     */
    @Override
    public void onException(@Nullable Exception ex, @Nullable BlePenInfo blePenInfo) {
        String mgs;
        Logger.d("onExceptionEvent=====>Exception:" + ex);
        if (ex instanceof PackageWrongException) {
            mgs = "蓝⽛数据包异常 " + ex.getMessage();
        } else if (ex instanceof ParseDataException) {
            mgs = "解析蓝⽛数据包异常 " + ex.getMessage();
        } else if (ex instanceof UnSupportedPaperSpecException) {
            mgs = "码纸异常";
        } else if (ex instanceof ValidateException) {
            mgs = "有效期异常";
        } else {
            // A null exception gives a null message, and the isEmpty check then skips the toast.
            mgs = ex != null ? ex.getMessage() : null;
        }
        // For example, with lastToastTime at 10000, a call at 10800 is 800 ms later and shows no
        // toast, while a call at 11200 shows one. Because the timestamp is reset on every call, a
        // steady stream of exceptions less than a second apart shows only the first toast.
        if (System.currentTimeMillis() - lastToastTime > 1000 && !TextUtils.isEmpty(mgs)) {
            Toasty.error(KtxKt.getAppContext(), mgs, Toast.LENGTH_SHORT, true).show();
        }
        lastToastTime = System.currentTimeMillis();
        if (this.dataListener != null){
            dataListener.onError(ex);
        }
    }

    /**
     * 切换页码
     */
    @Override
    public void onPageFilter(boolean isPageFilterSame, boolean isPageWriteSame, @NotNull List<? extends PaperXYInfo> list) {
        Logger.d("onPageFilter=====>isPageFilterSame:" + isPageFilterSame + " isPageWriteSame:" + isPageWriteSame + " list:" + list.toString());
        // When the write page differs, the newest entry in strokes is removed. transmittingStrokes
        // is left alone.
        if (!isPageWriteSame && strokes.size() > 0) {
            strokes.remove(strokes.size() - 1);
        }
        if (this.dataListener != null){
            dataListener.onPageFilter(isPageFilterSame,isPageWriteSame,list);
        }
    }

    /**
     * 离线数据包状态
     */
    @Override
    public void onOffLineDataStatus(@NotNull OffLineDataStatus offLineDataStatus) {
        this.offLineStatus = offLineDataStatus;
        // The post happens before the reset, so subscribers still receive FINISHED, while the
        // field itself returns to DEFAULT.
        LiveEventBus.get("off_line_data_status").post(new OfflineDataHolder(offLineDataStatus));
        if (offLineDataStatus == OffLineDataStatus.FINISHED) {
            offLineStatus = OffLineDataStatus.DEFAULT;
        }
    }


    /**
     * A static holder, never assigned in this class.
     */
    @SuppressLint("StaticFieldLeak")
    public static BleDataCollector instance = null;

    public BleDataCollector() {
    }

}
