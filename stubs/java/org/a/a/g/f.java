// Stand-in for FileDownloader's OnFileDownloadStatusListener (org.wlf.filedownloader, not served; named by its
// obfuscated name org.a.a.g.f): told of each step of a download.
package org.a.a.g;

import org.a.a.e_2;

public interface f {
    /** Waiting. */
    void a(e_2 task);

    /** Retrying, for the n-th time. */
    void a(e_2 task, int retryTimes);

    /** Preparing (connecting). */
    void b(e_2 task);

    /** Prepared (connected). */
    void c(e_2 task);

    /** Downloading: percent done, speed in KB/s. */
    void a(e_2 task, float percent, long speed);

    /** Paused. */
    void d(e_2 task);

    /** Completed. */
    void e(e_2 task);

    /** Failed. */
    void a(String url, e_2 task, e.a failReason);
}
