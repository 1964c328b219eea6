// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * A connected player: where it stands, what it holds, the menu it has open and the boss bars it
 * sees. What reaches the player prints as "[name] ...".
 */
public class ServerPlayer extends Player {

    private final GameProfile gameProfile;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    private final Inventory inventory = new Inventory(this);
    private final SimpleContainer enderChestInventory;
    public final List<ServerBossEvent> bossBars = new ArrayList<>();
    public AbstractContainerMenu containerMenu;
    public Component menuTitle;
    private int containerCounter;

    private ServerLevel level;
    private double x, y = 64, z;
    private float yRot, xRot;
    private boolean onGround = true;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean shiftKeyDown;

    public ServerPlayer(ServerLevel level, GameProfile gameProfile, SimpleContainer enderChestInventory) {
        this.level = level;
        this.gameProfile = gameProfile;
        this.enderChestInventory = enderChestInventory;
    }

    public UUID getUUID() {
        return gameProfile.id();
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public NameAndId nameAndId() {
        return new NameAndId(gameProfile.id(), gameProfile.name());
    }

    public ServerLevel level() {
        return level;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public boolean onGround() {
        return onGround;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** Leaves the ground moving up; the player lands again after the next tick. */
    public void jumpFromGround() {
        // A fixed upward speed of 0.42 with no horizontal part; Minecraft also adds a forward
        // boost when the player is sprinting.
        onGround = false;
        deltaMovement = new Vec3(0, 0.42, 0);
    }

    public void land() {
        onGround = true;
        deltaMovement = Vec3.ZERO;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public SimpleContainer getEnderChestInventory() {
        return enderChestInventory;
    }

    /**
     * Only prints the text with its formatting stripped, where Minecraft sends the message to the
     * player's client.
     */
    public void sendSystemMessage(Component message) {
        System.out.println("[" + gameProfile.name() + "] " + ChatFormatting.stripFormatting(message.getString()));
    }

    /** Closes the open menu first, then builds the new one under a new container id. */
    public void openMenu(SimpleMenuProvider provider) {
        closeContainer();
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.menuConstructor().createMenu(containerCounter, inventory, this);
        menuTitle = provider.getDisplayName();
        System.out.println("[" + gameProfile.name() + "] opened \"" + menuTitle.getString() + "\"");
    }

    public void closeContainer() {
        if (containerMenu == null) return;
        AbstractContainerMenu menu = containerMenu;
        containerMenu = null;
        menu.removed(this);
        System.out.println("[" + gameProfile.name() + "] closed \"" + menuTitle.getString() + "\"");
    }

    public void teleportTo(double x, double y, double z) {
        teleportTo(level, x, y, z, Set.of(), yRot, xRot, false);
    }

    /**
     * The relatives set and setCamera are ignored here, unlike Minecraft, where relative flags
     * make the given coordinates and rotations offsets from the current ones.
     */
    public void teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives,
                           float yRot, float xRot, boolean setCamera) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
        System.out.println("[" + gameProfile.name() + "] at " + level.dimension().identifier().path() + " " + x + " " + y + " " + z);
    }

    /**
     * Prints the drop and empties the stack instead of spawning an item entity in the level as
     * Minecraft does.
     */
    public void drop(ItemStack stack, boolean traceItem) {
        System.out.println("[" + gameProfile.name() + "] dropped " + stack.getItem().id().path() + " x" + stack.getCount());
        stack.setCount(0);
    }
}
