/*
 * Capability contract for equipment with a settable float speed and a reported minimum and
 * maximum.
 */
package tv.lanbefen.blemodule.ablilty;

/**
 * 速度
 */
public interface ISpeedable {
    float getMaxSpeed();

    float getMinSpeed();

    boolean getSpeed();

    void setSpeed(float speed);
}
