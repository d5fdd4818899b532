// Stand-in for FileDownloader (org.wlf.filedownloader, not served; the code names it by its obfuscated name
// org.a.a.i): download tasks by url, really downloaded over HTTP on a worker thread, with status listeners
// told of each step on the main thread.
package org.a.a;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.a.a.g.b;
import org.a.a.g.e;
import org.a.a.g.f;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class i {
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_PREPARING = 2;
    public static final int STATUS_PREPARED = 3;
    public static final int STATUS_DOWNLOADING = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_PAUSED = 6;
    public static final int STATUS_ERROR = 7;
    public static final int STATUS_FILE_NOT_EXIST = 8;

    private static final Map<String, e_2> tasks = new ConcurrentHashMap<>();
    private static final List<f> listeners = new CopyOnWriteArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static ExecutorService worker = Executors.newSingleThreadExecutor();

    private i() {
    }

    /** registerDownloadStatusListener */
    public static void a(f listener) {
        listeners.add(listener);
    }

    /** unregisterDownloadStatusListener */
    public static void b(f listener) {
        listeners.remove(listener);
    }

    /** release: stops the worker; tasks stay known. */
    public static void c() {
        worker.shutdownNow();
        worker = Executors.newSingleThreadExecutor();
    }

    /** getDownloadFile: the task of this url, or null; a completed task whose file is gone reads as file-not-exist. */
    public static e_2 a(String url) {
        e_2 task = tasks.get(url);
        if (task != null && task.status == STATUS_COMPLETED && !new File(task.o()).exists()) {
            task.status = STATUS_FILE_NOT_EXIST;
        }
        return task;
    }

    /** detect: asks the server for the file's name and size; a url already known is reported as such. */
    public static void a(String url, b listener) {
        if (tasks.containsKey(url)) {
            main.post(() -> listener.a(url));
            return;
        }
        worker.execute(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setRequestMethod("HEAD");
                int code = c.getResponseCode();
                long size = c.getContentLengthLong();
                c.disconnect();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code);
                }
                String path = new URL(url).getPath();
                String name = path.substring(path.lastIndexOf('/') + 1);
                String dir = new File(Environment.getExternalStorageDirectory(), "FileDownloader").getPath();
                main.post(() -> listener.a(url, name, dir, size));
            } catch (IOException ex) {
                main.post(() -> listener.a(url, new b.a(ex.getMessage(), ex)));
            }
        });
    }

    /** createAndStart: a new task saving the url's body as fileName under saveDir. */
    public static void a(String url, String saveDir, String fileName) {
        e_2 task = new e_2(url, saveDir, fileName);
        tasks.put(url, task);
        download(task);
    }

    /** start: downloads a known task again (after a pause or an error). */
    public static void b(String url) {
        e_2 task = tasks.get(url);
        if (task != null) {
            download(task);
        }
    }

    /** reStart: deletes what a known task has and downloads it anew. */
    public static void d(String url) {
        e_2 task = tasks.get(url);
        if (task != null) {
            new File(task.o()).delete();
            download(task);
        }
    }

    private static void download(e_2 task) {
        // Every start, including a restart, sets the count back to zero and fetches the whole body
        // again with no Range header, whereas FileDownloader resumes a paused or failed download
        // from the bytes it already saved.
        task.status = STATUS_WAITING;
        task.downloadedSize = 0;
        tell(l -> l.a(task));
        worker.execute(() -> {
            File file = new File(task.o());
            File temp = new File(file.getPath() + ".temp");
            task.status = STATUS_PREPARING;
            tell(l -> l.b(task));
            HttpURLConnection c = null;
            try {
                c = (HttpURLConnection) new URL(task.url).openConnection();
                int code = c.getResponseCode();
                if (code / 100 != 2) {
                    fail(task, new e.a(e.a.m, code, "HTTP " + code, null));
                    return;
                }
                task.fileSize = c.getContentLengthLong();
                task.status = STATUS_PREPARED;
                tell(l -> l.c(task));
                File parent = temp.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    fail(task, new e.a(e.a.d, code, "cannot create " + parent, null));
                    return;
                }
                long start = System.currentTimeMillis();
                task.status = STATUS_DOWNLOADING;
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        task.downloadedSize += n;
                        float percent = task.fileSize > 0 ? task.downloadedSize * 100f / task.fileSize : 0;
                        long speed = task.downloadedSize / Math.max(1, System.currentTimeMillis() - start);
                        tell(l -> l.a(task, percent, speed));
                    }
                }
                if (!temp.renameTo(file)) {
                    fail(task, new e.a(e.a.d, code, "cannot write " + file, null));
                    return;
                }
                task.status = STATUS_COMPLETED;
                tell(l -> l.e(task));
            } catch (IOException ex) {
                fail(task, new e.a(c == null ? e.a.f : e.a.c_5, 0, ex.getMessage(), ex));
            } finally {
                if (c != null) {
                    c.disconnect();
                }
            }
        });
    }

    private static void fail(e_2 task, e.a reason) {
        task.status = STATUS_ERROR;
        tell(l -> l.a(task.url, task, reason));
    }

    private interface Call {
        void on(f listener);
    }

    private static void tell(Call call) {
        main.post(() -> {
            for (f listener : listeners) {
                call.on(listener);
            }
        });
    }
}
