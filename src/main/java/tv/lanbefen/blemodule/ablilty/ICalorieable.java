/*
 * Capability contract for equipment that reports a calorie value and accepts one.
 */
package tv.lanbefen.blemodule.ablilty;

/**
 * 卡路里
 */
public interface ICalorieable {
    boolean getCalorie();

    void setCalorie(float calorie);
}
