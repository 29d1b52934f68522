/*
 * Capability contract for equipment that picks a stored program by index.
 */
package tv.lanbefen.blemodule.ablilty;

/**
 * 程序
 */
public interface IProgramable {
    void setProgram(int index);

    boolean getProgram();
}
