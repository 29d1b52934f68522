/*
 * Riding data type enum with an int code per constant; it declares no constants.
 */
package tv.lanbefen.blemodule.type;

/**
 * 骑行数据类型枚举；本应用只驱动摇摇，没有骑行数据
 */
public enum CPRidingType {
    ;

    private final int value;

    public int getValue() {
        return value;
    }

    CPRidingType(int value) {
        this.value = value;
    }
}
