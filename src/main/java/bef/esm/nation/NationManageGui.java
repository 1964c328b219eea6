/*
 * Builds a three-row chest menu where a nation's owner toggles PVP, kicks members and handles join
 * requests, then acts on clicks in it. The constructor fills all 27 slots once from NationManager
 * and records which head sits in which slot in two slot-to-UUID maps. clicked reads those maps, so
 * any change is shown by closing the menu and opening a fresh instance through reopenManageGui.
 * Kicks and requests go through ConfirmGui, whose two callbacks run doKick and a reopen, or
 * doAccept and doReject, and each of these reopens this menu afterwards.
 */
package bef.esm.nation;

import bef.esm.EsmContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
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
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.ResolvableProfile;

/**
 * Layout: slot 4 is the PVP dye, slots 9–16 hold member heads, 18–25 hold request heads and 26 is
 * the back barrier; every other slot keeps the gray filler.
 */
public class NationManageGui extends ChestMenu {

    public static final int SLOT_PVP_TOGGLE = 4;
    /**
     * Each row uses 8 slots, not 9, so at most 8 members and 8 requests are shown; slot 17 stays
     * filler.
     */
    private static final int MEMBER_ROW_START = 9;
    private static final int MEMBER_ROW_END = 16;
    private static final int REQUEST_ROW_START = 18;
    private static final int REQUEST_ROW_END = 25;
    public static final int SLOT_BACK = 26;

    private final EsmContext ctx;
    private final String nationName;
    // slot index -> member UUID
    private final Map<Integer, UUID> memberSlotMap = new HashMap<>();
    // slot index -> requester UUID
    private final Map<Integer, UUID> requestSlotMap = new HashMap<>();

    /**
     * Taken from the opening player's level; createHeadItem uses it to find which players are
     * online.
     */
    private final MinecraftServer server;

    /**
     * Must be built server side, because the player is cast to ServerPlayer. build runs here, so
     * both slot maps are filled before the first click can arrive.
     */
    public NationManageGui(int syncId, Inventory playerInventory, EsmContext ctx, String nationName) {
        // GENERIC_9x3 with a 27-slot SimpleContainer and 3 rows; the container belongs to no
        // block.
        super(MenuType.GENERIC_9x3, syncId, playerInventory, new SimpleContainer(27), 3);
        this.ctx = ctx;
        this.nationName = nationName;
        this.server = ((ServerPlayer) playerInventory.player).level().getServer();
        build();
    }

    private void build() {
        ItemStack filler = new ItemStack(Items.STAINED_GLASS_PANE.pick(DyeColor.GRAY));
        filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        // The filler goes into all 27 slots first, and later setItem calls overwrite only the
        // slots they use, so empty member and request slots stay filler; each slot gets its own
        // copy.
        for (int i = 0; i < 27; i++) getContainer().setItem(i, filler.copy());

        Nation nation = ctx.nationManager().getNation(nationName);
        // A missing nation shows as PVP off (red dye) instead of failing.
        boolean pvp = nation != null && nation.pvpEnabled();

        ItemStack pvpItem = new ItemStack(pvp ? Items.DYE.pick(DyeColor.LIME) : Items.DYE.pick(DyeColor.RED));
        pvpItem.set(DataComponents.CUSTOM_NAME, Component.literal(pvp ? "§aPVP 켜짐 (클릭하여 끄기)" : "§cPVP 꺼짐 (클릭하여 켜기)"));
        getContainer().setItem(SLOT_PVP_TOGGLE, pvpItem);

        // 멤버 헤드 (행 1: 슬롯 9~16)
        int memberSlot = MEMBER_ROW_START;
        // Heads follow getMembers order, which starts with the owner for a nation made by
        // createNation. With 10 members, the first 8 fill slots 9–16 and the last 2 are neither
        // shown nor clickable.
        for (UUID memberUuid : ctx.nationManager().getMembers(nationName)) {
            if (memberSlot > MEMBER_ROW_END) break;
            getContainer().setItem(memberSlot, createHeadItem(server, memberUuid, "§7(클릭하여 추방)"));
            memberSlotMap.put(memberSlot, memberUuid);
            memberSlot++;
        }

        // 가입 신청 헤드 (행 2: 슬롯 18~25)
        int requestSlot = REQUEST_ROW_START;
        // getPendingRequests returns a set, so the order of request heads can differ between
        // openings.
        for (UUID requesterUuid : ctx.nationManager().getPendingRequests(nationName)) {
            if (requestSlot > REQUEST_ROW_END) break;
            getContainer().setItem(requestSlot, createHeadItem(server, requesterUuid, "§7가입 신청함 (클릭하여 처리)"));
            requestSlotMap.put(requestSlot, requesterUuid);
            requestSlot++;
        }

        ItemStack backItem = new ItemStack(Items.BARRIER);
        backItem.set(DataComponents.CUSTOM_NAME, Component.literal("§c뒤로가기"));
        getContainer().setItem(SLOT_BACK, backItem);
    }

