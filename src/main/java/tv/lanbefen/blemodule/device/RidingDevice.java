/*
 * Holds the riding GATT service UUID string; the class has no behavior.
 */
package tv.lanbefen.blemodule.device;

/**
 * 骑行客户端，本应用不驱动，仅用其服务UUID识别
 */
public class RidingDevice {
    public static String RIDING_SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
}
