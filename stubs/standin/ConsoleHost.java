// Stand-in for the game that loads the mod: Minecraft with Fabric Loader, played from standard input.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

/**
 * Loads the mod as Fabric Loader does (fabric.mod.json, its main and client entrypoints), makes
 * the server (commands, then SERVER_STARTED), and then plays one line of standard input at a time
 * until the input ends. The lines are listed in the README.
 */
public final class ConsoleHost {

    private final MinecraftServer server = new MinecraftServer();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Map<UUID, SimpleContainer> enderChests = new HashMap<>();
    private ServerPlayer current;

    public static void main(String[] args) throws Exception {
        // The mod's log lines go to standard output, in order with everything else.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        ClassLoader loader = ConsoleHost.class.getClassLoader();
        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(loader.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Fabric Loader also accepts an entrypoint written as an object with "value" and
        // "adapter", or as a Class::member reference; here each entry must be a bare class name
        // with a no-argument constructor, or getAsString and newInstance fail. Fabric runs client
        // entrypoints only on a physical client, but here they run in the same process as the main
        // ones.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(loader, name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(loader, name)).onInitializeClient();
        }

        ConsoleHost host = new ConsoleHost();
        // Fabric passes a CommandBuildContext for registry access as the second argument, where
        // this passes null. The environment is fixed to DEDICATED even though client entrypoints
        // were loaded.
        CommandRegistrationCallback.EVENT.invoker().register(host.dispatcher, null, Commands.CommandSelection.DEDICATED);
        // A real server fires SERVER_STARTING before SERVER_STARTED; here only SERVER_STARTED is
        // fired, once, after commands are registered.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(host.server);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            try {
                host.play(line);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
        }
    }

    private static Object create(ClassLoader loader, JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString(), true, loader).getDeclaredConstructor().newInstance();
    }

    private void play(String line) throws Exception {
        String[] words = line.split(" ");
        String rest = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "join" -> join(rest);
            case "leave" -> {
                ServerPlayer player = player(rest);
                server.getPlayerList().remove(player);
                if (player == current) setCurrent(null);
            }
            case "as" -> setCurrent(player(rest));
            case "op" -> server.getPlayerList().op(new NameAndId(offlineUuid(rest), rest));
            case "tab" -> {
                List<String> suggestions = dispatcher.getCompletionSuggestions(line.substring(line.indexOf('/') + 1), source())
                        .join().getList();
                System.out.println("[" + name() + "] suggestions: " + String.join(", ", suggestions));
            }
            case "chat" -> {
                // Only ALLOW_CHAT_MESSAGE is fired here; Fabric's later CHAT_MESSAGE event never
                // runs. An allowed message is printed once per online player in place of a real
                // broadcast.
                if (ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(new PlayerChatMessage(rest), current(), new ChatType.Bound())) {
                    for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                        System.out.println("[" + player.getGameProfile().name() + "] <" + name() + "> " + rest);
                    }
                }
            }
            case "key" -> {
                // In the game END_CLIENT_TICK fires every client tick. Here it fires once per key
                // line, right after the click, so a mod's key handler sees each press on exactly
                // one tick.
                KeyMapping.click(rest.equals("home") ? InputConstants.KEY_B : InputConstants.KEY_F);
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(Minecraft.getInstance());
            }
            case "sneak" -> current().setShiftKeyDown(rest.equals("on"));
            case "jump" -> current().jumpFromGround();
            case "tp" -> {
                ServerLevel level = words.length > 4
                        ? server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(words[4])))
                        : current().level();
                current().teleportTo(level, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                        Set.of(), current().getYRot(), current().getXRot(), false);
            }
            case "setblock" -> current().level().setBlockAndUpdate(
                    new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])),
                    (words[4].equals("iron_block") ? Blocks.IRON_BLOCK : Blocks.AIR).defaultBlockState());
            case "give" -> {
                ItemStack stack = new ItemStack(Items.byId(Identifier.parse(words[1])), words.length > 2 ? Integer.parseInt(words[2]) : 1);
                if (!current().getInventory().add(stack)) current().drop(stack, false);
            }
            case "click" -> {
                String how = words.length > 2 ? words[2] : "";
                if (current().containerMenu == null) throw new IllegalStateException("no menu is open");
                current().containerMenu.clicked(Integer.parseInt(words[1]), how.equals("right") ? 1 : 0,
                        how.equals("shift") ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP, current());
            }
            case "menu" -> printMenu();
            case "inv" -> {
                System.out.println("[" + name() + "] inventory");
                List<ItemStack> items = current().getInventory().getNonEquipmentItems();
                for (int i = 0; i < items.size(); i++) {
                    if (!items.get(i).isEmpty()) System.out.println("  " + i + ": " + describe(items.get(i)));
                }
            }
            case "tick" -> {
                // Only the server ticks here, and no client tick events fire with it, unlike a
                // running game.
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) server.tickServer();
            }
            case "sleep" -> Thread.sleep((long) (Double.parseDouble(rest) * 1000));
            case "sidebar" -> printSidebar();
            case "bars" -> {
                for (ServerBossEvent bar : current().bossBars) {
                    System.out.println("[" + name() + "] bar \"" + bar.getName().getString() + "\" "
                            + Math.round(bar.getProgress() * 100) + "% " + bar.getColor());
                }
            }
            case "teams" -> {
                for (PlayerTeam team : server.getScoreboard().getPlayerTeams()) {
                    System.out.println("team " + team.getName() + " prefix \"" + team.getPlayerPrefix().getString()
                            + "\" color " + team.getColor().map(Enum::name).orElse("none")
                            + " friendlyFire " + team.isAllowFriendlyFire() + " members " + team.getPlayers());
                }
            }
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown line");
                try {
                    dispatcher.execute(line.substring(1), source());
                } catch (CommandSyntaxException e) {
                    System.out.println("[" + name() + "] " + e.getMessage());
                }
            }
        }
    }

    private void join(String name) {
        UUID id = offlineUuid(name);
        ServerPlayer player = new ServerPlayer(server.overworld(), new GameProfile(id, name),
                enderChests.computeIfAbsent(id, k -> new SimpleContainer(27)));
        server.getPlayerList().placeNewPlayer(player);
        setCurrent(player);
    }

    /** Offline servers derive a player's UUID from the name, so it stays the same over restarts. */
    private static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private void setCurrent(ServerPlayer player) {
        current = player;
        Minecraft.getInstance().player = player == null ? null : new LocalPlayer(player);
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " online");
        return player;
    }

    private ServerPlayer current() {
        if (current == null) throw new IllegalStateException("no current player");
        return current;
    }

    private String name() {
        return current == null ? "console" : current.getGameProfile().name();
    }

    private CommandSourceStack source() {
        return new CommandSourceStack(server, current);
    }

    /** The open menu's title and its slots that are not blank-named filler. */
    private void printMenu() {
        if (!(current().containerMenu instanceof ChestMenu menu)) {
            System.out.println("[" + name() + "] no menu");
            return;
        }
        System.out.println("[" + name() + "] menu \"" + current.menuTitle.getString() + "\"");
        for (int i = 0; i < menu.getContainer().getContainerSize(); i++) {
            ItemStack stack = menu.getContainer().getItem(i);
            Component name = stack.get(DataComponents.CUSTOM_NAME);
            if (!stack.isEmpty() && (name == null || !ChatFormatting.stripFormatting(name.getString()).isBlank())) {
                System.out.println("  " + i + ": " + describe(stack));
            }
        }
    }

    /** id, count, "name", {enchantments} and | lore lines, without formatting codes. */
    private static String describe(ItemStack stack) {
        StringBuilder out = new StringBuilder(stack.getItem().id().path());
        if (stack.getCount() > 1) out.append(" x").append(stack.getCount());
        Component name = stack.get(DataComponents.CUSTOM_NAME);
        if (name != null) out.append(" \"").append(ChatFormatting.stripFormatting(name.getString())).append('"');
        ItemEnchantments enchantments = stack.get(DataComponents.ENCHANTMENTS);
        if (enchantments != null) {
            out.append(enchantments.levels().entrySet().stream()
                    .map(e -> Identifier.parse(e.getKey()).path() + " " + e.getValue())
                    .collect(Collectors.joining(", ", " {", "}")));
        }
        ItemLore lore = stack.get(DataComponents.LORE);
        if (lore != null) lore.lines().forEach(line -> out.append(" | ").append(ChatFormatting.stripFormatting(line.getString())));
        return out.toString();
    }

    /** What the current player's client shows in its sidebar: the lines keep their colour codes. */
    private void printSidebar() {
        Scoreboard client = current().connection.clientScoreboard;
        Objective objective = client.getDisplayObjective(DisplaySlot.SIDEBAR);
        if (objective == null) {
            System.out.println("[" + name() + "] no sidebar");
            return;
        }
        System.out.println("[" + name() + "] sidebar \"" + objective.getDisplayName().getString() + "\"");
        List<Map.Entry<String, Integer>> lines = new ArrayList<>(client.listPlayerScores(objective).entrySet());
        lines.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        for (Map.Entry<String, Integer> line : lines) {
            PlayerTeam team = client.getPlayersTeam(line.getKey());
            String prefix = team == null ? "" : team.getPlayerPrefix().getString();
            System.out.println("  " + prefix + ChatFormatting.stripFormatting(line.getKey()));
        }
    }
}
