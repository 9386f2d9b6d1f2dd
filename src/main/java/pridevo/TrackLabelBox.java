/*
 * Builds and maintains a track's label as a vertical stack of rows, each a row of TrackLabel
 * fields taken from the track's label line set, and keeps the callsign field as the anchor used by
 * the leader line. refresh rebuilds the rows when the label type changes, refreshes every field
 * and collapses rows with no visible field. It also sets a border from the track_alert,
 * track_pointout or track_mark colour. positionLabel offsets the box from the plot's screen
 * position. Mouse handlers drag the box, select the track on click and, if configured, on hover
 * after a delay; TrackLabel reads the dragging flag to suppress clicks.
 */
package pridevo;

import app.labelfields.CallsignField;
import app.thread.ThreadUtils;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.data.DataManager;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.tracklabel.TrackLabelType;
import aero.ivao.softdev.ivac.tracklabelfield.TrackLabelField;
import aero.ivao.softdev.ivac.ui.sddlayers.TrackDisplay;
import R.LabelLine;

import java.util.List;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Point2D;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.transform.Affine;

public class TrackLabelBox extends VBox {

    /**
     * The label type the rows were built for; refresh compares it with the track's current type to
     * decide on a rebuild.
     */
    private TrackLabelType labelType;
    private TrackDisplay display;
    private List<LabelLine> lines;

    private Affine transform;
    /**
     * Set by a primary drag and cleared by a primary release. While it is true, a release does not
     * select the track and hover selection is not started.
     */
    private boolean dragging = false;

    /**
     * Difference between the box's layout position and the pointer's screen position at press
     * time, so the box keeps its offset from the pointer while dragged.
     */
    private double dragOffsetX;
    private double dragOffsetY;

    /**
     * The last field whose TrackLabelField is a CallsignField; while it is null, hasAnchor is
     * false and LeaderLine skips its update.
     */
    private TrackLabel anchorField;

    public TrackLabelBox(TrackDisplay trackDisplay, Affine affine) {
        display = trackDisplay;
        transform = affine;

        // The background is bound to the track's colour property, so colour changes apply without
        // a refresh.
        backgroundProperty().bind(trackDisplay.getTrack().colors.background);

        setPadding(new Insets(2.0));
        rebuildLines();
        bindHandlers();
    }

    private void bindHandlers() {
        setOnMousePressed(pressHandler());
        setOnMouseDragged(dragHandler());
        setOnMouseReleased(releaseHandler(display.getTrack()));

        if (Configuration.SDD_HOVER_SELECT) {
            setOnMouseEntered(enterHandler());
            setOnMouseExited(exitHandler());
        }
    }

    /**
     * Clears and recreates every row; all fields start with the "target" font at size 12, which
     * TrackLabel.refresh replaces per selection state.
     */
    private void rebuildLines() {
		final Font labelFont = DataManager.FONTS_DATA_SDD.getStyledFont("target", 12);

        labelType  = display.getTrack().label.getLabelType();

        lines = display.getTrack().label.getLineSet().getLines();

        getChildren().clear();
        for (LabelLine labelLine : lines) {
            getChildren().add(buildLine(labelFont, labelLine));
        }
    }

    private HBox buildLine(Font labelFont, LabelLine labelLine) {
        HBox line = new HBox();
        HBox.setHgrow(line, Priority.ALWAYS);
        line.setSpacing(0.0);

        for (TrackLabelField labelField : labelLine.getFields()) {
            TrackLabel field = new TrackLabel(labelField,
                    display,
                    labelFont);
            updateAnchor(field);

            line.getChildren().add(field);
        }

        return line;
    }

    public void refresh() {
        if (labelType != display.getTrack().label.getLabelType()) {
            rebuildLines();
        }

        // The casts to HBox and TrackLabel match how rebuildLines and buildLine fill the children.
        for (int lineIndex = 0; lineIndex < getChildren().size(); lineIndex++) {
            HBox line = (HBox)getChildren().get(lineIndex);

            int visibleFieldsCounter = 0;
            boolean isFirstField = true;
            for (int fieldIndex = 0; fieldIndex < line.getChildren().size(); fieldIndex++) {
                TrackLabel field = (TrackLabel)line.getChildren().get(fieldIndex);
                // For example, with fields "", "ABC" and " 350" on an unselected track, the empty
                // field hides and leaves isFirstField true. "ABC" is then trimmed as the first
                // visible field, and " 350" keeps its leading space.
                field.refresh(isFirstField);

                visibleFieldsCounter += field.isVisible() ? 1 : 0;
                if (field.isVisible()) {
                    isFirstField = false;
                }

                updateAnchor(field);
            }

            // A row with no visible field is also unmanaged, so it takes no vertical space.
            line.setVisible(visibleFieldsCounter == 0 ? false : true);
            line.setManaged(visibleFieldsCounter == 0 ? false : true);
        }

        updateBorder();
    }

    /**
     * The box sits 10 pixels right of and below the plot's screen point truncated to whole pixels;
     * e.g. (200.7, 50.2) gives a translate of (210, 60).
     */
    public void positionLabel() {
        Point2D point = transform.transform(
                display.getTrack().getCurrentPlot().posX,
                display.getTrack().getCurrentPlot().posY);

        int centerX = (int)point.getX();
        int centerY = (int)point.getY();

        setTranslateX(centerX + 10);
        setTranslateY(centerY + 10);
    }

