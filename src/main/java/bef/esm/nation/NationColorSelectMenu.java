/*
 * Lets a player finish nation creation by picking a color: the name and currency code come from a
 * pending session in NationSessionManager, and a click on a free color calls
 * NationManager.createNation, ends the session and closes the menu. The grid is built once in the
 * constructor, so which colors are taken is a snapshot from when the menu opened. slotColorMap
 * links each free color's slot to its color and is what clicked consults; the cancel slot ends the
 * session instead.
 */
package bef.esm.nation;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * 국가 색상 선택 GUI (3x9)
 * 색상을 슬롯 9부터 배치, 이용 불가 색상은 검은 유리판
 */
public class NationColorSelectMenu extends ChestMenu {

    public static final int SLOT_BACK = 26;

    private final NationManager nationManager;
    private final NationSessionManager sessionManager;
    /**
     * Holds only selectable slots; filler and taken colors are absent, so looking them up yields
     * null.
     */
    private final Map<Integer, DyeColor> slotColorMap = new HashMap<>();

    public NationColorSelectMenu(int containerId, Inventory playerInventory,
                                 NationManager nationManager, NationSessionManager sessionManager) {
        super(MenuType.GENERIC_9x3, containerId, playerInventory, new SimpleContainer(27), 3);
        this.nationManager = nationManager;
        this.sessionManager = sessionManager;
        build();
    }

    private void build() {
        // 전체 회색 채우기
        ItemStack filler = new ItemStack(Items.STAINED_GLASS_PANE.pick(DyeColor.GRAY));
        filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        for (int i = 0; i < 27; i++) {
            getContainer().setItem(i, filler.copy());
        }

        // 색상 슬롯 (9부터)
        int slot = 9;
        for (DyeColor color : NationManager.AVAILABLE_COLORS) {
            boolean taken = nationManager.isColorTaken(color);
            ItemStack item;
            if (taken) {
                item = new ItemStack(Items.STAINED_GLASS_PANE.pick(DyeColor.BLACK));
                item.set(DataComponents.CUSTOM_NAME, Component.literal(koreanName(color) + " (사용중)"));
            } else {
                item = new ItemStack(Items.STAINED_GLASS_PANE.pick(color));
                item.set(DataComponents.CUSTOM_NAME, Component.literal(koreanName(color)));
                slotColorMap.put(slot, color);
            }
            getContainer().setItem(slot, item);
            slot++;
        }

        // 뒤로가기
        ItemStack backItem = new ItemStack(Items.BARRIER);
        backItem.set(DataComponents.CUSTOM_NAME, Component.literal("§c취소"));
        getContainer().setItem(SLOT_BACK, backItem);
    }

    @Override
    public void clicked(int slotIndex, int button, ContainerInput containerInput, Player player) {
        if (!(player instanceof ServerPlayer sp)) return;

        if (slotIndex == SLOT_BACK) {
            // Cancel discards the pending creation before closing the menu.
            sessionManager.endCreation(sp.getUUID());
            sp.closeContainer();
            sp.sendSystemMessage(Component.literal("§e국가 생성이 취소되었습니다."));
            return;
        }

        DyeColor selectedColor = slotColorMap.get(slotIndex);
        if (selectedColor == null) return; // 회색 패딩 or 이용 불가 색상 클릭 무시

        // With no pending creation for this player the menu closes silently and no nation is made.
        NationSessionManager.PendingCreation pending = sessionManager.getPending(sp.getUUID());
        if (pending == null) {
            sp.closeContainer();
            return;
        }

        // The session is ended only after createNation returns, and the success message reads the
        // name and currency from the returned Nation.
        Nation nation = nationManager.createNation(pending.name(), sp, pending.currencyCode(), selectedColor);
        sessionManager.endCreation(sp.getUUID());

        sp.closeContainer();
        sp.sendSystemMessage(Component.literal("§a국가 '" + nation.name() + "'이(가) 생성되었습니다! (화폐: " + nation.currencyCode() + ")"));
        sp.level().playSound(null, sp.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1f, 1f);
    }

    /**
     * Always valid, so the server never closes it through the distance check.
     */
    @Override
    public boolean stillValid(Player player) { return true; }

    /**
     * Colors without a Korean name fall back to the enum constant name, e.g. CYAN.
     */
    private String koreanName(DyeColor color) {
        return switch (color) {
            case RED -> "빨간색";
            case ORANGE -> "주황색";
            case YELLOW -> "노란색";
            case LIME -> "연두색";
            case GREEN -> "초록색";
            case LIGHT_BLUE -> "하늘색";
            case BLUE -> "파란색";
            case PURPLE -> "보라색";
            case PINK -> "핑크색";
            case WHITE -> "하얀색";
            case GRAY -> "회색";
            case BLACK -> "검은색";
            default -> color.name();
        };
    }
}
