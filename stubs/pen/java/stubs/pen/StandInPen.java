// Stand-in smart pen (the BLE device): advertises, accepts a GATT link, answers the SDK's command frames and writes scripted strokes.
package stubs.pen;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * A pen on Robolectric's Bluetooth shadows. It speaks frames {@code A5 len cmd 00 para 0A} over a
 * UART-like GATT service (write characteristic in, notify characteristic out), protocol version 4,
 * and sends every frame in {@link #MTU_PAYLOAD}-byte notifications as a pen does at the default MTU.
 * Answers go out on the main looper, a moment after the command.
 */
public final class StandInPen {
    public static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final int MTU_PAYLOAD = 20;
    public static final int PROTOCOL_VERSION = 4;

    public final String name;
    public final String mac;
    /** Battery as the pen reports it: 1 → LEVEL_2, 2 → LEVEL_3, 3 → LOW, other → FULL. */
    public int batteryLevel = 4;
    public int batteryMicroVolt = 3_900_000;
    public boolean charging;
    /** Strokes kept while no app was connected, sent after "get offline data". */
    public final List<int[][]> offlineStrokes = new ArrayList<>();
    public long clockMillis;
    /** Command bytes of every frame the pen has read. */
    public final List<Integer> received = new ArrayList<>();

    private final Set<Integer> ignored = new HashSet<>();
    private final Handler air = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream inbox = new ByteArrayOutputStream();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private boolean notifying;
    private boolean positionSet;
    private int strokeNumber;

    private StandInPen(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    /**
     * Switches the host's Bluetooth on and lets the pen advertise, so the next scan finds it.
     */
    public static StandInPen powerOn(Context context, String name, String mac) {
        StandInPen pen = new StandInPen(name, mac);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(pen::accept);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -58, SystemClock.elapsedRealtimeNanos()));
        return pen;
    }

    /** The pen reads frames with this command byte but never answers them. */
    public void ignore(int cmd) {
        ignored.add(cmd);
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    // ------------------------------------------------------------------ link

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyCharacteristic = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notifyCharacteristic);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notifyCharacteristic);
        app = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new Relay());
        notifying = false;
        inbox.reset();
        air.post(() -> shadowGatt.notifyConnection(mac));
    }

    /** Sees what the app writes and hands everything on to the app's callback. */
    private final class Relay extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (CLIENT_CONFIG.equals(descriptor.getUuid())) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (WRITE.equals(characteristic.getUuid())) {
                read(characteristic.getValue().clone());
            }
            app.onCharacteristicWrite(g, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            app.onCharacteristicChanged(g, characteristic, value);
        }
    }

    // ------------------------------------------------------------------ commands

    /** Frames may come in several writes; bytes before a head are skipped. */
    private void read(byte[] chunk) {
        inbox.write(chunk, 0, chunk.length);
        byte[] buffer = inbox.toByteArray();
        int start = 0;
        while (start < buffer.length) {
            if (buffer[start] != (byte) 0xA5) {
                start++;
                continue;
            }
            if (buffer.length - start < 2 || buffer.length - start < (buffer[start + 1] & 0xFF) + 5) {
                break;
            }
            int length = buffer[start + 1] & 0xFF;
            byte cmd = buffer[start + 2];
            byte[] para = Arrays.copyOfRange(buffer, start + 4, start + 4 + length);
            start += length + 5;
            answer(cmd & 0xFF, para);
        }
        inbox.reset();
        inbox.write(buffer, start, buffer.length - start);
    }

    private void answer(int cmd, byte[] para) {
        received.add(cmd);
        if (ignored.contains(cmd)) {
            return;
        }
        int child = para.length > 0 ? para[0] & 0xFF : -1;
        switch (cmd) {
            case 0x01:
                send(0x01, info());
                break;
            case 0x50:
                if (child == 0x02) {
                    send(0xD0, concat(bytes(0x02, batteryLevel), le(batteryMicroVolt, 4), bytes(charging ? 1 : 0)));
                } else if (child == 0x03) {
                    send(0xD0, bytes(0x03, charging ? 1 : 0));
                } else if (child == 0x01) {
                    send(0xD0, bytes(0x01, 0x00));
                }
                break;
            case 0x08:
                send(0x88, le(offlineStrokes.size(), 4));
                break;
            case 0x09:
                send(0x89, new byte[0]);
                sendOfflineStrokes();
                break;
            case 0x04:
                fileCommand(child);
                break;
            case 0x40:
                clockMillis = le(para, 0) * 1000L + le(para, 4);
                send(0xC0, bytes(0x00));
                break;
            default:
                break;
        }
    }

    /** 0x04 with [07] file info, [08] clear; with no para: set position, then send count (no answer). */
    private void fileCommand(int child) {
        if (child == 0x07) {
            int count = offlineStrokes.size();
            send(0x84, concat(bytes(0x87), le(count, 4), le(count > 0 ? 1 : 0, 4), le(count * 64L, 4), le(0, 4)));
        } else if (child == 0x08) {
            offlineStrokes.clear();
            send(0x84, bytes(0x88));
        } else if (child == -1) {
            positionSet = !positionSet;
            if (positionSet) {
                send(0x84, concat(bytes(0x89, 0x00), le(1, 4), le(0, 4)));
            }
        }
    }

    /** Pen info: name, mac, firmware, protocol version, device type, decoder version (51 bytes). */
    private byte[] info() {
        byte[] para = new byte[51];
        put(para, 0, name, 12);
        String[] parts = mac.split(":");
        para[24] = (byte) Integer.parseInt(parts[4], 16);
        para[25] = (byte) Integer.parseInt(parts[5], 16);
        put(para, 27, "1268", 14);
        para[41] = PROTOCOL_VERSION;
        put(para, 42, "H5", 8);
        para[50] = 1;
        return para;
    }

    // ------------------------------------------------------------------ strokes

    /**
     * Writes one live stroke on the page: begin, the points two to a move frame, end.
     * @param points pairs of code x/y
     */
    public void write(int page, int[]... points) {
        air.post(() -> stroke(page, points, 0));
    }

    private void sendOfflineStrokes() {
        List<int[][]> strokes = new ArrayList<>(offlineStrokes);
        offlineStrokes.clear();
        for (int i = 0; i < strokes.size(); i++) {
            int[][] stroke = strokes.get(i);
            int page = stroke[0][0];
            int[][] points = Arrays.copyOfRange(stroke, 1, stroke.length);
            stroke(page, points, strokes.size() - i);
        }
    }

    /** Stores a stroke written while no app listened; the first entry holds the page. */
    public void writeOffline(int page, int[]... points) {
        int[][] stroke = new int[points.length + 1][];
        stroke[0] = new int[]{page};
        System.arraycopy(points, 0, stroke, 1, points.length);
        offlineStrokes.add(stroke);
    }

    private void stroke(int page, int[][] points, int offlineLeft) {
        long now = System.currentTimeMillis();
        send(0x03, concat(bytes(0x00), le(now / 1000, 4), le(now % 1000, 4), le(offlineLeft, 4), new byte[2]));
        for (int i = 0; i < points.length; i += 2) {
            ByteArrayOutputStream move = new ByteArrayOutputStream();
            move.write(0x40);
            for (int j = i; j < Math.min(points.length, i + 2); j++) {
                move.write(le(points[j][0], 2), 0, 2);
                move.write(le(points[j][1], 2), 0, 2);
                move.write(le(page, 3), 0, 3);
                move.write(le(600, 2), 0, 2);
            }
            send(0x03, move.toByteArray());
        }
        send(0x03, concat(bytes(0xC0), le(points.length, 4), le(++strokeNumber, 4), new byte[6]));
    }

    // ------------------------------------------------------------------ frames

    /** Frames one packet and notifies it in MTU_PAYLOAD chunks. */
    public void send(int cmd, byte[] para) {
        byte[] frame = concat(bytes(0xA5, para.length, cmd, 0x00), para, bytes(0x0A));
        for (int i = 0; i < frame.length; i += MTU_PAYLOAD) {
            notify(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + MTU_PAYLOAD)));
        }
    }

    /** Notifies each chunk as it is, one notification per chunk. */
    public void notify(byte[]... chunks) {
        for (byte[] chunk : chunks) {
            air.post(() -> notifyChunk(chunk));
        }
    }

    @SuppressWarnings("deprecation")
    private void notifyChunk(byte[] chunk) {
        if (!notifying || !isConnected()) {
            return;
        }
        notifyCharacteristic.setValue(chunk);
        // Chunks reach the app's callback on the main looper here, while on Android GATT callbacks
        // arrive on a Binder thread unless a Handler is passed to connectGatt.
        app.onCharacteristicChanged(gatt, notifyCharacteristic, chunk);
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static byte[] le(long value, int size) {
        byte[] out = new byte[size];
        for (int i = 0; i < size; i++) {
            out[i] = (byte) (value >> (8 * i));
        }
        return out;
    }

    private static long le(byte[] data, int offset) {
        long value = 0;
        for (int i = 3; i >= 0; i--) {
            value = (value << 8) | (offset + i < data.length ? data[offset + i] & 0xFF : 0);
        }
        return value;
    }

    private static void put(byte[] target, int offset, String text, int size) {
        byte[] raw = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(raw, 0, target, offset, Math.min(size, raw.length));
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
