/*
 * Holds the running GATT service UUID string; the class has no behavior.
 */
package tv.lanbefen.blemodule.device;

/**
 * 跑步，本应用不驱动，仅用其服务UUID识别
 */
public class RunningDevice {
    public static String RUNNING_SERVICE = "0000fee9-0000-1000-8000-00805f9b34fb";
}
