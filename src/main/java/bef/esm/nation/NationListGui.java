/*
 * Lists existing nations as coloured glass panes in a three-row chest menu, and a click on one
 * sends a join request. build places up to the first 17 nations from the manager in slots 0 to 16
 * and records each slot's nation name in a map. clicked reads that same map to turn a slot index
 * back into a name. A request is skipped if one is already pending. Otherwise it is recorded, the
 * menu closes, and the owner is told if online.
 */
package bef.esm.nation;

import bef.esm.EsmContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class NationListGui extends ChestMenu {

    public static final int SLOT_BACK = 26;
    /**
     * Caps the listing at slots 0–16; any nations after the seventeenth in getAllNations order are
     * not shown.
     */
    private static final int MAX_NATIONS = 17;

    private final EsmContext ctx;
    /**
     * Filled only in build, and read in clicked to map a slot to a nation name. Filler slots and
     * the back slot have no entry.
     */
    private final Map<Integer, String> slotNationMap = new HashMap<>();

    public NationListGui(int syncId, Inventory playerInventory, EsmContext ctx) {
        super(MenuType.GENERIC_9x3, syncId, playerInventory,
                new SimpleContainer(27), 3);
        this.ctx = ctx;
        build();
    }

    private void build() {
        ItemStack filler = new ItemStack(
                Items.STAINED_GLASS_PANE.pick(DyeColor.GRAY));
        filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        for (int i = 0; i < 27; i++)
            getContainer().setItem(i, filler.copy());

        List<Nation> nations = ctx.nationManager().getAllNations();
        int slot = 0;
        for (Nation nation : nations) {
            if (slot >= MAX_NATIONS)
                break;
            ItemStack item = new ItemStack(
                    Items.STAINED_GLASS_PANE.pick(nation.color()));
            item.set(DataComponents.CUSTOM_NAME,
                    Component.literal(nation.name() + " §7(클릭하여 가입 신청)"));
            // Nations fill slots from 0 in list order, overwriting the filler panes placed above.
            getContainer().setItem(slot, item);
            slotNationMap.put(slot, nation.name());
            slot++;
        }

        ItemStack backItem = new ItemStack(Items.BARRIER);
        backItem.set(DataComponents.CUSTOM_NAME, Component.literal("§c뒤로가기"));
        getContainer().setItem(SLOT_BACK, backItem);
    }

    @Override
    public void clicked(int slotIndex, int button,
            ContainerInput containerInput, Player player) {
        if (!(player instanceof ServerPlayer serverPlayer))
            return;

        // Back is handled first, so slot 26 never reaches the name lookup.
        if (slotIndex == SLOT_BACK) {
            serverPlayer.closeContainer();
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (sid, inv, p) -> new NationJoinCreateGui(sid, inv, ctx),
                    Component.literal("국가 가입 / 생성")));
            return;
        }

        String nationName = slotNationMap.get(slotIndex);
        // Filler slots 17–25 have no map entry and are ignored.
        if (nationName == null)
            return;

        // A second request to the same nation is refused with the bass note, and the menu stays
        // open.
        if (ctx.nationManager().hasPendingRequest(nationName, serverPlayer.getUUID())) {
            serverPlayer.sendSystemMessage(
                    Component.literal("§c이미 가입 신청을 보냈습니다."));
            serverPlayer.level().playSound(null, serverPlayer.blockPosition(),
                    SoundEvents.NOTE_BLOCK_BASS.value(),
                    SoundSource.MASTER, 1.0f, 1.0f);
            return;
        }

        // The request is recorded before any feedback is sent, and the nation is looked up afresh
        // afterwards only to notify its owner.
        ctx.nationManager().requestJoin(nationName, serverPlayer.getUUID());
        serverPlayer.closeContainer();
        serverPlayer.sendSystemMessage(
                Component.literal("§a'" + nationName + "'에 가입 신청을 보냈습니다!"));
        serverPlayer.level().playSound(null, serverPlayer.blockPosition(),
                SoundEvents.EXPERIENCE_ORB_PICKUP,
                SoundSource.MASTER, 1.0f, 1.0f);

        Nation nation = ctx.nationManager().getNation(nationName);
        // If the nation no longer exists by name, the request is still recorded but no one is
        // notified.
        if (nation != null) {
            ServerPlayer owner = serverPlayer.level().getServer()
                    .getPlayerList().getPlayer(nation.ownerUuid());
            // The owner is notified only if online, through the player list. The message starts
            // with the applicant's profile name.
            if (owner != null) {
                owner.sendSystemMessage(Component.literal(
                        serverPlayer.getGameProfile().name() + "§6님이 '" +
                                nationName + "' 가입을 신청했습니다."));
            }
        }
    }

    @Override
    public boolean stillValid(Player player) {
        // Always valid, so the menu is not closed by distance checks.
        return true;
    }
}
