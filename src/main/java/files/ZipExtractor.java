package files;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements methods for zip extraction.
 */
public final class ZipExtractor {
    private static final Logger logger = LoggerFactory.getLogger(ZipExtractor.class);

    private static class ExtractingVisitor extends SimpleFileVisitor<Path> {
        /**
         * Stored as a string so resolution below can join it with paths from the zip file system,
         * which belong to another provider.
         */
        private final String destination;

        /**
         * Creates a new ExtractingVisitor.
         *
         * @param destinationDir The destination directory.
         */
        public ExtractingVisitor(Path destinationDir) {
            // Expected to be absolute and normalized already, as unzip passes it.
            this.destination = destinationDir.toString();
        }

        /**
         * Creates a directory on the filesystem.
         *
         * @param path The original file.
         * @param attrs Original file attributes.
         * @throws IOException If any I/O operations fail.
         */
        public FileVisitResult createDestinationDirectory(Path path, BasicFileAttributes attrs)
            throws IOException {
            // Construct path to store the directory.
            Path directoryToCreate = this.resolveInDestination(path);

            // Also skips the root "/", which resolves to the destination created in unzip.
            if(Files.notExists(directoryToCreate)) {
                // Create the directory.
                Files.createDirectories(directoryToCreate);
            }

            return FileVisitResult.CONTINUE;
        }

        /**
         * Copies a file onto the filesystem.
         *
         * @param path The original file.
         * @param attrs Original file attributes.
         * @throws IOException If any I/O operations fail.
         */
        public FileVisitResult copyFile(Path path, BasicFileAttributes attrs)
            throws IOException {

            Path destinationFile = this.resolveInDestination(path);

            // Overwrites an existing file of the same name, since Files.copy fails on an existing
            // target without options.
            if(Files.exists(destinationFile)) {
                Files.delete(destinationFile);
            }

            // Copies across file systems: from inside the archive to the default file system.
            Files.copy(path, destinationFile);

            return FileVisitResult.CONTINUE;
        }

        /**
         * Resolves an archive path against the destination directory.
         *
         * @param path The path inside the archive.
         * @return The target path below the destination directory.
         * @throws IOException If the path points outside the destination directory.
         */
        private Path resolveInDestination(Path path) throws IOException {
            Path base = Paths.get(this.destination).normalize();
            // Joining by string keeps entries like "/a/b" inside the destination; normalize
            // collapses ".." so the check below sees the real target.
            Path target = Paths.get(this.destination, path.toString()).normalize();

            // For example, destination "/out" and entry "/../x" give "/x", which does not start
            // with "/out" and is refused.
            if(!target.startsWith(base)) {
                throw new IOException("Archive entry is outside of the target directory: " + path);
            }

            return target;
        }
        /*
         * @see java.nio.file.SimpleFileVisitor#visitFile(java.lang.Object, java.nio.file.attribute.BasicFileAttributes)
         */
        @Override
        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
            throws IOException {
            return copyFile(file, attrs);
        }

        /*
         * @see java.nio.file.SimpleFileVisitor#preVisitDirectory(java.lang.Object, java.nio.file.attribute.BasicFileAttributes)
         */
        @Override
        public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs)
            throws IOException {
            return createDestinationDirectory(dir, attrs);
        }
    }

    /**
     * Extracts a zip file and deletes the original file.
     *
     * @param source The source zip file.
     * @param destination The destination folder.
     * @return <code>true</code> on success, else <code>false</code>.
     */
    public static boolean unzip(Path source, Path destination) {
        // This overload always deletes the archive after a successful extraction.
        return ZipExtractor.unzip(source, destination, true);
    }

    /**
     * Extracts a zip file.
     *
     * @param source The source zip file.
     * @param destination The destination folder.
     * @param deleteOriginalFile If the original archive file should be deleted.
     * @return <code>true</code> when no errors occured.
     */
    public static boolean unzip(Path source, Path destination, boolean deleteOriginalFile) {
        // Absolute, normalized paths let the visitor compare targets against the destination
        // prefix.
        source = source.toAbsolutePath().normalize();
        destination = destination.toAbsolutePath().normalize();

        // Only existing regular files whose name ends in ".zip" (case-sensitive) are accepted.
        if(Files.notExists(source) ||
            !Files.isRegularFile(source) ||
            !source.toString().endsWith(".zip")) {
            return false;
        }

        if(Files.notExists(destination)) {
            try {
                Files.createDirectories(destination);
            } catch (IOException e) {
                ZipExtractor.logger.error("Could not create directory <" + destination.toString() + ">.",
                    e);
                return false;
            }
        }

        // Fails when destination exists but is a file, not a directory.
        if (Files.exists(destination) && Files.isDirectory(destination)) {
            // The null class loader restricts lookup to installed providers; closing the file
            // system in try-with-resources releases the archive before deletion.
            try(FileSystem zipFileSystem = FileSystems.newFileSystem(source,
                (ClassLoader) null)) {
                final Path root = zipFileSystem.getPath("/");

                //walk the zip file tree and copy files to the destination
                Files.walkFileTree(root, new ExtractingVisitor(destination));
            } catch(IOException thr) {
                // Files extracted before the error are left in place.
                ZipExtractor.logger.error("IO Exception while trying to unzip <" + source + ">.", thr);

                return false;
            }

            // Runs only after the walk finished without error, so a failed extraction never loses
            // the archive.
            if(deleteOriginalFile) {
                try {
                    Files.delete(source);
                } catch(IOException thr) {
                    ZipExtractor.logger.error("IO Exception while trying to unzip <" + source + ">.", thr);
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }
}
