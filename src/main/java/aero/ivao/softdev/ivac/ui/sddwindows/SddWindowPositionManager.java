/*
 * Keeps remembered SDD window positions and sizes in memory and in a text file, one line per
 * window. The single instance loads the file when it is first created. setWindowPosition updates
 * or adds an entry and can rewrite the whole file. The getters look entries up by window type or,
 * for SddInsetWindow entries, by inset id. Each line holds type, inset id or the word null, x, y,
 * width and height, separated by commas.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import aero.ivao.softdev.ivac.configuration.Configuration;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import files.FileDeleter;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum SddWindowPositionManager {

    INSTANCE;
    private Path filePath;
    private List<WindowPosition> positions;
    private Logger log = LoggerFactory.getLogger(SddWindowPositionManager.class);

    SddWindowPositionManager() {
        this.filePath = Configuration.PATH_WINDOW_POSITIONS_FILE;
        this.positions = new ArrayList<>();
        loadFromFile();
    }

    void loadFromFile() {
        // A missing or empty file leaves the list empty.
        if (Files.exists(filePath)) {
            String contents = FileDeleter.readFile(filePath.toString());
            if (contents != null && !contents.isEmpty()) {
                String[] lines = contents.split("\n");
                for (String line : lines) {
                    // Each line: type,insetId,x,y,width,height
                    String[] data = line.split(",");
                    // A line is parsed only when it has six fields, so the six-field lines
                    // written by saveToFile are read back.
                    if (data.length == 6) {
                        WindowPosition wp = new WindowPosition();
                        wp.windowType = data[0];
                        // The word null is read back as no inset id, which matches how saveToFile
                        // writes an absent id.
                        wp.insetId = data[1].equals("null") ? null : data[1];
                        // A field that is not a number throws NumberFormatException out of
                        // loading, and so out of the enum's initialisation.
                        wp.windowX = Double.parseDouble(data[2]);
                        wp.windowY = Double.parseDouble(data[3]);
                        wp.windowWidth = Double.parseDouble(data[4]);
                        wp.windowHeight = Double.parseDouble(data[5]);
                        positions.add(wp);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the whole file from the list in list order, joining lines with newlines and adding
     * no trailing one. For example, type ATIS with no inset at 10,20 and size 700x410 is written
     * as ATIS,null,10.0,20.0,700.0,410.0.
     */
    public void saveToFile() {
        String contents = "";
        boolean first = true;
        for (WindowPosition position : positions) {
            if (!first) {
                contents += "\n";
            }
            first = false;
            contents += position.windowType;
            contents += ",";
            contents += position.insetId != null ? position.insetId : "null";
            contents += ",";
            contents += String.valueOf(position.windowX);
            contents += ",";
            contents += String.valueOf(position.windowY);
            contents += ",";
            contents += String.valueOf(position.windowWidth);
            contents += ",";
            contents += String.valueOf(position.windowHeight);
        }
        try {
            FileUtils.writeStringToFile(filePath.toFile(), contents);
        } catch (Exception ex) {
            // A failed write is only logged, and the list in memory keeps the new values.
            log.error("Failed to save SDD windows positions", ex);
        }
    }

    public synchronized WindowPosition getWindowPosition(String type) {
        // Returns the first entry of this type. For inset windows, that is whichever inset entry
        // was added first.
        Optional<WindowPosition> oPosition = positions.stream().filter(p -> p.windowType.equals(type)).findFirst();
        if (oPosition.isPresent()) {
            return oPosition.get();
        }
        return null;
    }

    public synchronized WindowPosition getInsetPosition(String id) {
        // Searches only entries of type SddInsetWindow, and matches the id exactly with case.
        Optional<WindowPosition> oPosition = positions.stream().filter(p -> p.windowType.equals("SddInsetWindow") && p.insetId.equals(id)).findFirst();
        if (oPosition.isPresent()) {
            return oPosition.get();
        }
        return null;
    }

    public synchronized void setWindowPosition(String type, String id, double x, double y, double w, double h, boolean save) {
        Optional<WindowPosition> oPosition;
        // Inset windows are keyed by type and id, and any other window by type alone, so only one
        // entry is added per non-inset type.
        if (type.equals("SddInsetWindow")) {
            oPosition = positions.stream().filter(p -> p.windowType.equals(type) && p.insetId != null && p.insetId.equals(id)).findFirst();
        } else {
            oPosition = positions.stream().filter(p -> p.windowType.equals(type)).findFirst();
        }
        WindowPosition position = null;
        // A new entry stores the given id. An existing entry's id is left unchanged.
        if (!oPosition.isPresent()) {
            position = new WindowPosition();
            position.windowType = type;
            position.insetId = id;
            positions.add(position);
        } else {
            position = oPosition.get();
        }
        position.windowX = x;
        position.windowY = y;
        position.windowWidth = w;
        position.windowHeight = h;
        // With save false, only memory is updated, and the next saveToFile call writes the change
        // out.
        if (save) {
            saveToFile();
        }
    }

    /**
     * A plain mutable holder. The getters hand out the stored object itself, so changes made to it
     * appear in the next save.
     */
    public class WindowPosition {
        public String windowType;
        public String insetId;
        public double windowX;
        public double windowY;
        public double windowWidth;
        public double windowHeight;
    }
}
