/*
 * Base for a BLE fitness device driver that exchanges data as hex strings over a connected GATT
 * link. The owner injects the discovered services map and the BluetoothGatt through the setters,
 * and both must be set before startSport or pushDataToBLE runs, because the helpers dereference
 * them directly. Subclasses choose their service and characteristic UUIDs and delegate to the
 * protected helpers to enable notifications, recognise the data channel and write frames.
 */
package tv.lanbefen.blemodule.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import tv.lanbefen.blemodule.callback.CPCallBack;
import tv.lanbefen.blemodule.util.BLEValueUtil;

/**
 * 设备基类：数据以16进制字符串收发
 */
public abstract class BaseDevice {
    /** 通知开关描述符 */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected CPCallBack callback;
    protected BluetoothGatt bluetoothGatt;
    /**
     * Discovered services keyed by UUID string; a service key that is missing makes the helpers
     * throw NullPointerException.
     */
    protected HashMap<String, BluetoothGattService> services;
    protected Random random = new Random();

    /**
     * Only the callback is stored; the Context argument is not kept.
     */
    public BaseDevice(Context context, CPCallBack callback) {
        this.callback = callback;
    }

    public void setServices(HashMap<String, BluetoothGattService> services) {
        this.services = services;
    }

    public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
        this.bluetoothGatt = bluetoothGatt;
    }

    public void setAddress(String address) {
    }

    /** 开始运动：打开数据通知 */
    public abstract void startSport();

    /** 是否为数据通道的数据 */
    public abstract boolean isData(UUID uuid);

    /** 向设备写入16进制数据 */
    public abstract boolean pushDataToBLE(String data);

    /** 解析设备数据 */
    public abstract void sportData(String data);

    /**
     * Enables notifications locally and then writes ENABLE_NOTIFICATION_VALUE to the client
     * configuration descriptor so the device itself starts sending; data arrives only after both
     * steps.
     */
    protected void startSport(String service, String read) {
        BluetoothGattCharacteristic characteristic = services.get(service).getCharacteristic(UUID.fromString(read));
        bluetoothGatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        bluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * UUID.toString() is lowercase, so the read UUID string must also be lowercase to match.
     */
    protected boolean isData(String read, UUID uuid) {
        return read.equals(uuid.toString());
    }

    /**
     * Turns each hex pair into a byte, so "a5010f" becomes 0xa5, 0x01, 0x0f, and integer division
     * drops a trailing odd character; returns whether the write was started.
     */
    protected boolean pushDataToBLE(String service, String write, String data) {
        BluetoothGattCharacteristic characteristic = services.get(service).getCharacteristic(UUID.fromString(write));
        byte[] bytes = new byte[data.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) BLEValueUtil.parse16to10(data.substring(i * 2, i * 2 + 2));
        }
        characteristic.setValue(bytes);
        return bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * Returns null for null or empty input, and otherwise two hex digits per byte; the 0xff mask
     * makes byte -1 come out as "ff" rather than a sign-extended value.
     */
    public String bytesToHexString(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) return null;
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(BLEValueUtil.parse10to16L2(b & 0xff));
        }
        return builder.toString();
    }

    /** 校验值：和的低8位 */
    protected String getCheckStr(int sum) {
        // Example: a sum of 421 gives 421 % 256 = 165, which is "a5".
        return BLEValueUtil.parse10to16L2(sum % 256);
    }
}