    private void updateBorder() {
        // The checks run in order: an active alert (with the configuration flag on) beats
        // disabled, and disabled beats suppressed. Each border is a 1-pixel solid stroke.
        if (display.getTrack().getAlerts().isActive() &&
                Configuration.DRALEDEX_STCA_ALERT_BOX) {
            setBorder(new Border(new BorderStroke(
                    DataManager.COLOR_DATA_SDD.getFXById("track_alert", false),
                    BorderStrokeStyle.SOLID,
                    CornerRadii.EMPTY,
                    new BorderWidths(1.0))));
        } else if (display.getTrack().disabled) {
            setBorder(new Border(new BorderStroke(
                    DataManager.COLOR_DATA_SDD.getFXById("track_pointout", false),
                    BorderStrokeStyle.SOLID,
                    CornerRadii.EMPTY,
                    new BorderWidths(1.0))));
        } else if (display.getTrack().suppressed) {
            setBorder(new Border(new BorderStroke(
                    DataManager.COLOR_DATA_SDD.getFXById("track_mark", false),
                    BorderStrokeStyle.SOLID,
                    CornerRadii.EMPTY,
                    new BorderWidths(1.0))));
        } else {
            if (getBorder() != null) {
                setBorder(null);
            }
        }
    }

    public void hide() {
        setOpacity(0);
    }

    public void show() {
        setOpacity(1);
    }

    public TrackLabel getAnchorField() {
        return anchorField;
    }

    private EventHandler<MouseEvent> pressHandler() {
        return (e) -> {
            // Press, drag and release are ignored while the track reports itself hidden at the
            // current map scale.
            if (isLabelSelected()) {
                return;
            }

            if (e.getButton() == MouseButton.PRIMARY) {
                // For example, a press at screen (500, 300) on a box at layout (0, 0) stores the
                // offset (-500, -300).
                dragOffsetX = getLayoutX() - e.getScreenX();
                dragOffsetY = getLayoutY() - e.getScreenY();
                e.consume();
            }
        };
    }

    private EventHandler<MouseEvent> exitHandler() {
        return (e) -> {
            // Leaving the label of the selected track, while not dragging and with no hover
            // elsewhere, clears the selection; another track's selection is kept.
            if (isSelectedTrack() &&
                    !dragging &&
                    !hasHoverElsewhere()) {
                Tracker.INSTANCE.selectTrack(null);
            }

            if (isSelectedTrack() && !dragging && !hasHoverElsewhere()) {
                Tracker.INSTANCE.selectTrack(null);
            }
        };
    }

    private EventHandler<MouseEvent> enterHandler() {
        return e -> {
            // Hover selection is not started while dragging, while the track is hidden at this
            // scale, or while any track is already selected.
            if (dragging || isLabelSelected() || Tracker.INSTANCE.isSelected()
            || isSelectedTrack()) {
                return;
            }

            // Selection is delayed by the configured hover time on a separate thread, then made on
            // the JavaFX thread, and only while the pointer is still on the label.
            Thread selectThread = new Thread(() -> {
                // Checking isHover after the delay means a pointer that has left the label in the
                // meantime selects nothing.
                ThreadUtils.sleep(Configuration.SDD_HOVER_DELAY);
                Platform.runLater(() -> {
                    if (isHover()) Tracker.INSTANCE.selectTrack(display.getTrack());
                });
            });

            selectThread.start();
        };
    }

    private EventHandler<MouseEvent> releaseHandler(Track track) {
        return (e) -> {
            if (isLabelSelected()) {
                return;
            }

            if (e.getButton() == MouseButton.PRIMARY) {
                if (!dragging) {
                    // A primary release without a drag selects this track; after a drag it only
                    // ends the drag.
                    Tracker.INSTANCE.selectTrack(display.getTrack());
                }

                dragging = false;
                e.consume();
            }
        };
    }

    private EventHandler<MouseEvent> dragHandler() {
        return (e) -> {
            if (isLabelSelected()) {
                return;
            }

            if (e.getButton() == MouseButton.PRIMARY) {
                dragging = true;
                // Dragging moves the layout position while the translate from positionLabel stays.
                // With the stored offset (-500, -300), a pointer at (530, 310) gives a layout of
                // (30, 10).
                setLayoutX(e.getScreenX() + dragOffsetX);
                setLayoutY(e.getScreenY() + dragOffsetY);
                display.updateArrow();
            }
        };
    }

    private boolean isSelectedTrack() {
        return Tracker.INSTANCE.isSelected() && Tracker.INSTANCE.getSelectedTrack().equals(display.getTrack());
    }

    private boolean isLabelSelected() {
        return display.getTrack().isHidden(display.getTrafficLayer().getMapView().getScale());
    }

    private boolean hasHoverElsewhere() {
        return display.getTrafficLayer().getMapView().isHoverElsewhere();
    }

    /**
     * Called for every field when it is built and on each refresh, so the anchor ends up as the
     * last CallsignField seen.
     */
    private void updateAnchor(TrackLabel field) {
        if (field.getLabelField() instanceof CallsignField) {
            anchorField = field;
        }
    }

    public boolean hasAnchor() {
        return getAnchorField() != null;
    }

    public boolean isDragging() {
        return dragging;
    }
}
