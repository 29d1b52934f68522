/*
 * Maps a device type to its driver. Only SHAKING yields a ShakingDevice and every other type
 * returns null, so callers must check the result.
 */
package tv.lanbefen.blemodule.device;

import android.content.Context;

import tv.lanbefen.blemodule.callback.CPCallBack;
import tv.lanbefen.blemodule.type.CPDevice;

/**
 * 按设备类型创建设备对象，本应用只驱动摇摇
 */
public class DeviceFactory {
    public static BaseDevice createDevice(CPDevice cpDevice, Context context, CPCallBack callback) {
        BaseDevice device = null;
        switch (cpDevice) {
            case SHAKING:
                device = new ShakingDevice(context, callback);
                break;
        }
        return device;
    }
}
