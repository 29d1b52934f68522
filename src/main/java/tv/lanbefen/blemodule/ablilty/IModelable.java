/*
 * Capability contract for equipment whose mode is set by string and can be read back.
 */
package tv.lanbefen.blemodule.ablilty;

/**
 * 模式
 */
public interface IModelable {
    boolean setModel(String model);

    String getModel();
}
