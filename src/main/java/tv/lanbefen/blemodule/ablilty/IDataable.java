/*
 * Capability contract for equipment that can be asked for its sport data.
 */
package tv.lanbefen.blemodule.ablilty;

/**
 * 运动数据
 */
public interface IDataable {
    boolean getData();
}
