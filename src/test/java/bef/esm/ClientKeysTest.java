/*
 * Plays one host session and checks that the home key answers with the no-home message, while the
 * menu key opens the main menu only once sneaking is on.
 */
package bef.esm;

import static bef.esm.Console.expect;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client's B and F keys. */
class ClientKeysTest {

    @TempDir
    Path game;

    @Test
    void homeKeySendsTheHomeRequestAndMenuKeyOpensTheMenuOnlyWhileSneaking() throws Exception {
        String out = Console.play(game,
                "join Alice", "key home", "key menu", "sneak on", "key menu");

        expect(out, "> key home\n[Alice] 저장된 홈이 없습니다. /sethome으로 먼저 저장해주세요.\n"
                + "> key menu\n> sneak on\n> key menu\n[Alice] opened \"BEF ESM\"");
    }
}
