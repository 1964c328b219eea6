/*
 * Registers an F key mapping on the client. At the end of each client tick, it sends one
 * menu-request payload per queued press made while the player holds shift.
 */
package bef.esm.gui;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;

public class MainMenuKeybind {

    private static KeyMapping MAIN_MENU_KEY;

    public static void register() {
        MAIN_MENU_KEY = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.bef-economy-and-stock-mod.main_menu",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_F,
                KeyMapping.Category.MISC
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Looping on consumeClick drains every press queued this tick. Presses made without
            // shift, or with no player, are consumed and dropped.
            while (MAIN_MENU_KEY.consumeClick()) {
                if (client.player != null && client.player.isShiftKeyDown()) {
                    ClientPlayNetworking.send(new MainMenuPayload());
                }
            }
        });
    }
}
