package files;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements a method to recursively delete a directory.
 */
public class DirectoryDeleter {
    private static final Logger logger = LoggerFactory.getLogger(DirectoryDeleter.class);

    /**
     * Deletes children before their parent: files in visitFile, each directory in
     * postVisitDirectory once its entries are gone.
     */
    private static class RecursiveDeleteVisitor extends SimpleFileVisitor<Path> {
        /**
         * Deletes a file.
         *
         * @param path The path to delete.
         * @param attrs Attributes the file holds.
         * @return The visiting result
         * @throws IOException If an I/O exception occurs.
         */
        public FileVisitResult deleteFile(Path path, BasicFileAttributes attrs) throws IOException {
            // delete the file.
            Files.delete(path);

            // Continue so one deleted file does not stop the walk over its siblings.
            return FileVisitResult.CONTINUE;
        }

        /**
         * Deletes a directory.
         *
         * @param path The path to delete.
         * @param thr Catched exception.
         * @return The visiting result
         * @throws IOException If an I/O exception occurs.
         */
        public FileVisitResult deleteDirectory(Path path, IOException thr) throws IOException {
            // delete the directory.
            Files.delete(path);

            // Reached only after every entry of the directory has been visited, so the directory
            // is empty by then.
            return FileVisitResult.CONTINUE;
        }

        /*
         * @see java.nio.file.SimpleFileVisitor#postVisitDirectory(java.lang.Object, java.io.IOException)
         */
        @Override
        public FileVisitResult postVisitDirectory(Path dir, IOException exc)
            throws IOException {
            // A non-null exc from listing the directory is ignored, and the delete is tried
            // anyway.
            return this.deleteDirectory(dir, exc);
        }

        /*
         * @see java.nio.file.SimpleFileVisitor#visitFile(java.lang.Object, java.nio.file.attribute.BasicFileAttributes)
         */
        @Override
        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
            throws IOException {
            return this.deleteFile(file, attrs);
        }
    }

    /**
     * Deletes a directory recursively.
     *
     * @param path The path to delete.
     * @return <code>true</code> when no error occured.
     */
    public static boolean deleteRecursively(Path path) {
        // Stays true unless the walk throws; a missing path also ends up as false through the
        // IOException.
        boolean success = true;

        try {
            // Delete the folder.
            Files.walkFileTree(path, new RecursiveDeleteVisitor());
        } catch (IOException e) {
            success = false;
            // Files deleted before the failure stay deleted, so the tree may be left partly
            // removed.
            DirectoryDeleter.logger.error("Failed to delete " + path + " because an I/O exception occured.",
                e);
        }

        return success;
    }
}
