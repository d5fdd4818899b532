// Stand-in for FileDownloader's OnDetectBigUrlFileListener (org.wlf.filedownloader, not served; named by its
// obfuscated name org.a.a.g.b): the answer to a detect: a new file, a url already known, or a failure.
package org.a.a.g;

public interface b {
    /** A new file: its url, the name and default save directory found for it, its size. */
    void a(String url, String fileName, String saveDir, long fileSize);

    /** The url is already a download task. */
    void a(String url);

    void a(String url, a failReason);

    /** Why a detect failed. */
    class a extends Exception {
        public a(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
