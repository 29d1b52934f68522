/*
 * Enumerates the connection states passed to the callback's onStateChanged, each carrying a fixed
 * int code read back with getValue; the two error states use codes outside the 0x00–0x05 run.
 */
package tv.lanbefen.blemodule.type;

/**
 * 设备状态枚举
 */
public enum  CPDeviceState {
    /** 连接 */
    STATE_CONNECTED(0x00),
    /** 正在连接 */
    STATE_CONNECTING(0x01),
    /** 断开连接 */
    STATE_DISCONNECTED(0x02),
    /** 状态移除 */
    STATE_REMOVE(0x03),
    /** 连接可用 */
    STATE_OK(0x04),
    /** 断开连接,准备重连 */
    STATE_DISCONNECTING(0x05),
    /** 服务错误 */
    SERVICEFAIL(0x65),
    /** MAC地址无效 */
    MACADDRESS_INVALID(0X66);

    private final int value;

    public int getValue() {
        return value;
    }

    CPDeviceState(int value) {
        this.value = value;
    }
}
