package bef.esm;

import static bef.esm.Console.expect;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;
import standin.ConsoleHost;

/** The host loads the mod from fabric.mod.json and starts the server. */
class ModStartTest {

    @TempDir
    Path game;

    @Test
    void startLogsReadyAndRemovesAStaleBefObjective() throws Exception {
        // The host runs in this JVM so that the saved scoreboard of an older run can be put in
        // place: this listener is registered before the mod's, so it runs first.
        AtomicReference<MinecraftServer> started = new AtomicReference<>();
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            started.set(server);
            server.getScoreboard().addObjective("bef", ObjectiveCriteria.DUMMY, Component.literal("2027 BEF"),
                    ObjectiveCriteria.RenderType.INTEGER, true, null);
        });
        System.setProperty("standin.gameDir", game.toString());
        InputStream stdin = System.in;
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream("join Alice\n/sethome\n".getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
            ConsoleHost.main(new String[0]);
        } finally {
            System.setIn(stdin);
            System.setOut(stdout);
        }

        expect(printed.toString(StandardCharsets.UTF_8), "BEF-ESM 활성화 완료!", "> join Alice", "[Alice] 홈이 저장되었습니다!");
        assertNull(started.get().getScoreboard().getObjective("bef"));
    }
}
