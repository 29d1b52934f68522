package tv.lanbefen.blemodule.type;

/**
 * 设备类型枚举
 */
public enum CPDevice {
    /** 任意设备 */
    NONE(0),
    /** 跳绳 */
    JUMPING(1),
    /** 骑行 */
    RIDING(2),
    /** 骑行固件V1 */
    RIDING_V1(3),
    /** 骑行固件V2 */
    RIDING_V2(4),
    /** 骑行固件V3 */
    RIDING_V3(5),
    /** 跑步 */
    RUNING(6),
    /** 摇摇 */
    SHAKING(11);

    private final int value;

    public int getValue() {
        return value;
    }

    CPDevice(int value) {
        this.value = value;
    }
}
