/*
 * Turns a player's next chat message into a listing price while that player has a pending
 * user-shop registration. The message is kept out of public chat, parsed as a whole number and
 * passed with the pending item to the shop manager. Players with no pending session chat as
 * normal.
 */
package bef.esm.store;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

public class UserShopChatListener {

    private final UserShopManager     shopManager;
    private final UserShopSessionManager sessionManager;

    public UserShopChatListener(UserShopManager shopManager,
                                UserShopSessionManager sessionManager) {
        this.shopManager    = shopManager;
        this.sessionManager = sessionManager;
    }

    /**
     * Fabric API의 ALLOW_CHAT_MESSAGE 이벤트를 사용해 채팅 전송 전 가로채기.
     * 반환값 false = 채팅 전송 차단.
     */
    public void register() {
        // Each call adds another callback to the event, so this should run once.
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) -> {
            // Returning true lets the message through; a null sender is always let through.
            if (sender == null || !sessionManager.hasPending(sender.getUUID())) {
                return true; // 일반 채팅 허용
            }
            handlePriceInput(sender, message.signedContent());
            return false; // 가격 입력 메시지는 전체 채팅에 안 올라감
        });
    }

    private void handlePriceInput(ServerPlayer player, String rawInput) {
        ItemStack pendingItem = sessionManager.getPendingItem(player.getUUID());

        try {
            // Surrounding spaces are trimmed, but text like "1,000" or "100 BEF", or a value
            // beyond the long range, throws and lands in the catch.
            long price = Long.parseLong(rawInput.trim());
            // Zero and negative prices are refused and, like non-numbers, leave the session
            // pending so the player can type again.
            if (price < 1) {
                fail(player, "가격은 1 이상이어야 합니다.");
                return;
            }

            boolean success = shopManager.registerListing(
                    player, pendingItem, price,
                    player.level().getServer()
            );
            // The session ends after any attempt that reaches the manager, success or not, so a
            // failed registration must be started again.
            sessionManager.endRegistration(player.getUUID());

            if (success) {
                player.sendSystemMessage(Component.literal(
                        "§a상품이 " + price + " BEF에 등록되었습니다!"));
                player.level().playSound(null, player.blockPosition(),
                        SoundEvents.EXPERIENCE_ORB_PICKUP,
                        SoundSource.MASTER, 1.0f, 1.0f);
            } else {
                fail(player, "등록에 실패했습니다.");
            }

        } catch (NumberFormatException e) {
            fail(player, "숫자만 입력해주세요. (BEF 단위)");
        }
    }

    private void fail(ServerPlayer player, String message) {
        player.sendSystemMessage(Component.literal("§c" + message));
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.NOTE_BLOCK_BASS.value(),
                SoundSource.MASTER, 1.0f, 1.0f);
    }
}
