// Stand-in for the shake-weight Bluetooth device (HNKSPFAF3), played through Robolectric's Bluetooth shadows.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

public class ShakeDevice {
    public static final String NAME = "HNKSPFAF3";
    public static final String ADDRESS = "C8:FD:19:3A:0F:A3";
    private static final UUID SERVICE = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BluetoothGatt gatt; // the phone's current link, null when none
    private static BluetoothGattCallback phone;
    private static BluetoothGattCharacteristic notify;
    private static boolean notifying; // the phone wrote "notify on" to the notify characteristic's client config
    private static int count;
    private static long connectedAt;
    private static boolean failNext; // the next connection's service discovery fails

    /** Answers every running LE scan with the device's advertisement. */
    public static void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(NAME);
        shadow.setGattConnectionInterceptor(ShakeDevice::accept);
        // flags, complete 16-bit service list (fee7), complete local name
        byte[] record = new byte[9 + NAME.length()];
        System.arraycopy(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xe7, (byte) 0xfe, (byte) (NAME.length() + 1), 0x09}, 0, record, 0, 9);
        System.arraycopy(NAME.getBytes(), 0, record, 9, NAME.length());
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, -60, record);
        }
    }

    /** Another device nearby answers every running LE scan with an advertisement that carries no name. */
    public static void advertiseNameless() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("5C:31:3E:7A:22:10");
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, -70, new byte[]{2, 0x01, 0x06});
        }
    }

    /** Accepts a GATT connection and offers the service. */
    private static void accept(BluetoothGatt newGatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        final BluetoothGattCallback app = shadow.getGattCallback();
        final int discovery = failNext ? BluetoothGatt.GATT_FAILURE : BluetoothGatt.GATT_SUCCESS;
        failNext = false;
        final Handler main = new Handler(Looper.getMainLooper());
        // The shadow answers inside the call that caused the event, a radio answers later: the app calls
        // disconnect() again inside its disconnect callback, which would recurse.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                main.post(() -> app.onConnectionStateChange(g, status, state));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                main.post(() -> app.onServicesDiscovered(g, discovery));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
        });
        gatt = newGatt;
        phone = app;
        notifying = false;
        count = 0;
        connectedAt = SystemClock.elapsedRealtime();
        shadow.notifyConnection(ADDRESS);
    }

    /** Sends n count frames (faf3 23 time distance calorie pulse count checksum) once notifications are on. */
    public static void shake(int n) {
        if (gatt == null || !shadowOf(gatt).isConnected() || !notifying) {
            return;
        }
        for (int i = 0; i < n; i++) {
            count++;
            int seconds = (int) ((SystemClock.elapsedRealtime() - connectedAt) / 1000);
            byte[] frame = {(byte) 0xfa, (byte) 0xf3, 0x23, (byte) (seconds >> 8), (byte) seconds, 0, 0, 0, 0, 0,
                    (byte) (count >> 8), (byte) count, 0};
            int sum = 0;
            for (int j = 2; j < frame.length - 1; j++) {
                sum += frame[j] & 0xff;
            }
            frame[frame.length - 1] = (byte) sum;
            notify.setValue(frame);
            phone.onCharacteristicChanged(gatt, notify, frame);
        }
    }

    /** The next connection's service discovery fails, as on a device whose service can't be found. */
    public static void failNextDiscovery() {
        failNext = true;
    }

    /** Drops the link. */
    public static void drop() {
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(ADDRESS);
            gatt = null;
        }
    }
}
