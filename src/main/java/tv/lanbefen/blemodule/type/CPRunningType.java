/*
 * Running data type enum with an int code per constant; it declares no constants.
 */
package tv.lanbefen.blemodule.type;

/**
 * 跑步数据类型枚举；本应用只驱动摇摇，没有跑步数据
 */
public enum CPRunningType {
    ;

    private final int value;

    public int getValue() {
        return value;
    }

    CPRunningType(int value) {
        this.value = value;
    }
}
