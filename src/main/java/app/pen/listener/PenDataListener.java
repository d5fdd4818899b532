/*
 * Receives the writing events BleDataCollector passes on: down, each move, up with the collected
 * stroke, errors and page filter results.
 */
package app.pen.listener;

import com.lanritix.blepen.bean.BleStartData;
import com.lanritix.blepen.decode.PaperXYInfo;
import com.vellarex.app.data.model.bean.drameren.Stroke;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface PenDataListener {
    void onWriteDown(@Nullable BleStartData bleStartData);

    void onWriteMove(@NotNull PaperXYInfo paperXYInfo);

    /**
     * The stroke is null if no down event came before.
     */
    void onWriteUp(Stroke stroke);

    void onError(@Nullable Exception ex);

    void onPageFilter(boolean isPageFilterSame, boolean isPageWriteSame, @NotNull List<? extends PaperXYInfo> list);

}
