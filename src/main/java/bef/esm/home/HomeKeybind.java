/*
 * Registers a B key mapping on the client. At the end of each client tick, it sends one
 * teleport-request payload per queued press while a player exists.
 */
package bef.esm.home;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;

public class HomeKeybind {

    private static KeyMapping HOME_KEY;

    public static void register() {
        HOME_KEY = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.bef-economy-and-stock-mod.home",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_B,
                KeyMapping.Category.MISC
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Presses made while no player is loaded are still consumed, so they are not replayed
            // later.
            while (HOME_KEY.consumeClick()) {
                if (client.player != null) {
                    ClientPlayNetworking.send(new HomeTeleportPayload());
                }
            }
        });
    }
}