    /**
     * An online player's game profile goes on the head so it shows their skin and name. For an
     * offline UUID such as 0f8fad5b-d9cb-469f-a165-70867728950e the head stays plain and is named
     * 0f8fad5b, its first 8 characters.
     */
    private ItemStack createHeadItem(MinecraftServer server, UUID uuid, String lore) {
        ItemStack item = new ItemStack(Items.PLAYER_HEAD);
        ServerPlayer online = server.getPlayerList().getPlayer(uuid);
        String name = online != null ? online.getGameProfile().name() : uuid.toString().substring(0, 8);
        if (online != null) {
            item.set(DataComponents.PROFILE, ResolvableProfile.createResolved(online.getGameProfile()));
        }
        item.set(DataComponents.CUSTOM_NAME, Component.literal("§f" + name));
        item.set(DataComponents.LORE, new ItemLore(List.of(Component.literal(lore))));
        return item;
    }

    @Override
    public void clicked(int slotIndex, int button, ContainerInput containerInput, Player player) {
        // super.clicked is never called, so no stack is picked up or moved in the menu or in the
        // player's inventory; slots not matched below do nothing.
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        Nation nation = ctx.nationManager().getNation(nationName);
        // Ownership is checked on every click, not only on opening, so a player who is no longer
        // owner, or whose nation was deleted, has the menu closed.
        if (nation == null || !nation.ownerUuid().equals(serverPlayer.getUUID())) {
            serverPlayer.closeContainer();
            return;
        }

        if (slotIndex == SLOT_PVP_TOGGLE) {
            ctx.nationManager().togglePvp(nationName);
            serverPlayer.closeContainer();
            // The dye is set only in build, so the menu is reopened as a new instance to show the
            // new PVP state.
            serverPlayer.openMenu(new SimpleMenuProvider((syncId, inventory, p) -> new NationManageGui(syncId, inventory, ctx, nationName), Component.literal("국가 관리")));
            // A null player argument excludes no one, so the clicker hears the sound along with
            // anyone nearby.
            serverPlayer.level().playSound(null, serverPlayer.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
            return;
        }
        if (slotIndex == SLOT_BACK) {
            serverPlayer.closeContainer();
            serverPlayer.openMenu(new SimpleMenuProvider((syncId, inventory, p) -> new NationGui(syncId, inventory, ctx), Component.literal("국가")));
            return;
        }

        UUID memberUuid = memberSlotMap.get(slotIndex);
        if (memberUuid != null) {
            // The owner is listed among the members, so their own head is in the row; clicking it
            // only sends an error message and sound.
            if (memberUuid.equals(serverPlayer.getUUID())) {
                serverPlayer.sendSystemMessage(Component.literal("§c자기 자신은 추방할 수 없습니다."));
                serverPlayer.level().playSound(null, serverPlayer.blockPosition(), SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
                return;
            }
            // The confirm screen names the member by the first 8 UUID characters, even when they
            // are online.
            String memberName = memberUuid.toString().substring(0, 8);
            serverPlayer.closeContainer();
            // The callbacks capture serverPlayer and memberUuid and run later from ConfirmGui,
            // after this menu has been closed.
            serverPlayer.openMenu(new SimpleMenuProvider(
                (syncId, inventory, p) -> new ConfirmGui(syncId, inventory, memberUuid, memberName, "추방하시겠습니까?",
                    () -> doKick(serverPlayer, memberUuid),
                    () -> reopenManageGui(serverPlayer)),
                Component.literal("추방 확인")));
            return;
        }

        UUID requesterUuid = requestSlotMap.get(slotIndex);
        if (requesterUuid != null) {
            String requesterName = requesterUuid.toString().substring(0, 8);
            serverPlayer.closeContainer();
            // Unlike the kick case, the second callback is doReject rather than reopenManageGui.
            serverPlayer.openMenu(new SimpleMenuProvider(
                (syncId, inventory, p) -> new ConfirmGui(syncId, inventory, requesterUuid, requesterName, "가입 신청 처리",
                    () -> doAccept(serverPlayer, requesterUuid),
                    () -> doReject(serverPlayer, requesterUuid)),
                Component.literal("가입 신청 확인")));
        }
    }

    /**
     * kickMember's result is not read; the messages and reopen happen either way, and the kicked
     * player is told only if online.
     */
    private void doKick(ServerPlayer owner, UUID memberUuid) {
        ctx.nationManager().kickMember(nationName, memberUuid);
        ServerPlayer target = owner.level().getServer().getPlayerList().getPlayer(memberUuid);
        if (target != null) {
            target.sendSystemMessage(Component.literal("§c국가장이 추방하였습니다."));
            target.level().playSound(null, target.blockPosition(), SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
        }
        owner.sendSystemMessage(Component.literal("§e추방했습니다."));
        reopenManageGui(owner);
    }

    /**
     * acceptRequest adds the requester to the members and, if online, to the team; after the
     * reopen the request head is gone and a new member head appears.
     */
    private void doAccept(ServerPlayer owner, UUID requesterUuid) {
        ctx.nationManager().acceptRequest(nationName, requesterUuid);
        owner.sendSystemMessage(Component.literal("§a국가에 가입되었습니다!"));
        owner.level().playSound(null, owner.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
        ServerPlayer requester = owner.level().getServer().getPlayerList().getPlayer(requesterUuid);
        if (requester != null) {
            requester.sendSystemMessage(Component.literal("§a국가에 가입되었습니다!"));
            requester.level().playSound(null, requester.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
        }
        reopenManageGui(owner);
    }

    /**
     * rejectRequest only drops the in-memory request, so the requester stays in no nation through
     * this path.
     */
    private void doReject(ServerPlayer owner, UUID requesterUuid) {
        ctx.nationManager().rejectRequest(nationName, requesterUuid);
        ServerPlayer requester = owner.level().getServer().getPlayerList().getPlayer(requesterUuid);
        if (requester != null) {
            requester.sendSystemMessage(Component.literal("§c국가장이 신청을 거절하였습니다."));
            requester.level().playSound(null, requester.blockPosition(), SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
        }
        owner.sendSystemMessage(Component.literal("§e거절했습니다."));
        reopenManageGui(owner);
    }

    /**
     * Closing first and then opening a fresh instance rebuilds both slot maps from the current
     * NationManager state.
     */
    private void reopenManageGui(ServerPlayer player) {
        player.closeContainer();
        player.openMenu(new SimpleMenuProvider((syncId, inventory, p) -> new NationManageGui(syncId, inventory, ctx, nationName), Component.literal("국가 관리")));
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
