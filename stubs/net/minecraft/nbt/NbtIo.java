// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A compound in a gzip file, kept there in its SNBT text form. */
public final class NbtIo {

    public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
        try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(path))) {
            out.write(tag.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public static CompoundTag readCompressed(Path path, NbtAccounter accounter) throws IOException {
        try (InputStream in = new GZIPInputStream(Files.newInputStream(path))) {
            return TagParser.parseCompoundFully(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (CommandSyntaxException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    private NbtIo() {
    }
}
