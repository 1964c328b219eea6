/*
 * Registers a chat command that takes a nation name and a currency code, each a single word, and
 * checks both against the nation manager before any nation is made. The checks run in a fixed
 * order and stop at the first failure, which sends a red message and plays a bass note. On
 * success, the name and the upper-cased code are stored in the session manager under the player's
 * UUID. A colour-selection menu is then opened with the same managers, so the session has to exist
 * before that menu opens.
 */
package bef.esm.nation;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleMenuProvider;

public class NationCreateCommand {

        /**
         * Resolved on every execution rather than once, so the manager can still be null when the
         * command runs; execute treats that as a temporary condition.
         */
        private final Supplier<NationManager> nationManagerSupplier;
        private final NationSessionManager sessionManager;

        public NationCreateCommand(Supplier<NationManager> nationManagerSupplier,
                        NationSessionManager sessionManager) {
                this.nationManagerSupplier = nationManagerSupplier;
                this.sessionManager = sessionManager;
        }

        /**
         * Only the full three-part form executes. Because word() stops at whitespace, neither the
         * name nor the code can contain a space.
         */
        public void register(CommandDispatcher<CommandSourceStack> dispatcher) {
                dispatcher.register(
                                Commands.literal("국가생성")
                                                .then(Commands.argument("이름", StringArgumentType.word())
                                                                .then(Commands.argument("화폐코드",
                                                                                StringArgumentType.word())
                                                                                .executes(this::execute))));
        }

        /**
         * Returns 1 on success and 0 on any rejection. getPlayerOrException throws when the source
         * is not a player, for example the server console.
         */
        private int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
                NationManager nationManager = nationManagerSupplier.get();
                ServerPlayer player = context.getSource().getPlayerOrException();

                // A missing manager gets a plain retry message, without the failure sound that
                // fail adds.
                if (nationManager == null) {
                        player.sendSystemMessage(Component.literal("§c잠시 후 다시 시도해주세요."));
                        return 0;
                }
                if (nationManager.isInNation(player.getUUID())) {
                        fail(player, "이미 국가에 소속되어 있습니다.");
                        return 0;
                }

                String name = StringArgumentType.getString(context, "이름");
                String currencyCode = StringArgumentType.getString(context, "화폐코드");

                // The length is counted in UTF-16 chars, so "대한" (2) passes and a single syllable
                // (1) is rejected.
                if (name.length() < 2 || name.length() > 16) {
                        fail(player, "국가 이름은 2~16자로 입력해주세요.");
                        return 0;
                }
                if (nationManager.nationExists(name)) {
                        fail(player, "이미 존재하는 국가 이름입니다.");
                        return 0;
                }
                // matches needs the whole string to match, so "KRW" and "krw" pass while "KR1" or
                // "KRWX" fail.
                if (!currencyCode.matches("[A-Za-z]{3}")) {
                        fail(player, "화폐 코드는 영문 3글자로 입력해주세요. (예: KRW)");
                        return 0;
                }
                // The code is checked in its typed case but stored upper-cased below, so whether
                // "krw" collides with an existing "KRW" depends on isCurrencyTaken.
                if (nationManager.isCurrencyTaken(currencyCode)) {
                        fail(player, "이미 사용중인 화폐 코드입니다.");
                        return 0;
                }

                // The menu receives only the managers, not the name or code, so it must read them
                // back from this session.
                sessionManager.startCreation(player.getUUID(), name, currencyCode.toUpperCase());
                player.sendSystemMessage(Component.literal("§a이름과 화폐코드가 확인되었습니다! 색상을 선택해주세요."));
                player.level().playSound(null, player.blockPosition(),
                                SoundEvents.EXPERIENCE_ORB_PICKUP,
                                SoundSource.MASTER, 1.0f, 1.0f);

                player.openMenu(new SimpleMenuProvider(
                                (syncId, inventory, p) -> new NationColorSelectMenu(
                                                syncId, inventory, nationManager, sessionManager),
                                Component.literal("국가 색상 선택")));
                return 1;
        }

        /**
         * Shared rejection feedback: the message is prefixed with the red colour code, and the
         * sound plays at the player's position for everyone nearby.
         */
        private void fail(ServerPlayer player, String message) {
                player.sendSystemMessage(Component.literal("§c" + message));
                player.level().playSound(null, player.blockPosition(),
                                SoundEvents.NOTE_BLOCK_BASS.value(),
                                SoundSource.MASTER, 1.0f, 1.0f);
        }
}
