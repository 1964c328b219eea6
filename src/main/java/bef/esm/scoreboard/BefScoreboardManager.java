/*
 * Draws a per-player sidebar showing the player's nation, base-currency balance and black-market
 * status. It sends packets straight to that player instead of using the server's shared
 * scoreboard. Each player gets a private Scoreboard, kept only to track its teams and scores;
 * update creates it on the first call and then rewrites the lines scored 15 down to 9, in order.
 * Each line is a fixed, invisible score holder whose team prefix carries the text, so lines change
 * without removing or renaming entries. remove forgets a player's board, so a later update builds
 * it again.
 */
package bef.esm.scoreboard;

import bef.esm.finance.AccountManager;
import bef.esm.nation.Nation;
import bef.esm.nation.NationManager;
import bef.esm.store.BlackMarketManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.BlankFormat;
import net.minecraft.network.protocol.game.ClientboundSetDisplayObjectivePacket;
import net.minecraft.network.protocol.game.ClientboundSetObjectivePacket;
import net.minecraft.network.protocol.game.ClientboundSetPlayerTeamPacket;
import net.minecraft.network.protocol.game.ClientboundSetScorePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.ScoreHolder;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class BefScoreboardManager {

    private final BlackMarketManager blackMarketManager;
    private final NationManager nationManager;
    private final AccountManager accountManager;
    /**
     * One board per player UUID, kept until remove is called.
     */
    private final Map<UUID, PersonalBoard> boards = new HashMap<>();

    /**
     * Sixteen distinct formatting codes used as score-holder names. Each one renders as nothing,
     * so only the team prefix shows, and being distinct lets each line have its own holder. They
     * also cap the board at sixteen lines.
     */
    private static final String[] INVISIBLE_ENTRIES = {
            "§0", "§1", "§2", "§3", "§4", "§5", "§6", "§7",
            "§8", "§9", "§a", "§b", "§c", "§d", "§e", "§f"
    };

    /**
     * Local mirror state for one player; neither field is registered with the server's own
     * scoreboard.
     */
    private static class PersonalBoard {
        Scoreboard scoreboard;
        Objective objective;
    }

    public BefScoreboardManager(BlackMarketManager blackMarketManager, NationManager nationManager, AccountManager accountManager) {
        this.blackMarketManager = blackMarketManager;
        this.nationManager = nationManager;
        this.accountManager = accountManager;
    }

    public void update(ServerPlayer player) {
        PersonalBoard board = boards.get(player.getUUID());
        // Only the first call for a UUID sends the objective and display-slot packets. Later calls
        // assume the client already has them.
        boolean firstTime = (board == null);

        if (firstTime) {
            board = new PersonalBoard();
            board.scoreboard = new Scoreboard();
            board.objective = board.scoreboard.addObjective(
                    "bef",
                    ObjectiveCriteria.DUMMY,
                    Component.literal("2027 BEF").withStyle(ChatFormatting.AQUA),
                    ObjectiveCriteria.RenderType.INTEGER,
                    true,
                    null
            );
            // The blank format hides the numbers on the right, leaving just the text, while the
            // scores still order the lines.
            board.objective.setNumberFormat(BlankFormat.INSTANCE);
            boards.put(player.getUUID(), board);
            // Method 0 adds the objective on the client, and it is sent before the display packet,
            // which names this objective.
            player.connection.send(new ClientboundSetObjectivePacket(board.objective, 0));
            player.connection.send(new ClientboundSetDisplayObjectivePacket(DisplaySlot.SIDEBAR, board.objective));
        }

        Scoreboard scoreboard = board.scoreboard;
        Objective objective = board.objective;

        // 점수 15부터 아래로 (화면 위→아래 순서)
        int line = 15;
        // The entry index and the score move together. The first line uses holder §0 with score
        // 15, the next §1 with 14, and so on, so a higher score sits higher.
        int entryIndex = 0;

        // 15: 상단 여백
        entryIndex = setLine(player, scoreboard, objective, line--, entryIndex, "");

        // 14: 국가 : 국가명
        Nation nation = nationManager.getNationOfPlayer(player.getUUID());
        // With no nation, the label is §b and reads the no-nation text.
        String nationColorCode = nation != null ? toColorCode(nation.color()) : "§b";
        entryIndex = setLine(player, scoreboard, objective, line--, entryIndex,
                "§f국가 : " + nationColorCode + (nation != null ? nation.name() : "없음"));

        // 13: 잔액 : XXX BEF
        long befBalance = accountManager.getBalance(player.getUUID(), AccountManager.BASE_CURRENCY);
        entryIndex = setLine(player, scoreboard, objective, line--, entryIndex,
                "§f잔액 : §e" + befBalance + " BEF");

        // 12: 빈 줄
        entryIndex = setLine(player, scoreboard, objective, line--, entryIndex, "");

        // 11: 블랙마켓
        entryIndex = setLine(player, scoreboard, objective, line--, entryIndex, "§f블랙마켓");

        // Every branch fills exactly two lines, so the board always ends at score 9 and the same
        // seven holders are reused on every update. That is why the last return value is not kept.
        if (blackMarketManager.isOpen()) {
            // 10: 영업중!
            entryIndex = setLine(player, scoreboard, objective, line--, entryIndex, "§a영업중!");
            // 9: 남은 시간 (영업 종료까지 카운트다운)
            setLine(player, scoreboard, objective, line--, entryIndex,
                    "§e" + formatTime(blackMarketManager.getRemainingOpenSeconds()));
        } else if (blackMarketManager.hasScheduledOpening()) {
            // 10: 남은 시간 (개장 전 카운트다운)
            entryIndex = setLine(player, scoreboard, objective, line--, entryIndex,
                    "§c" + formatTime(blackMarketManager.getRemainingSeconds()));
            // 9: 빈 줄
            setLine(player, scoreboard, objective, line--, entryIndex, "");
        } else {
            // 10: 폐장
            entryIndex = setLine(player, scoreboard, objective, line--, entryIndex, "§7폐장");
            // 9: 빈 줄
            setLine(player, scoreboard, objective, line--, entryIndex, "");
        }
    }

    /**
     * Drops only the cached state and sends no packet, so the client keeps its last sidebar until
     * new packets arrive.
     */
    public void remove(ServerPlayer player) {
        boards.remove(player.getUUID());
    }

    private int setLine(ServerPlayer player, Scoreboard scoreboard, Objective objective,
                        int score, int entryIndex, String text) {
        // Past sixteen lines the call does nothing and returns the index unchanged.
        if (entryIndex >= INVISIBLE_ENTRIES.length) return entryIndex;

        String entry = INVISIBLE_ENTRIES[entryIndex];

        // Teams are named line0, line1 and so on after the entry index. The holder joins its team
        // only when the team is created, so later updates change just the prefix.
        PlayerTeam team = scoreboard.getPlayerTeam("line" + entryIndex);
        if (team == null) {
            team = scoreboard.addPlayerTeam("line" + entryIndex);
            scoreboard.addPlayerToTeam(entry, team);
        }
        team.setPlayerPrefix(Component.literal(text));
        player.connection.send(ClientboundSetPlayerTeamPacket.createAddOrModifyPacket(team, true));
        // The score is set in the local board as well as sent, so the mirror matches what the
        // client shows.
        scoreboard.getOrCreatePlayerScore(ScoreHolder.forNameOnly(entry), objective).set(score);
        player.connection.send(new ClientboundSetScorePacket(entry, objective.getName(), score, Optional.empty(), Optional.empty()));

        return entryIndex + 1;
    }

    /**
     * Hours are not wrapped: 3725 seconds gives 01:02:05, and 90000 seconds gives 25:00:00.
     */
    private String formatTime(long totalSeconds) {
        long h = totalSeconds / 3600;
        long m = (totalSeconds % 3600) / 60;
        long s = totalSeconds % 60;
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * Dye colours without a case here, such as cyan or brown, fall back to §7. Gray dye maps to
     * §8.
     */
    private String toColorCode(DyeColor dyeColor) {
        return switch (dyeColor) {
            case RED -> "§c";
            case ORANGE -> "§6";
            case YELLOW -> "§e";
            case LIME -> "§a";
            case GREEN -> "§2";
            case LIGHT_BLUE -> "§b";
            case BLUE -> "§9";
            case PURPLE -> "§5";
            case PINK -> "§d";
            case WHITE -> "§f";
            case GRAY -> "§8";
            case BLACK -> "§0";
            default -> "§7";
        };
    }
}
