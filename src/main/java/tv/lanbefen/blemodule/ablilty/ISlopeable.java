/*
 * Capability contract for equipment with a settable incline and a reported maximum.
 */
package tv.lanbefen.blemodule.ablilty;

/**
 * 坡度
 */
public interface ISlopeable {
    int getMaxSlope();

    void setSlope(int slope);

    boolean getSlope();
}
