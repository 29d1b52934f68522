/*
 * Capability contract for a security check step, with one data-taking method and one no-argument
 * method.
 */
package tv.lanbefen.blemodule.ablilty;

/**
 * 安全校验
 */
public interface ISecurityable {
    void getSecurity(String data);

    void setSecurity();
}
