/*
 * Reports sync progress with lesson and paper names, then completion.
 */
package app.pen.listener;

import org.jetbrains.annotations.Nullable;

public interface SyncProgressListener {
    void complete();
    void onProgress(int i, @Nullable String lessonName, @Nullable String paperName, boolean uploadState);
}
