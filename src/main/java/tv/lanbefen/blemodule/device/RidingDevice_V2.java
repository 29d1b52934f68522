/*
 * Holds the riding V2 GATT service UUID string; the class has no behavior.
 */
package tv.lanbefen.blemodule.device;

/**
 * 骑行固件V2，本应用不驱动，仅用其服务UUID识别
 */
public class RidingDevice_V2 {
    public static String RIDING_SERVICE_V2 = "0000fff5-0000-1000-8000-00805f9b34fb";
}
