/*
 * Registers the home and main-menu key bindings when the client starts.
 */
package bef.esm;

import bef.esm.gui.MainMenuKeybind;
import bef.esm.home.HomeKeybind;

import net.fabricmc.api.ClientModInitializer;

public class BEFEconomyAndStockModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        HomeKeybind.register();
        MainMenuKeybind.register();
    }
}
