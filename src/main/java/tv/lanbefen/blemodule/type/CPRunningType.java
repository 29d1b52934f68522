package tv.lanbefen.blemodule.type;

/**
 * 跑步数据类型枚举
 */
public enum CPRunningType {
    /** 时间 */
    TIME(0),
    /** 距离 */
    DISTANCE(1),
    /** 卡路里 */
    CALORIE(2),
    /** 心率 */
    PULSE(3),
    /** 速度 */
    SPEED(4),
    /** 坡度 */
    SLOPE(5),
    /** 离线数据 */
    OFFLINEDATA(6);

    private final int value;

    public int getValue() {
        return value;
    }

    CPRunningType(int value) {
        this.value = value;
    }
}
