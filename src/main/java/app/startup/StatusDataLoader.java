/*
 * Builds, once per process, the launcher's view of FIR and AIRAC status. It downloads status.xml
 * from one of the configured status URLs, falling back to an existing local copy, and parses it
 * into AiracData, the Fir registry and a list of download locations. It then adds locally prepared
 * FIR definitions for data-prep members. Construction does all the work in order, and getInstance
 * caches the result in a static field. Construction is refused when the ASTERIX feed is enabled.
 */
package app.startup;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.launcher.data.AiracData;
import aero.ivao.softdev.ivac.launcher.data.Fir;
import aero.ivao.softdev.ivac.launcher.data.LauncherErrors;
import aero.ivao.softdev.ivac.security.DataPrepFirs;
import download.FileDownloader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.tree.DefaultText;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class StatusDataLoader {
    private static Logger logger = LoggerFactory.getLogger(StatusDataLoader.class);
    private static StatusDataLoader instance;
    /**
     * Filled by parseStatusFile from download/location elements, and null until the status file
     * has been parsed.
     */
    private List<String> downloadLocations = null;
    /**
     * Set from the info/timestamp element, and stays null when that text cannot be parsed.
     */
    private Date timestamp = null;

    /**
     * Creates the single instance lazily on the first call. A constructor exception leaves
     * instance null, so the next call retries the whole download and parse.
     */
    public static StatusDataLoader getInstance() throws IOException, UnsupportedOperationException {
        if (instance == null) {
            instance = new StatusDataLoader();
        }
        return instance;
    }

    private StatusDataLoader() throws IOException, UnsupportedOperationException {

        // Checked first, so no download happens when the ASTERIX feed is configured.
        if (Configuration.ASTERIX_ENABLED) {
            throw new UnsupportedOperationException("ASTERIX Data feed can not use FirDef data");
        }

        // Only a FileNotFoundException, raised when the download fails, falls back to a local
        // copy. A malformed URL or a directory error propagates to the caller.
        try {
            downloadStatusFile();
        } catch (FileNotFoundException e) {
            Path statusFilePath = Configuration.PATH_DATA.resolve("status.xml");
            // A status.xml already on disk is used as it is when the download fails.
            if (!statusFilePath.toFile().exists()) {
                throw new FileNotFoundException(String.format("Error: status.xml cannot be downloaded and was not found locally at %s . Application cannot be started", statusFilePath.toAbsolutePath()));
            }
        }

        // Loaded before loadDataPrepFirs, which queries isDataPrepMember.
        DataPrepFirs.INSTANCE.load();

        parseStatusFile();
        loadDataPrepFirs();
        // Logs "unknown" if the file held no parsable info timestamp, since timestamp stays
        // null.
        logger.info("Parsed status information file created at: " + (this.timestamp == null ? "unknown" : DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.UK).format(this.timestamp)));

    }

    // SAX reader that does not resolve external entities
    private static SAXReader newSecureReader() {
        // Both features are set inside one try, so if the first is rejected the second is not
        // attempted. Either way the reader is returned, with only a warning logged.
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            logger.warn("Could not disable external XML entities.", e);
        }
        return reader;
    }

    private void parseStatusFile() {

        final Path statusFile = Configuration.PATH_DATA.resolve("status.xml");

        // A missing file is only logged here; the reader below then fails with an IOException and
        // the process exits with status 0.
        if (Files.exists(statusFile) == false) {
            logger.error(LauncherErrors.formatError("Warning: Could not read status data", 3));
        }

        Element root = null;
        try (Reader reader = Files.newBufferedReader(statusFile, StandardCharsets.UTF_8)) {
            root = newSecureReader().read(reader).getRootElement();
        } catch (DocumentException e) {
            logger.error(LauncherErrors.formatError("XML exception while trying to parse: \"" + statusFile.toAbsolutePath().toString() + "\" File is not a valid XML document.", 11), e);
            System.exit(0);
        } catch (IOException e) {
            logger.error(LauncherErrors.formatError("IO exception while trying to parse: \"" + statusFile.toAbsolutePath().toString() + "\" File cannot be read.", 11), e);
            System.exit(0);
        }

        // Recreated on every parse, so locations from an earlier parse are discarded.
        downloadLocations = new ArrayList<>();

        // parse status data
        if (null != root) {
            for (@SuppressWarnings("unchecked")
                    Iterator<Element> x = root.elements().iterator(); x.hasNext();) {

                Element firstLevelElement = x.next();
                // Names are matched case-insensitively by lower-casing them with the UK locale,
                // and unknown names are logged and skipped.
                switch (firstLevelElement.getName().toLowerCase(Locale.UK)) {

                    case "info":
                        parseInfo(firstLevelElement);

                        break;

                    case "airac":
                        final AiracData airac = AiracData.getInstance();
                        // A root-level airac element overwrites file and revision unconditionally.
                        // A missing or non-numeric version makes Long.parseLong throw
                        // NumberFormatException, which is not caught and escapes the constructor.
                        airac.fileName = firstLevelElement.attributeValue("file");
                        airac.revision = Long.parseLong(firstLevelElement.attributeValue("version"));
                        break;

                    case "download":
                        for (Element e : (List<Element>) firstLevelElement.elements()) {
                            // Only the first content node of each non-empty location element is
                            // read, cast to DefaultText and added.
                            if ("location".equalsIgnoreCase(e.getName()) && !e.content().isEmpty()) {
                                downloadLocations.add(((DefaultText)e.content().get(0)).getText());
                            }
                        }
                        break;

                    case "firs":
                        parseFirs(firstLevelElement);

                        break;

                    default:
                        logger.warn("Unexpected element name encountered while parsing status info.");
                }
            }

        }
    }

    private void parseInfo(Element firstLevelElement) {
        try {
            // Expects fourteen digits: four for the year, then two each for month, day, hour,
            // minute and second. A parse failure keeps the previous timestamp and logs a warning.
            this.timestamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).parse(firstLevelElement.elementText("timestamp"));
        } catch (ParseException e) {
            logger.warn("Timestamp of status data file has illegal format.", e);
        }

        // Every child of info, not just dir elements, is handed to parseDirectory, which ignores
        // names it does not handle.
        firstLevelElement.elements().forEach(this::parseDirectory);
    }

    private void parseDirectory(Element secondLevelElement) {
        // Inside a non-empty dir, each text node of an airac child overwrites AiracData.directory
        // and each text node of a fir child overwrites the Fir base path, so the last text node
        // wins.
        if (secondLevelElement.getName().equalsIgnoreCase("dir") && !secondLevelElement.content().isEmpty()) {
            for (Element thirdLevelElement : (List<Element>) secondLevelElement.elements()) {
                if (thirdLevelElement.getName().equalsIgnoreCase("airac") && !thirdLevelElement.content().isEmpty()) {
                    for (Object obj: thirdLevelElement.content()) {
                        if (obj instanceof DefaultText) {
                            AiracData.getInstance().directory = ((DefaultText) obj).getText();
                        }
                    }
                } else if (thirdLevelElement.getName().equalsIgnoreCase("fir") && !thirdLevelElement.content().isEmpty()) {
                    for (Object obj: thirdLevelElement.content()) {
                        if (obj instanceof DefaultText) {
                            Fir.setBasePath(((DefaultText) obj).getText());
                        }
                    }
                }
            }

        } else if (secondLevelElement.getName().equalsIgnoreCase("airac")) {
            final AiracData airac = AiracData.getInstance();
            // Example: if info comes before a root airac element, info's values are stored first
            // and the root element then replaces them. If the root element comes first, info's
            // airac is skipped because fileName and revision are already set.
            if (airac.fileName == null || airac.revision == 0) { // don't overwrite an earlier cycle
                airac.fileName = secondLevelElement.attributeValue("file");
                airac.revision = Long.parseLong(secondLevelElement.attributeValue("version"));
            }
        }
    }

    private static void parseFirs(Element firstLevelElement) {
        for (@SuppressWarnings("unchecked") Iterator<Element> y = firstLevelElement.elements().iterator(); y.hasNext();) {
            final Element secondlevelElement = y.next();

            // The delete attribute decides which Fir constructor is used. Boolean.parseBoolean
            // yields true only for "true" in any letter case, so any other value that is present
            // registers a FIR with the flag false.
            final String delete = secondlevelElement.attributeValue("delete");
            final String id = secondlevelElement.attributeValue("id"); // for log output only
            final String name = secondlevelElement.attributeValue("name"); // for log output only

            try {
                if (delete == null) {
                    final Fir fir = new Fir(secondlevelElement.attributeValue("id"), secondlevelElement.attributeValue("name"),
                            secondlevelElement.attributeValue("country"), Long.parseLong(secondlevelElement.attributeValue("version")),
                            secondlevelElement.attributeValue("file"));

                    Fir.register(fir);
                } else {
                    final Fir fir = new Fir(secondlevelElement.attributeValue("id"), secondlevelElement.attributeValue("name"),
                            secondlevelElement.attributeValue("country"), Long.parseLong(secondlevelElement.attributeValue("version")),
                            secondlevelElement.attributeValue("file"), Boolean.parseBoolean(delete));

                    Fir.register(fir);
                }
            } catch (NumberFormatException e) {
                // A missing or invalid version skips only this FIR, and the loop continues with
                // the next element.
                logger.error("Error: FIR DEF [{} - {}] - Number format exception - version number invalid !", id, name);
                logger.error(e.toString());
            }
        }
    }

    private void loadDataPrepFirs() {
        // Runs only for data-prep members with a non-empty FIR_DATAPREP path, and skips the scan
        // without logging when that directory does not exist.
        if (!DataPrepFirs.INSTANCE.isDataPrepMember()) return;
        String dpdir = Configuration.FIR_DATAPREP;
        if (dpdir == null || dpdir.isEmpty()) return;
        Path dpPath = FileSystems.getDefault().getPath(dpdir);
        if (Files.exists(dpPath)) {
            try (DirectoryStream<Path> stream = Files.newDirectoryStream(dpPath)) {
                // Only immediate subdirectories holding a config.fir file are considered; nested
                // folders are not searched.
                for (Path firdefdir : stream) {
                    if (Files.isDirectory(firdefdir)) {
                        Path firconfig = FileSystems.getDefault().getPath(firdefdir.toString(), "config.fir");
                        if (Files.exists(firconfig)) {
                            logger.info("DATAPREP FIRDEF: " + firdefdir.toString());
                            try {
                                SAXReader reader = newSecureReader();
                                Element root = reader.read(firconfig.toFile()).getRootElement();
                                // The registry key is the upper-cased id followed by '*', and an
                                // existing entry with that key is left in place.
                                final String name = root.attributeValue("id").toUpperCase(Locale.ENGLISH) + "*";
                                if (!Fir.getFirs().containsKey(name)) {
                                    try {
                                        final String dataprepId = root.attributeValue("id") + "*";
                                        // The version is the date and revision attributes joined
                                        // as text and parsed as one number, so date "123" and
                                        // revision "4" give 1234. A missing attribute contributes
                                        // "null" and fails the parse.
                                        final Fir fir = new Fir(dataprepId, root.attributeValue("name"),
                                                root.attributeValue("country"),
                                                Long.parseLong(root.attributeValue("date") + root.attributeValue("revision")),
                                                "");
                                        fir.setDirectory(firdefdir);
                                        // The FIR gets its own directory, is flagged local-only
                                        // and installed, and has its ATC data loaded before it
                                        // enters the registry.
                                        fir.setLocalOnly(true);
                                        fir.setInstalled(true);
                                        fir.loadAtc();
                                        Fir.register(fir);
                                    } catch (NumberFormatException e) {
                                        logger.error("ERROR: Invalid value or number format in: {} - config.fig file is not valid! [{}]", name, firconfig.toString());
                                    }
                                }
                            } catch (DocumentException e) {
                                // A malformed config.fir skips only that folder, while an
                                // IOException from the directory listing ends the whole scan.
                                logger.error(LauncherErrors.formatError("XML exception while trying to parse: " + firconfig.toString() + " File is not a valid XML document.", 11));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                logger.error("Error parsing local FIRDEF folder");
                e.printStackTrace();
            }
        }
    }

    // picks one of the ';'-separated status URLs at random
    private URL randomStatusUrl() throws MalformedURLException {
        // String.split drops trailing empty strings, so a trailing ';' adds no empty URL.
        final String[] temp = Configuration.STATUSURL.split(";");
        // Math.random is below 1, so the index stays below the array length; for example, three
        // URLs and a draw of 0.7 give index 2.
        final String url = temp[(int) (Math.random() * temp.length)];
        return new URL(url);
    }

    private void downloadStatusFile() throws IOException {
        try {

            final URL download = randomStatusUrl();

            final Path fir = Configuration.PATH_FIR_ROOT;
            // Ensures that the FIR root directory exists, while the file itself is written under
            // PATH_DATA.
            if (!Files.exists(fir)) {
                Files.createDirectories(fir);
            }

            final Path destination = Configuration.PATH_DATA.resolve("status.xml");

            logger.info("Downloading data [{}]", download);
            // A false return is turned into FileNotFoundException, the one failure that the
            // constructor answers by falling back to a local file.
            if (!FileDownloader.download(download, destination)) {
                throw new FileNotFoundException("Unable to download FIRDEF status data, check internet connection and try again.");
            }

        } catch (MalformedURLException e) {
            // MalformedURLException and FileNotFoundException are subclasses of IOException, so
            // they must be caught before the general IOException clause.
            logger.error(LauncherErrors.formatError("Error: retrieving status info, Malformed URL.", 9));
            throw e;
        } catch (FileNotFoundException e) {
            logger.error(LauncherErrors.formatError(e.getMessage(), 20));
            throw e;
        } catch (IOException e) {
            logger.error(LauncherErrors.formatError("Error: Unable to create FIR DEF directory.", 12), e);
            // Other I/O errors are logged with their cause and replaced by an IOException that
            // carries no message or cause.
            throw new IOException();
        }
    }

    public String pickDownloadLocation() {
        if (downloadLocations != null) {
            // Picks a uniformly random index in the same way as randomStatusUrl. An empty list
            // after parsing reaches get(0), which throws IndexOutOfBoundsException.
            return downloadLocations.get((int) (Math.random() * downloadLocations.size()));
        }
        return null;
    }
}
