// Stand-in for FileDownloader's DownloadFileInfo (org.wlf.filedownloader, not served; the code names it by
// its obfuscated name org.a.a.e): one download task, its url, place, size and status.
package org.a.a;

import java.io.File;

public class e_2 {
    final String url;
    final String saveDir;
    final String fileName;
    volatile int status;
    volatile long downloadedSize;
    volatile long fileSize = -1;

    e_2(String url, String saveDir, String fileName) {
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
    }

    /** The url. */
    public String b() {
        return url;
    }

    /** The status: i.STATUS_*. */
    public int e() {
        return status;
    }

    /** Bytes downloaded so far. */
    public long i() {
        return downloadedSize;
    }

    /** The file name it was given. */
    public String m() {
        return fileName;
    }

    /** The path of the downloaded file: the file name under the save directory. */
    public String o() {
        return new File(saveDir, fileName).getPath();
    }

    @Override
    public String toString() {
        return "DownloadFileInfo{url=" + url + ", file=" + o() + ", status=" + status + ", size=" + downloadedSize + "/" + fileSize + "}";
    }
}
