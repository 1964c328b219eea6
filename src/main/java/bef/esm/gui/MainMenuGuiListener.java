/*
 * Exposes a static register method whose body is empty.
 */
package bef.esm.gui;

public class MainMenuGuiListener {

    public static void register() {
    }
}
