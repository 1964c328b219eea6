/*
 * Backs the my-page buttons with static actions: init and initCapital store the home and capital
 * managers in static fields, and teleportHome, teleportOwnCapital, openEnderChest and sendHelp act
 * for one server player. Both init methods must run before the matching teleport is used; only
 * teleportOwnCapital checks for missing managers, and it answers with a retry message instead of
 * acting.
 */
package bef.esm.mypage;

import bef.esm.capital.CapitalTeleportManager;
import bef.esm.home.HomeManager;
import bef.esm.home.HomeTeleportManager;
import bef.esm.nation.Nation;
import bef.esm.nation.NationManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ChestMenu;

/**
 * 마이페이지 유틸
 */
public class MyPageActions {

    /**
     * Static and shared by every caller; set by init or initCapital and only read by the action
     * methods.
     */
    private static HomeManager homeManager;
    private static HomeTeleportManager homeTeleportManager;
    private static CapitalTeleportManager capitalTeleportManager;
    private static NationManager nationManager;

    public static void init(HomeManager hm, HomeTeleportManager htm) {
        homeManager = hm;
        homeTeleportManager = htm;
    }

    /**
     * Requires init to have run, since homeManager is dereferenced without a null check. With no
     * saved home the player only gets a hint to use /sethome; otherwise the wait and the movement
     * are left to homeTeleportManager.
     */
    public static void teleportHome(ServerPlayer player) {
        if (!homeManager.hasHome(player.getUUID())) {
            player.sendSystemMessage(Component.literal("§c저장된 홈이 없습니다. /sethome으로 먼저 저장해주세요."));
            return;
        }
        homeTeleportManager.requestTeleport(player);
    }

    public static void initCapital(CapitalTeleportManager ctm, NationManager nm) {
        capitalTeleportManager = ctm;
        nationManager = nm;
    }

    public static void teleportOwnCapital(ServerPlayer player) {
        if (nationManager == null || capitalTeleportManager == null) {
            player.sendSystemMessage(Component.literal("§c잠시 후 다시 시도해주세요."));
            return;
        }

        // Checks run in order, membership first and then capital; each failure sends a message
        // plus a bass note and stops.
        Nation nation = nationManager.getNationOfPlayer(player.getUUID());
        if (nation == null) {
            player.sendSystemMessage(Component.literal("§c소속된 국가가 없습니다."));
            // A null player argument excludes nobody, so the bass note is heard by this player and
            // anyone nearby.
            player.level().playSound(null, player.blockPosition(), SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1f, 1f);
            return;
        }

        if (!nation.hasCapital()) {
            player.sendSystemMessage(Component.literal("§c수도가 아직 설정되지 않았습니다."));
            player.level().playSound(null, player.blockPosition(), SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1f, 1f);
            return;
        }

        // hasCapital only tests capitalWorld, so the coordinate and rotation fields are assumed to
        // be filled alongside it; the label is the nation name plus the suffix, e.g. a nation
        // named A gives "A 수도".
        CapitalTeleportManager.CapitalTarget target = new CapitalTeleportManager.CapitalTarget(
                nation.capitalWorld(), nation.capitalX(), nation.capitalY(), nation.capitalZ(),
                nation.capitalYaw(), nation.capitalPitch(), nation.name() + " 수도"
        );
        capitalTeleportManager.requestTeleport(player, target);
    }

    public static void openEnderChest(ServerPlayer player) {
        // The menu is backed by the player's own ender chest inventory, so items moved here change
        // that inventory directly; three rows match its 27 slots.
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> ChestMenu.threeRows(id, inv, player.getEnderChestInventory()),
                Component.literal("엔더 상자")
        ));
    }

    public static void sendHelp(ServerPlayer player) {
        player.sendSystemMessage(Component.literal("§b§l=== BEF-ESM 도움말 ==="));
        player.sendSystemMessage(Component.literal("§f/sethome §7- 현재 위치를 홈으로 저장"));
        player.sendSystemMessage(Component.literal("§f/delhome §7- 저장된 홈 삭제"));
        player.sendSystemMessage(Component.literal("§fB키 §7- 저장된 홈으로 귀환 (8초 대기)"));
        player.sendSystemMessage(Component.literal("§fShift+F §7- 메인 메뉴 열기"));
        player.sendSystemMessage(Component.literal("§f철블록 위 점프/쉬프트 §7- 엘리베이터"));
        player.sendSystemMessage(Component.literal("§f/국가생성 <이름> <화폐코드> §7- 국가 생성"));
        player.sendSystemMessage(Component.literal("§f/국가수도 §7- 현재 위치를 국가 수도로 설정 (국가장)"));
        player.sendSystemMessage(Component.literal("§f/수도 [국가명] §7- 국가 수도로 이동 (생략시 본인 국가)"));
        player.sendSystemMessage(Component.literal("§f/환전 <수량|all> <보유화폐> <목표화폐> §7- 환전"));
    }
}
