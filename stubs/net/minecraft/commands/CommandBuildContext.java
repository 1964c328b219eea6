// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.commands;

/** Registry lookups for command arguments; the mod's commands need none. */
public interface CommandBuildContext {
}
