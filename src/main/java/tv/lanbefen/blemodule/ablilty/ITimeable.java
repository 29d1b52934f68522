/*
 * Capability contract for equipment that takes a duration in seconds and reports its time.
 */
package tv.lanbefen.blemodule.ablilty;

/**
 * 时间
 */
public interface ITimeable {
    boolean getTime();

    void setTime(int second);
}
