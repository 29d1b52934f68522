package tv.lanbefen.blemodule.callback;

import tv.lanbefen.blemodule.type.CPDeviceState;
import tv.lanbefen.blemodule.type.CPRidingType;
import tv.lanbefen.blemodule.type.CPRunningType;
import tv.lanbefen.blemodule.type.CPShakingType;

/**
 * 设备回调，按需重写
 */
public class CPCallBack {
    /** 扫描到设备 */
    public void onDevicesChanged(String mac, String name) {
    }

    /** 设备状态变化 */
    public void onStateChanged(CPDeviceState state) {
    }

    /** 骑行数据 */
    public void onRidingDataChanged(CPRidingType ridingType, String data) {
    }

    /** 跳绳次数 */
    public void onJumpingDataChanged(int times) {
    }

    /** 跑步数据 */
    public void onRunningDataChanged(CPRunningType runningType, String data) {
    }

    /** 摇摇数据 */
    public void onShakingDataChanged(CPShakingType shakingType, String data) {
    }
}
