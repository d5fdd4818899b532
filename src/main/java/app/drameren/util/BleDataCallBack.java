/*
 * Receives callbacks from the pen library and turns them into strokes on the shared container
 * view. onWriteDownEvent stores the stroke's start data on the container. Each onWriteMoveEvent
 * appends one dot to the container's currentStroke and passes the stroke to handleStroke, but only
 * when the point's paper matches the container's paper. onWriteUpEvent clears startData and
 * currentStroke, so later moves are ignored until the next down event. onPageFilter replays the
 * container's current start data and then every supplied point through these same handlers.
 */
package app.drameren.util;

import android.util.Log;

import com.lanritix.blepen.bean.BleStartData;
import com.lanritix.blepen.bean.OffLineDataStatus;
import com.lanritix.blepen.decode.PaperXYInfo;
import com.lanritix.blepen.decode.XYInfo;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnGetBleDataCallBack;
import com.vellarex.app.app.weight.drameren.PenStrokeContainerView;
import com.vellarex.app.data.model.bean.drameren.Stroke;
import com.vellarex.app.data.model.bean.drameren.StudentPaperInfo;
import com.vellarex.app.data.model.bean.drameren.XyDot;

import java.util.List;
import java.util.Objects;

public final class BleDataCallBack implements OnGetBleDataCallBack {

    private final PenStrokeContainerView strokeContainer;

    public BleDataCallBack(PenStrokeContainerView strokeContainer) {
        this.strokeContainer = strokeContainer;
    }

    @Override
    public void onPageFilter(boolean isPageFilterSame, boolean isPageWriteSame, List<? extends PaperXYInfo> paperXYInfos) {
        Log.d("onPageFilter: ", "==========> isPageFilterSame >" + isPageFilterSame + "  isPageWriteSame >" + isPageWriteSame + "  paperXYInfos >" + paperXYInfos);
        // The start data is read from the container, not passed in. If it is null, the replayed
        // points below still reach onWriteMoveEvent, but the startData guard there drops every one
        // of them.
        BleStartData bleStartData = this.strokeContainer.startData;
        if (bleStartData != null)
            onWriteDownEvent(bleStartData);
        int i = 0;
        for (int size = paperXYInfos.size(); i < size; i++)
            onWriteMoveEvent(paperXYInfos.get(i));
    }

    @Override
    public void onWriteDownEvent(BleStartData bleStartData) {
        Log.d("onWriteDownEvent:", " ==========> BleStartData >" + bleStartData);
        if (bleStartData != null)
            this.strokeContainer.setStartData(bleStartData);
    }

    @Override
    public void onWriteMoveEvent(PaperXYInfo paperXYInfo) {
        StudentPaperInfo studentPaperInfo = this.strokeContainer.paperInfo;
        // Objects.equals also treats two nulls as equal. With no paperInfo the left side is null,
        // so only a point whose userAppliedPaperId is also null gets through.
        if (Objects.equals(studentPaperInfo != null ? studentPaperInfo.getMainBookId() : null, paperXYInfo.paperInfo.userAppliedPaperId)) {
            PenStrokeContainerView view = this.strokeContainer;
            // Points are dropped while there is no open stroke or while offline data is being
            // transferred. The offline status is written by OfflineStatusObserver.
            if (view.startData != null && view.currentStroke != null && view.offlineStatus != OffLineDataStatus.TRANSITTING) {
                XYInfo xyInfo = paperXYInfo.getXyInfo();
                Stroke stroke = view.currentStroke;

                int codePage = stroke.getCodePage();
                // A codePage of 0 or less means the stroke has no page yet. For example, with
                // codePage 0 and a point on page 5, the point is accepted and the stroke takes
                // page 5. A later point on page 6 then goes to the cross-page branch.
                if (codePage <= 0 || codePage == xyInfo.getPage()) {
                    Stroke stroke2 = view.currentStroke;
                    stroke2.setPaperInfo(paperXYInfo.getPaperInfo());

                    stroke2 = view.currentStroke;
                    stroke2.setPhyPage(xyInfo.getOriginalPage());

                    stroke2 = view.currentStroke;
                    stroke2.setCodePage(xyInfo.getPage());

                    stroke2 = view.currentStroke;
                    // The dot status is stored as its enum ordinal, so reordering that enum
                    // changes the stored values.
                    stroke2.addXYDotInfo(new XyDot(xyInfo.getX(), xyInfo.getY(), xyInfo.getPage(), xyInfo.getDotStatus().ordinal(), xyInfo.getPressureValue(), xyInfo.getTime()));

                    // handleStroke runs after every single dot, not only when the stroke ends.
                    view.handleStroke(view.currentStroke, true);
                } else if (HcBle.getInstance().getParameterConfig().isbStrokeOverPage()) {
                    // 跨页书写：先结束当前笔画，再以同一起点开始新笔画
                    view.handleStroke(view.currentStroke, true);

                    view.setStartData(view.startData);

                    Stroke stroke2 = view.currentStroke;
                    stroke2.setPaperInfo(paperXYInfo.getPaperInfo());
                    stroke2 = view.currentStroke;
                    stroke2.setPhyPage(xyInfo.getOriginalPage());
                    stroke2 = view.currentStroke;
                    stroke2.setCodePage(xyInfo.getPage());
                    stroke2 = view.currentStroke;
                    stroke2.addXYDotInfo(new XyDot(xyInfo.getX(), xyInfo.getY(), xyInfo.getPage(), xyInfo.getDotStatus().ordinal(), xyInfo.getPressureValue(), xyInfo.getTime()));

                    view.handleStroke(view.currentStroke, true);
                }
            }
        }

        // This is logged for every point, including points that were dropped above.
        Log.d("onWriteMoveEvent:", " ==========> PaperXYInfo >" + paperXYInfo);
    }

    @Override
    public void onWriteUpEvent(int pointNum, int strokeNum, long paperID, int imgNum) {
        Log.d("onWriteUpEvent:", "==========> pointNum >" + pointNum + "  strokeNum >" + strokeNum + "  imgNum >" + imgNum);
        PenStrokeContainerView view = this.strokeContainer;
        // Clearing both fields makes the guard in onWriteMoveEvent reject moves until a new down
        // event sets the start data again.
        view.startData = null;
        view.currentStroke = null;
    }
}
