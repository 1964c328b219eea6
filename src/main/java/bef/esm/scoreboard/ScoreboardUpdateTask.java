/*
 * Drives the black market and the sidebar from the server tick. Each tick it first advances the
 * market's automatic open and close state, then plays the opening sound and rolls stock when the
 * market flags them. While the market is open it keeps a boss-bar countdown, and every twentieth
 * tick it refreshes each online player's sidebar. register should run once, because each call adds
 * another tick listener.
 */
package bef.esm.scoreboard;

import bef.esm.store.BlackMarketManager;
import bef.esm.store.BlackMarketRegistry;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public class ScoreboardUpdateTask {

    /**
     * The denominator for the boss-bar fill, so the bar starts full only when the market opens
     * with this many seconds left.
     */
    private static final long OPEN_DURATION_SECONDS = 1800; // 30분

    private final BefScoreboardManager scoreboardManager;
    private final BlackMarketManager blackMarketManager;
    private int tickCounter = 0;
    /**
     * The open state seen on the previous tick, used to remove the boss bar once, when the market
     * goes from open to closed.
     */
    private boolean wasOpen = false;

    public ScoreboardUpdateTask(BefScoreboardManager scoreboardManager, BlackMarketManager blackMarketManager) {
        this.scoreboardManager = scoreboardManager;
        this.blackMarketManager = blackMarketManager;
    }

    public void register() {
        ServerTickEvents.END_SERVER_TICK.register(this::onTick);
    }

    private void onTick(MinecraftServer server) {
        tickCounter++;

        // 자동 개장/폐장 체크
        blackMarketManager.tickAutoOpen();

        // 블랙마켓 개장 직후 용 울음소리
        if (blackMarketManager.consumeOpenSoundTrigger()) {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                player.level().playSound(null, player.blockPosition(),
                        SoundEvents.ENDER_DRAGON_GROWL, SoundSource.MASTER, 1.0f, 1.0f);
            }
        }

        // 개장 시 재고 롤 (4개 랜덤)
        if (blackMarketManager.needsStockRoll()) {
            // Runs only on the ticks when the market asks for new stock, passing it the four picks
            // from the registry.
            blackMarketManager.rollStock(BlackMarketRegistry.rollFour(server));
        }

        // 개장 중 보스바 업데이트
        boolean isOpenNow = blackMarketManager.isOpen();
        if (isOpenNow) {
            ServerBossEvent bossEvent = blackMarketManager.getOrCreateBossEvent();
            // 새로 참여한 플레이어 추가
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                // Checked every tick, so players who join while the market is open also get the
                // bar.
                if (!bossEvent.getPlayers().contains(player)) {
                    bossEvent.addPlayer(player);
                }
            }
            // 시간 업데이트
            long remaining = blackMarketManager.getRemainingOpenSeconds();
            // With 900 seconds left, the progress is 900 / 1800 = 0.5, a half-full bar.
            float progress = (float) remaining / OPEN_DURATION_SECONDS;
            bossEvent.setProgress(progress);
            bossEvent.setName(Component.literal("블랙마켓 영업중! 마감까지 " + formatTime(remaining)));
        } else if (wasOpen) {
            // 폐장 시 보스바 제거
            blackMarketManager.removeBossEvent();
        }
        // Updated on every tick, including while closed, so each later open-then-close transition
        // is caught.
        wasOpen = isOpenNow;

        // 1초(20틱)마다 스코어보드 업데이트
        if (tickCounter >= 20) {
            tickCounter = 0;
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                scoreboardManager.update(player);
            }
        }
    }

    /**
     * Same format as the sidebar countdown; for example, 1800 seconds shows 00:30:00.
     */
    private String formatTime(long totalSeconds) {
        long h = totalSeconds / 3600;
        long m = (totalSeconds % 3600) / 60;
        long s = totalSeconds % 60;
        return String.format("%02d:%02d:%02d", h, m, s);
    }
}
