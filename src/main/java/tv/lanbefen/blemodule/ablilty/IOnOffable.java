/*
 * Capability contract for equipment that can be switched on or off and queried.
 */
package tv.lanbefen.blemodule.ablilty;

/**
 * 开关
 */
public interface IOnOffable {
    boolean getOnOff();

    void setOnOff(boolean isOn);
}
