/*
 * Kinds of shake-device data, each carrying an int code from 0 to 5, which getValue supplies for
 * the int-based client callbacks.
 */
package tv.lanbefen.blemodule.type;

/**
 * 摇摇数据类型枚举
 */
public enum CPShakingType {
    /** 时间 */
    TIME(0),
    /** 距离 */
    DISTANCE(1),
    /** 卡路里 */
    CALORIE(2),
    /** 心率 */
    PULSE(3),
    /** 次数 */
    STEP(4),
    /** 离线数据 */
    OFFLINEDATA(5);

    private final int value;

    public int getValue() {
        return value;
    }

    CPShakingType(int value) {
        this.value = value;
    }
}
