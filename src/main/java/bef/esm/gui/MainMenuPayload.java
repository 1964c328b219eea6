/*
 * Defines an empty request that the client sends under the main_menu_request id. Its unit codec
 * writes no bytes and decodes every packet to the same shared instance.
 */
package bef.esm.gui;

import bef.esm.BEFEconomyAndStockMod;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record MainMenuPayload() implements CustomPacketPayload {
    public static final Type<MainMenuPayload> TYPE =
            new Type<>(BEFEconomyAndStockMod.id("main_menu_request"));
    public static final StreamCodec<RegistryFriendlyByteBuf, MainMenuPayload> CODEC =
            StreamCodec.unit(new MainMenuPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
