// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.inventory;

/** The kind of screen a menu opens on the client: a chest of 3, 4 or 6 rows. */
public final class MenuType<T extends AbstractContainerMenu> {

    public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>();
    public static final MenuType<ChestMenu> GENERIC_9x4 = new MenuType<>();
    public static final MenuType<ChestMenu> GENERIC_9x6 = new MenuType<>();

    private MenuType() {
    }
}
