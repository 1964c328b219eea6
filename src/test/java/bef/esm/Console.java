package bef.esm;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Plays lines on the console host, started as the README starts it (its own JVM on a game folder),
 * and returns everything it printed.
 */
public final class Console {

    private Console() {
    }

    public static String play(Path gameDir, String... lines) throws IOException, InterruptedException {
        Process host = new ProcessBuilder(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfile.encoding=UTF-8", "-Dstandin.gameDir=" + gameDir,
                "-cp", "target/classes" + File.pathSeparator + "target/dependency/*", "standin.ConsoleHost")
                .redirectErrorStream(true)
                .start();
        try (OutputStream in = host.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(host.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!host.waitFor(60, TimeUnit.SECONDS)) host.destroyForcibly();
        return output;
    }

    /** The UUID the host gives a player: offline servers derive it from the name. */
    public static String uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Fails unless every fragment is printed, each after the one before it. */
    public static void expect(String output, String... fragments) {
        int from = 0;
        for (String fragment : fragments) {
            int at = output.indexOf(fragment, from);
            if (at < 0) fail("missing, in this order: \"" + fragment + "\"\n" + output.substring(from));
            from = at + fragment.length();
        }
    }

    /** Fails if the fragment is printed anywhere. */
    public static void expectNone(String output, String fragment) {
        if (output.contains(fragment)) fail("unexpected \"" + fragment + "\"\n" + output);
    }
}
