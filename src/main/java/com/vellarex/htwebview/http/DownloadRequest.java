/*
 * An OkHttp callback that streams a response body into fileName in dir and reports progress, then
 * success or failure, to a Listener tagged with requestCode. All listener calls run on OkHttp's
 * callback thread. A non-2xx status or any I/O error deletes the partial file and calls only
 * onDownloadFailure, so onDownloadSuccess is reached only after the whole body is written.
 */
package com.vellarex.htwebview.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;

/** A request whose answer is saved as a file (fileName in dir), with its progress in percent. */
public class DownloadRequest implements okhttp3.Callback {
    private final int requestCode;
    private final File dir;
    private final String fileName;
    private final Listener listener;

    public DownloadRequest(int requestCode, File dir, String fileName, Listener listener) {
        this.requestCode = requestCode;
        this.dir = dir;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onDownloadFailure(requestCode, call, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        File file = new File(dir, fileName);
        // Try-with-resources closes the response on every path, including the failure path.
        try (Response r = response) {
            if (!r.isSuccessful()) {
                throw new IOException("HTTP " + r.code());
            }
            // contentLength is -1 when the server sends no length; progress then stays 0 for the
            // whole download.
            long total = r.body().contentLength();
            long done = 0;
            int shown = -1;
            // If the directory can't be made, FileOutputStream throws FileNotFoundException, an
            // IOException, and the failure path runs.
            dir.mkdirs();
            try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    // For example, with total 200000 and done 8192, 8192*100/200000 = 4. The
                    // multiplication is done in long, so large files don't overflow.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Progress is reported only when the whole percent changes, so a file gives at
                    // most about 101 calls rather than one per 8 KB buffer.
                    if (progress != shown) {
                        shown = progress;
                        listener.onDownloadProgress(requestCode, call, progress);
                    }
                }
            }
        } catch (IOException e) {
            // The file is deleted so a failed download leaves no partial file under that name.
            file.delete();
            listener.onDownloadFailure(requestCode, call, e);
            return;
        }
        // The response is already closed at this point, so the listener can still use its code and
        // headers but not its body.
        listener.onDownloadSuccess(requestCode, response, call, file);
    }

    public interface Listener {
        void onDownloadSuccess(int requestCode, Response response, Call call, File file);

        void onDownloadFailure(int requestCode, Call call, IOException e);

        void onDownloadProgress(int requestCode, Call call, int progress);
    }
}
