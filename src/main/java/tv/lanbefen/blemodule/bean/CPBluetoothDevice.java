/*
 * Plain holder for a scanned Bluetooth device's name and its MAC address string.
 */
package tv.lanbefen.blemodule.bean;

/**
 * 扫描到的蓝牙设备
 */
public class CPBluetoothDevice {
    public String name;
    public String macAddress;
}
