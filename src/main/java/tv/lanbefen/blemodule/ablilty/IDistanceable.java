/*
 * Capability contract for equipment that reports a distance value and accepts one.
 */
package tv.lanbefen.blemodule.ablilty;

/**
 * 距离
 */
public interface IDistanceable {
    boolean getDistance();

    void setDistance(float distance);
}
