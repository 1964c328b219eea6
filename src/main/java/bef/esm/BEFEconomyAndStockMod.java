/*
 * Wires up the server side of the mod when it loads. Most managers are built immediately, while
 * NationManager, the scoreboard manager and the EsmContext wait for SERVER_STARTED because they
 * depend on the running server. Commands receive NationManager through supplier lambdas that read
 * the field at execution time, so they see null until the server has started and must check for
 * it. The same goes for the main-menu payload receiver, which reads ctx, and for the join and
 * disconnect hooks. Per-tick work advances both teleport countdowns, and client key presses reach
 * the server as two payload types that are registered before their receivers.
 */
package bef.esm;

import bef.esm.capital.CapitalCommand;
import bef.esm.capital.CapitalTeleportCommand;
import bef.esm.capital.CapitalTeleportManager;
import bef.esm.elevator.ElevatorHandler;
import bef.esm.finance.AccountManager;
import bef.esm.finance.ExchangeCommand;
import bef.esm.finance.ExchangeRateCommand;
import bef.esm.finance.ExchangeRateManager;
import bef.esm.finance.TransferCommand;
import bef.esm.gui.MainMenu;
import bef.esm.gui.MainMenuPayload;
import bef.esm.home.HomeCommands;
import bef.esm.home.HomeManager;
import bef.esm.home.HomeTeleportManager;
import bef.esm.home.HomeTeleportPayload;
import bef.esm.mypage.MyPageActions;
import bef.esm.nation.NationCreateCommand;
import bef.esm.nation.NationManager;
import bef.esm.nation.NationSessionManager;
import bef.esm.nation.NationStorageManager;
import bef.esm.scoreboard.BefScoreboardManager;
import bef.esm.scoreboard.ScoreboardUpdateTask;
import bef.esm.store.BlackMarketCommand;
import bef.esm.store.BlackMarketManager;
import bef.esm.store.UserShopChatListener;
import bef.esm.store.UserShopManager;
import bef.esm.store.UserShopSessionManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.scores.Objective;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BEFEconomyAndStockMod implements ModInitializer {
	/**
	 * Used both as the logger name and as the namespace that id() puts on every identifier it
	 * builds.
	 */
	public static final String MOD_ID = "bef-economy-and-stock-mod";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	// ── manager 필드 ──────────────────────────────────────────────
	private HomeManager                  homeManager;
	private HomeTeleportManager          homeTeleportManager;
	private BlackMarketManager           blackMarketManager;
	private BefScoreboardManager         scoreboardManager;
	private NationManager                nationManager;
	private NationSessionManager         nationSessionManager;
	private NationStorageManager         nationStorageManager;
	private CapitalTeleportManager       capitalTeleportManager;
	private AccountManager               accountManager;
	private ExchangeRateManager          exchangeRateManager;
	private UserShopManager              userShopManager;
	private UserShopSessionManager       userShopSessionManager;
	/**
	 * Stays null until SERVER_STARTED assigns it; the main-menu receiver reads it each time it
	 * builds a menu.
	 */
	private EsmContext ctx;

	@Override
	public void onInitialize() {
		// ── manager 생성 (NationManager 제외 — 서버 시작 후 생성) ──
		homeManager            = new HomeManager();
		// The teleport manager and MyPageActions are handed this same HomeManager instance, so
		// homes saved through commands are the ones used for teleporting.
		homeTeleportManager    = new HomeTeleportManager(homeManager);
		MyPageActions.init(homeManager, homeTeleportManager);

		blackMarketManager     = new BlackMarketManager();

		nationSessionManager   = new NationSessionManager();
		nationStorageManager   = new NationStorageManager();

		capitalTeleportManager  = new CapitalTeleportManager();

		// ── 계좌 · 환율 manager 생성 ──
		accountManager          = new AccountManager();
		exchangeRateManager     = new ExchangeRateManager();

		userShopManager          = new UserShopManager();
		userShopSessionManager   = new UserShopSessionManager();

		// ── C2S payload 등록 ──────────────────────────────────────
		PayloadTypeRegistry.serverboundPlay().register(HomeTeleportPayload.TYPE, HomeTeleportPayload.CODEC);
		// Payload types are registered before the receivers further down, which listen for these
		// same TYPE values.
		PayloadTypeRegistry.serverboundPlay().register(MainMenuPayload.TYPE,    MainMenuPayload.CODEC);

		// ── 커맨드 등록 ───────────────────────────────────────────
		HomeCommands homeCommands = new HomeCommands(homeManager);
		BlackMarketCommand blackMarketCommand = new BlackMarketCommand(blackMarketManager);
		// Each lambda reads the nationManager field on every call rather than capturing its
		// current value, which is null at this point; that is how the commands reach the
		// NationManager created later in SERVER_STARTED.
		NationCreateCommand nationCreateCommand = new NationCreateCommand(() -> nationManager, nationSessionManager);
		CapitalCommand capitalCommand = new CapitalCommand(() -> nationManager);
		CapitalTeleportCommand capitalTeleportCommand = new CapitalTeleportCommand(() -> nationManager, capitalTeleportManager);
		ExchangeRateCommand exchangeRateCommand = new ExchangeRateCommand(exchangeRateManager);
		ExchangeCommand exchangeCommand = new ExchangeCommand(accountManager, exchangeRateManager);
		TransferCommand transferCommand = new TransferCommand(accountManager);

		// The command objects are built once, above, so every dispatcher passed to this callback
		// registers the same instances.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			homeCommands.register(dispatcher);
			blackMarketCommand.register(dispatcher);
			nationCreateCommand.register(dispatcher);
			capitalCommand.register(dispatcher);
			capitalTeleportCommand.register(dispatcher);
			exchangeRateCommand.register(dispatcher);
			exchangeCommand.register(dispatcher);
			transferCommand.register(dispatcher);
		});

		// ── 채팅 리스너 등록 ─────────────────────────────────────
		new UserShopChatListener(userShopManager, userShopSessionManager).register();

		// ── 키 입력 → GUI 메뉴 열기 ──────────────────────────────
		ServerPlayNetworking.registerGlobalReceiver(MainMenuPayload.TYPE, (payload, context) -> {
			// execute queues the work onto the server thread, so opening the menu and playing the
			// sound happen there.
			context.server().execute(() -> {
				// The factory runs when the menu opens and passes the ctx value current at that
				// moment into MainMenu.
				context.player().openMenu(new SimpleMenuProvider(
						(syncId, inv, player) -> new MainMenu(syncId, inv, ctx),
						Component.literal("BEF ESM")
				));
				// 메뉴 열기 효과음
				context.player().level().playSound(
						null, context.player().blockPosition(),
						SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
			});
		});

		// ── 키 입력 → 집으로 이동 요청 처리 ──────────────────────
		ServerPlayNetworking.registerGlobalReceiver(HomeTeleportPayload.TYPE, (payload, context) -> {
			context.server().execute(() -> {
				homeTeleportManager.requestTeleport(context.player());
			});
		});

		// ── 서버 틱 등록 ─────────────────────────────────────────
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Runs at the end of every server tick, advancing each pending home and capital
			// countdown by one tick.
			homeTeleportManager.tick(server);
			capitalTeleportManager.tick(server);
		});

		// 엘리베이터 이벤트 리스너 장착
		ElevatorHandler.register();

		// ── 서버 시작 이벤트 ─────────────────────────────────────
		ServerLifecycleEvents.SERVER_STARTED.register(server -> {
			// 기존의 좀비 스코어보드를 서버 부팅 시 단 한 번 철거
			Objective oldObjective = server.getScoreboard().getObjective("bef");
			if (oldObjective != null) {
				server.getScoreboard().removeObjective(oldObjective);
			}

			// Assigning the field here is what makes the command suppliers start returning a
			// manager instead of null.
			nationManager = new NationManager(server);
			MyPageActions.initCapital(capitalTeleportManager, nationManager);

			// ── ScoreboardManager 생성 ──
			scoreboardManager = new BefScoreboardManager(blackMarketManager, nationManager, accountManager);

			// ── EsmContext 생성 ──
			ctx = new EsmContext(
					nationManager,
					nationStorageManager,
					accountManager,
					exchangeRateManager,
					userShopManager,
					userShopSessionManager,
					blackMarketManager
			);

			// Registered last, after scoreboardManager exists, so the update task never sees a
			// missing manager.
			new ScoreboardUpdateTask(scoreboardManager, blackMarketManager).register();

			LOGGER.info("BEF-ESM 활성화 완료!");
		});

		// ── 접속 시 국가 팀 재적용 ────────────────────────────────
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			// A player who joins before SERVER_STARTED has run gets no team reapplied.
			if (nationManager != null) {
				nationManager.reapplyTeam(handler.getPlayer());
			}
		});

		// ── 접속 종료 시 사이드바 제거 (재접속하면 새 연결에 다시 보냄) ──
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			// Null before the server has started, in which case there is no sidebar to remove.
			if (scoreboardManager != null) {
				scoreboardManager.remove(handler.getPlayer());
			}
		});
	}

	/**
	 * For example, id("menu") yields the identifier bef-economy-and-stock-mod:menu.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
