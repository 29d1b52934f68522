/*
 * Holds the skipping-rope GATT service UUID string; the class has no behavior.
 */
package tv.lanbefen.blemodule.device;

/**
 * 跳绳，本应用不驱动，仅用其服务UUID识别
 */
public class JumpingDevice {
    public static String JUMPING_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
}
