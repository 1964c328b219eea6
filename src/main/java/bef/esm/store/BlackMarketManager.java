package bef.esm.store;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;

/**
 * Holds one session at a time, timed by the system clock: closed, waiting to open, or open.
 */
public class BlackMarketManager {

    private static final long OPEN_DURATION_SECONDS = 1800; // 개장 후 30분간 운영

    private boolean closed = true;           // 폐장 플래그
    private Long opensAtMillis = null;       // 개장 시각
    private Long closesAtMillis = null;      // 폐장 시각
    private boolean openSoundPlayed = false;
    private long lastAutoCheckHour = -1;     // 자동 개최 체크한 시각 (중복 방지)

    private ServerBossEvent bossEvent;

    // 자동 개최 여부 체크 (시각당 1회만 체크)
    public void tickAutoOpen() {
        // Uses server local time, so even hours follow the host's time zone.
        LocalDateTime now = LocalDateTime.now();
        int currentHour = now.getHour();

        // 이미 이 시각에 체크했으면 건너뜀
        if (currentHour == lastAutoCheckHour) return;
        // Recorded before the parity and random checks, so each hour gets exactly one chance.
        lastAutoCheckHour = currentHour;

        // 홀수 시각이면 자동 개최 안 함
        if (currentHour % 2 != 0) return;

        // 이미 개장 중이거나 예약된 경우 건너뜀
        if (isOpen() || hasScheduledOpening()) return;

        // 40% 확률로 개최
        if (Math.random() < 0.40) {
            // Example: a 14:00 roll opens at 15:00 and closes at 15:30.
            scheduleOpen(3600); // 1시간 후 개장
        }
    }

    // 지정한 초 후 개장 (개장 후 30분간 운영)
    public void scheduleOpen(long delaySeconds) {
        // Overwrites any current session, even an open one. The reset flags give the next opening
        // a new stock roll and sound.
        this.closed = false;
        this.opensAtMillis = System.currentTimeMillis() + delaySeconds * 1000;
        this.closesAtMillis = opensAtMillis + OPEN_DURATION_SECONDS * 1000;
        this.openSoundPlayed = false;
        this.stockRolled = false;
    }

    // /블랙마켓 닫기 - 즉시 완전 폐장
    public void closeMarket() {
        this.closed = true;
        this.opensAtMillis = null;
        this.closesAtMillis = null;
        this.openSoundPlayed = false;
        this.stockRolled = false;
    }

    // 개장 시각이 됐고 폐장 시각 안 지났으면 오픈
    public boolean isOpen() {
        if (closed || opensAtMillis == null) return false;
        long now = System.currentTimeMillis();
        if (now < opensAtMillis) return false;
        if (closesAtMillis != null && now >= closesAtMillis) {
            // Reading the state past the close time also flips closed, so the session stays closed
            // after that.
            closed = true; // 자동 폐장
            return false;
        }
        return true;
    }

    // 개장 대기 중인지 (개장 전)
    public boolean hasScheduledOpening() {
        return !closed && opensAtMillis != null && System.currentTimeMillis() < opensAtMillis;
    }

    public long getRemainingSeconds() {
        // Returns -1 only when nothing was ever scheduled or the market was closed by command.
        // After the opening time it returns 0, and partial seconds are truncated (1999 ms gives
        // 1).
        if (opensAtMillis == null) return -1;
        long diff = opensAtMillis - System.currentTimeMillis();
        return Math.max(0, diff / 1000);
    }

    // 개장 중일 때 폐장까지 남은 시간
    public long getRemainingOpenSeconds() {
        if (!isOpen() || closesAtMillis == null) return -1;
        long diff = closesAtMillis - System.currentTimeMillis();
        return Math.max(0, diff / 1000);
    }

    /**
     * Returns true once per session, on the first call after opening.
     */
    public boolean consumeOpenSoundTrigger() {
        if (isOpen() && !openSoundPlayed) {
            openSoundPlayed = true;
            return true;
        }
        return false;
    }

    /**
     * Created lazily and reused. After removeBossEvent the next call makes a new bar with a new
     * UUID.
     */
    public ServerBossEvent getOrCreateBossEvent() {
        if (bossEvent == null) {
            bossEvent = new ServerBossEvent(
                    UUID.randomUUID(),
                    Component.literal("블랙마켓 영업중!"),
                    BossEvent.BossBarColor.GREEN,
                    BossEvent.BossBarOverlay.PROGRESS
            );
        }
        return bossEvent;
    }

    // 현재 개장 세션의 상품 (개장 시 1회 롤)
    private List<BlackMarketItem> currentStock = new ArrayList<>();
    /**
     * Holds four flags until the first roll. rollStock then resizes it to match the stock.
     */
    private boolean[] sold = new boolean[4];
    private boolean stockRolled = false;

    public boolean needsStockRoll() {
        return isOpen() && !stockRolled;
    }

    public void rollStock(List<BlackMarketItem> items) {
        this.currentStock = items;
        this.sold = new boolean[items.size()];
        this.stockRolled = true;
    }

    public List<BlackMarketItem> getCurrentStock() { return currentStock; }
    /**
     * Out-of-range indexes count as sold, so missing entries can never be bought.
     */
    public boolean isSold(int index) { return index < 0 || index >= sold.length || sold[index]; }
    public void markSold(int index) { if (index >= 0 && index < sold.length) sold[index] = true; }

    public void removeBossEvent() {
        if (bossEvent != null) {
            bossEvent.removeAllPlayers();
            bossEvent = null;
        }
    }
}
