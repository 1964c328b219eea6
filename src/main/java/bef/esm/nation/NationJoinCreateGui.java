/*
 * Shows an intermediate three-row chest menu with three buttons: create, join and back. It makes
 * no membership check of its own. A click on a button plays a pickup sound, then the switch acts
 * on the same slot. Create only closes the menu and tells the player the chat command to type.
 * Join opens the nation list, and back reopens the nation hub, each after closing this container.
 */
package bef.esm.nation;

import bef.esm.EsmContext;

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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class NationJoinCreateGui extends ChestMenu {

        /**
         * Slots 11 and 15 are row 1, columns 2 and 6; 26 is the bottom-right slot.
         */
        public static final int SLOT_CREATE = 11;
        public static final int SLOT_JOIN = 15;
        public static final int SLOT_BACK = 26;

        private final EsmContext ctx;

        public NationJoinCreateGui(int syncId, Inventory playerInventory, EsmContext ctx) {
                // A fresh 27-slot container backs the menu, so each opening starts from an empty
                // grid that build fills.
                super(MenuType.GENERIC_9x3, syncId, playerInventory,
                                new SimpleContainer(27), 3);
                this.ctx = ctx;
                build();
        }

        private void build() {
                // The template is copied into all 27 slots, so each slot has its own stack before
                // the buttons overwrite three of them.
                ItemStack filler = new ItemStack(
                                Items.STAINED_GLASS_PANE.pick(DyeColor.GRAY));
                filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
                for (int i = 0; i < 27; i++)
                        getContainer().setItem(i, filler.copy());

                getContainer().setItem(SLOT_CREATE,
                                createItem(Items.EMERALD_BLOCK, "§a§l국가 생성"));
                getContainer().setItem(SLOT_JOIN,
                                createItem(Items.IRON_BLOCK, "§f§l국가 참가"));
                getContainer().setItem(SLOT_BACK,
                                createItem(Items.BARRIER, "§c뒤로가기"));
        }

        private ItemStack createItem(Item item, String name) {
                ItemStack stack = new ItemStack(item);
                stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
                return stack;
        }

        /**
         * super.clicked is not called, so on the server items are not moved. Slots other than the
         * three buttons are silent no-ops.
         */
        @Override
        public void clicked(int slotIndex, int button,
                        ContainerInput containerInput, Player player) {
                if (!(player instanceof ServerPlayer serverPlayer))
                        return;

                // Plays the sound once for any of the three buttons, before the switch runs;
                // filler clicks make no sound.
                if (slotIndex == SLOT_CREATE || slotIndex == SLOT_JOIN
                                || slotIndex == SLOT_BACK) {
                        serverPlayer.level().playSound(null, serverPlayer.blockPosition(),
                                        SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
                }

                switch (slotIndex) {
                        case SLOT_CREATE -> {
                                // Creation is not handled by a menu here. The player is sent to
                                // the chat command, which does its own validation.
                                serverPlayer.closeContainer();
                                serverPlayer.sendSystemMessage(
                                                Component.literal(
                                                                "§b채팅창에 \"/국가생성 <이름> <화폐코드>\"를 입력해주세요. (예: /국가생성 대한민국 BEF)"));
                        }
                        case SLOT_JOIN -> {
                                serverPlayer.closeContainer();
                                serverPlayer.openMenu(new SimpleMenuProvider(
                                                (sid, inv, p) -> new NationListGui(sid, inv, ctx),
                                                Component.literal("국가 목록")));
                        }
                        case SLOT_BACK -> {
                                serverPlayer.closeContainer();
                                // Returns to the hub; the hub's join button checks membership
                                // again before reopening this menu.
                                serverPlayer.openMenu(new SimpleMenuProvider(
                                                (sid, inv, p) -> new NationGui(sid, inv, ctx),
                                                Component.literal("국가")));
                        }
                }
        }

        @Override
        public boolean stillValid(Player player) {
                // Always valid, so the menu stays open until the player closes it or a click
                // replaces it.
                return true;
        }
}
