package files;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.slf4j.LoggerFactory;

/**
 * File helpers for installing, reading and removing the program's files.
 */
public final class FileDeleter {

    private FileDeleter() {
    }

    /**
     * Copies a classpath resource to the target, replacing it; false for a null URL or a failed
     * copy.
     */
    public static boolean copyResource(URL resource, Path target) {
        // A null resource returns false without logging or touching the target.
        if (resource == null) {
            return false;
        }
        // try-with-resources closes the stream even when the copy fails.
        try (InputStream in = resource.openStream()) {
            // REPLACE_EXISTING overwrites an existing file instead of throwing
            // FileAlreadyExistsException.
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            LoggerFactory.getLogger(FileDeleter.class).error("Failed to copy {} to {}", resource, target, e);
            return false;
        }
    }

    /**
     * Deletes a file or a folder with all its content.
     */
    public static void delete(Path path) throws IOException {
        // A false result becomes an IOException, so a failed delete cannot pass unnoticed.
        if (!DirectoryDeleter.deleteRecursively(path)) {
            throw new IOException("Failed to delete " + path);
        }
    }

    /**
     * Returns the file's text, or null when it cannot be read.
     */
    public static String readFile(String path) {
        try {
            // The bytes are always decoded as UTF-8, whatever the platform charset.
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LoggerFactory.getLogger(FileDeleter.class).error("Failed to read {}", path, e);
            return null;
        }
    }
}
