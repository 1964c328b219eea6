/*
 * Defines an empty request that the client sends when the home key is pressed, under the
 * home_teleport_request id. Its unit codec writes no bytes and decodes every packet to one shared
 * instance.
 */
package bef.esm.home;

import bef.esm.BEFEconomyAndStockMod;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record HomeTeleportPayload() implements CustomPacketPayload {
    public static final Type<HomeTeleportPayload> TYPE =
            new Type<>(BEFEconomyAndStockMod.id("home_teleport_request"));
    public static final StreamCodec<RegistryFriendlyByteBuf, HomeTeleportPayload> CODEC =
            StreamCodec.unit(new HomeTeleportPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
