/*
 * Capability contract for equipment with an adjustable resistance level and a reported maximum
 * level.
 */
package tv.lanbefen.blemodule.ablilty;

/**
 * 阻力
 */
public interface IDampable {
    int getMaxDamp();

    boolean getDamp();

    void setDamp(int damp);
}
