/*
 * Stand-in for the network's status and download server, on loopback: status.xml listing the given
 * FIR folders with their versions, the AIRAC and FIR zips built from those folders and an AIRAC
 * database at start, the update notice (no new version), the client check (not banned), and data
 * preparation membership (never a member).
 * Start: java -cp target/classes:target/test-classes:<deps> stubs.status.StatusServer <port> <airac.db> <fir folder>...
 */
package stubs.status;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class StatusServer {
    /** AIRAC cycle published in status.xml and written into the AIRAC zip's airac.xml. */
    static final String AIRAC_CYCLE = "2501", AIRAC_REVISION = "1";

    private final HttpServer server;
    private final Map<String, byte[]> files = new HashMap<>();

    public StatusServer(int port, Path airacDb, List<Path> firFolders) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StringBuilder firs = new StringBuilder();
        for (Path folder : firFolders) {
            Element fir = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(folder.resolve("config.fir").toFile()).getDocumentElement();
            String icao = fir.getAttribute("id").toLowerCase(Locale.ENGLISH);
            firs.append(String.format("    <fir id=\"%s\" name=\"%s\" country=\"%s\" version=\"%s%s\" file=\"%s.zip\"/>%n",
                    fir.getAttribute("id"), fir.getAttribute("name"), fir.getAttribute("country"),
                    fir.getAttribute("date"), fir.getAttribute("revision"), icao));
            files.put("/data/fir/" + icao + "/" + icao + ".zip", zip(folder, icao + "/", Map.of()));
        }
        String airacXml = "<airac date=\"" + AIRAC_CYCLE + "\" revision=\"" + AIRAC_REVISION + "\"/>\n";
        files.put("/data/airac/airac.zip", zip(null, "", Map.of("airac.xml", airacXml.getBytes(StandardCharsets.UTF_8),
                airacDb.getFileName().toString(), Files.readAllBytes(airacDb))));
        files.put("/status.xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<status>\n  <info>\n"
                + "    <timestamp>" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "</timestamp>\n"
                + "    <dir><airac>airac</airac><fir>fir</fir></dir>\n"
                + "    <airac cycle=\"" + AIRAC_CYCLE + "\" version=\"" + AIRAC_CYCLE + AIRAC_REVISION + "\" file=\"airac.zip\"/>\n"
                + "  </info>\n  <download>\n    <location>" + url() + "data</location>\n  </download>\n"
                + "  <firs>\n" + firs + "  </firs>\n</status>\n").getBytes(StandardCharsets.UTF_8));
        files.put("/v1/updates/ivac", "{\"data\":[]}".getBytes(StandardCharsets.UTF_8));
        files.put("/v1/dataprep/firs", "{\"data\":[]}".getBytes(StandardCharsets.UTF_8));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Base URL, ending in "/": the api.base setting; status.url and update.url lie below it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = files.get(path);
        int status = body == null ? 404 : 200;
        if (path.equals("/v1/security/csc") && exchange.getRequestMethod().equals("POST")) {
            // Not banned: every client that sends a VID may go on.
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            status = request.contains("\"vid\"") ? 200 : 400;
            body = "{}".getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Zips a folder's files below prefix, and the given extra entries. */
    private static byte[] zip(Path folder, String prefix, Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (folder != null) {
                List<Path> paths;
                try (Stream<Path> walk = Files.walk(folder)) {
                    paths = walk.sorted().collect(Collectors.toList());
                }
                for (Path p : paths) {
                    String name = prefix + folder.relativize(p).toString().replace('\\', '/');
                    if (Files.isDirectory(p)) {
                        zip.putNextEntry(new ZipEntry(name.endsWith("/") ? name : name + "/"));
                    } else {
                        zip.putNextEntry(new ZipEntry(name));
                        zip.write(Files.readAllBytes(p));
                    }
                    zip.closeEntry();
                }
            }
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: StatusServer <port> <airac.db> <fir folder>...");
            System.exit(2);
        }
        List<Path> firs = Stream.of(args).skip(2).map(Paths::get).collect(Collectors.toList());
        StatusServer server = new StatusServer(Integer.parseInt(args[0]), Paths.get(args[1]), firs);
        System.out.println("Status server on " + server.url() + "; in ivac.conf:");
        System.out.println("status.url=" + server.url() + "status.xml");
        System.out.println("update.url=" + server.url() + "v1/updates/ivac");
        System.out.println("api.base=" + server.url());
    }
}
