package app.pen.listener;

public interface PenScanListener {
    void onScanStarted();
    void onScanFinished();
    /**
     * Called with the found device as an e.g.a.d.b.
     */
    void onScanning(e.g.a.d.b bleDevice);
}
