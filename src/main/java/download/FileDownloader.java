/*
 * Streams the body of a URL connection into a file and reports success as a boolean instead of
 * throwing; the URL overload only opens the connection and hands it to the URLConnection overload.
 */
package download;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;

public class FileDownloader {

    public static boolean download(URL source, Path destination) {
        try {
            URLConnection in = source.openConnection();
            return download(in, destination);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean download(URLConnection source, Path destination) {
        byte buffer[] = new byte[65535];
        boolean success = true;
        // An IOException while opening, reading or writing turns into false, and
        // try-with-resources closes both streams either way; Files.newOutputStream with no options
        // creates or truncates the destination.
        try (InputStream in = source.getInputStream();
                OutputStream out = Files.newOutputStream(destination)) {
            int read = in.read(buffer);
            while (read != -1) {
                out.write(buffer, 0, read);
                read = in.read(buffer);
            }
        } catch (IOException e) {
            success = false;
        }
        return success;
    }

}
