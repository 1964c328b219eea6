// Stand-in for Fabric API (not served by any registry here): written from the mod's calls.
package net.fabricmc.fabric.api.networking.v1;

/** Sends packets back to one connection; the mod sends none through it. */
public interface PacketSender {
}
