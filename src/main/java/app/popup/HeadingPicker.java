/*
 * Lists either headings 005 to 360 in steps of five or the point names of a route profile fetched
 * through TPManager, for choosing the track's XCOP. populate rebuilds the list on the JavaFX
 * thread, and the mode button also calls it; each selection change is copied into the parent
 * XcopPopup's selectedValue. Double-click, Enter or the execute button reach confirmSelection,
 * which stores that value as XCOP and COPN and closes the popup. Typed letters and digits jump to
 * the first matching item.
 */
package app.popup;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tp.ProfilePoint;
import aero.ivao.softdev.ivac.tp.TPManager;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaListView;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.Event;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;

/**
 * List view for choosing a heading / point.
 */
public class HeadingPicker extends JalroViaListView<String> {
    /**
     * The associated flight track.
     */
    private Track track;

    /**
     * The current search prefix.
     */
    private String searchPrefix = "";

    /**
     * The mode last asked for; a route download that arrives in heading mode is ignored.
     */
    private boolean headingMode;

    /**
     * Create a new HeadingPicker.
     *
     * @param parent The parent popup.
     * @param track The associated flight track.
     * @param isHeadingMode Whether to display a heading (true) or point (false) picker.
     */
    public HeadingPicker(JalroVia parent, Track track, boolean isHeadingMode) {
        super(parent);
        this.track = track;

        setMaxHeight(200);
        setMaxWidth(80);

        setCellFactory(new Callback<>() {
            public ListCell<String> call(ListView<String> listView) {
                return new CenteredListCell();
            }
        });

        // Consuming scroll here stops scroll events from bubbling on to the popup or pane behind
        // it.
        setOnScroll(Event::consume);
        populate(isHeadingMode);

        // The parent must be an XcopPopup; the cast runs on every selection change, and
        // confirmSelection reads the value back from there.
        getSelectionModel().selectedItemProperty().addListener(
                new ChangeListener<>() {
                    public void changed(ObservableValue<? extends String> observableValue,
                                        String oldValue, String newValue) {
                        ((XcopPopup) parent).selectedValue = newValue;
                    }
                });

        String value = track.hasFlightPlan() ? track.flightPlan.xcop.get() : "";
        getSelectionModel().select(String.valueOf(value));

        if (value != null && !value.isEmpty()) scrollTo(String.valueOf(value));
        else scrollTo("5");

        setOnMouseClicked(event -> {
            if (event.getClickCount() == 2) confirmSelection();
        });

        setOnKeyPressed(event -> {
            switch (event.getCode()) {
                case ENTER -> confirmSelection();
                case ESCAPE -> popup.getSddPane().closePopup();
                // Backspace drops the last typed character and searches again; with the prefix
                // already empty it does nothing.
                case BACK_SPACE -> {
                    if (!searchPrefix.isEmpty()) {
                        searchPrefix = searchPrefix.substring(0, searchPrefix.length() - 1);
                        selectMatch();
                    }
                }
                case DIGIT0, DIGIT1, DIGIT2, DIGIT3, DIGIT4, DIGIT5, DIGIT6, DIGIT7, DIGIT8, DIGIT9,
                     NUMPAD0, NUMPAD1, NUMPAD2, NUMPAD3, NUMPAD4, NUMPAD5, NUMPAD6, NUMPAD7,
                     NUMPAD8, NUMPAD9,
                     A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z -> {
                    // Each key adds its uppercased character to the prefix, so in heading mode
                    // typing 0 selects 005, then 9 makes the prefix 09 and selects 090.
                    searchPrefix += event.getText().toUpperCase();
                    selectMatch();
                }
                default -> {
                }
            }
        });
    }

    /**
     * Confirm the current selection.
     */
    void confirmSelection() {
        if (!getSelectionModel().isEmpty()) {
            // Only an active controller on a track with a flight plan changes the track; anyone
            // else just closes the popup.
            if (Configuration.isActiveController()) {
                String xcop = ((XcopPopup) popup).selectedValue;
                if (track.hasFlightPlan()) {
                    // The same value is stored in both XCOP and COPN, and each is sent to the
                    // network as its own client property.
                    track.flightPlan.xcop.set(xcop);
                    track.flightPlan.copn.set(xcop);
                    NetworkClient.getInstance().sendClientProperty(
                            ClientPropertyType.XCOP, track.getTrackId(), xcop);
                    NetworkClient.getInstance().sendClientProperty(
                            ClientPropertyType.COPN, track.getTrackId(), xcop);
                }
            }
            popup.getSddPane().closePopup();
        }
    }

    /**
     * Select the first item matching the current search prefix.
     */
    void selectMatch() {
        for (String s : getItems()) {
            // The first item in list order wins; an empty prefix matches every item, so it selects
            // the first one.
            if (s.startsWith(searchPrefix)) {
                getSelectionModel().select(s);
                scrollTo(s);
                break;
            }
        }
    }

    /**
     * Populate the list view with values.
     *
     * @param isHeadingMode Whether to display a heading (true) or point (false) picker.
     */
    public void populate(boolean isHeadingMode) {
        searchPrefix = "";
        // Recorded at once, outside runLater, so a route download that finishes after the user has
        // switched back to headings can see the newer mode.
        headingMode = isHeadingMode;

        Platform.runLater(() -> {
            setDisable(true);
            getItems().clear();

            if (isHeadingMode) {
                // Seventy-two headings, zero-padded to three digits: 5 becomes 005, 90 becomes
                // 090, 360 stays 360.
                for (int i = 5; i <= 360; i += 5) {
                    getItems().add(String.format("%03d", i));
                }
                String value = track.hasFlightPlan() ? track.flightPlan.xcop.get() : "";
                if (getItems().contains(value)) {
                    getSelectionModel().select(value);
                    scrollTo(value);
                }
                setDisable(false);
                requestFocus();
            } else {
                getItems().add("GET RTE..");
                setDisable(true);

                TPManager.INSTANCE.downloadProfile(track, profile -> {
                    // The profile callback is moved back onto the JavaFX thread before the list is
                    // touched.
                    Platform.runLater(() -> {
                        // A download that lands after the user switched to heading mode is
                        // dropped, leaving the heading list in place.
                        if (headingMode) return;
                        getItems().clear();
                        for (ProfilePoint point : profile.getPoints()) {
                            getItems().add(point.pointName);
                        }
                        String value = track.hasFlightPlan() ? track.flightPlan.xcop.get() : "";
                        if (getItems().contains(value)) {
                            getSelectionModel().select(value);
                            scrollTo(value);
                        }
                        setDisable(false);
                        requestFocus();
                    });
                });
            }
        });
    }
}
