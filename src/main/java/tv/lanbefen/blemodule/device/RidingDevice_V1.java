/*
 * Holds the riding V1 GATT service UUID string; the class has no behavior.
 */
package tv.lanbefen.blemodule.device;

/**
 * 骑行固件V1，本应用不驱动，仅用其服务UUID识别
 */
public class RidingDevice_V1 {
    public static String RIDING_SERVICE_V1 = "0000ffe5-0000-1000-8000-00805f9b34fb";
}
