/*
 * List in the COPN popup that offers either 72 headings, 005 to 360 in steps of 5, or the point
 * names of the track's downloaded route profile. loadItems fills it later on the FX thread and is
 * called again by the mode button to switch lists, while each selection change is copied into the
 * popup's selectedValue. Enter, a double-click and the EXECUTE button all end in commit, which
 * writes that value as both COPN and XCOP and sends both. Digit and letter keys build a prefix
 * filter that moves the selection.
 */
package app.ui.copn;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tp.ProfilePoint;
import aero.ivao.softdev.ivac.tp.TPManager;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaListView;

import javafx.application.Platform;

public class CopnHeadingPicker extends JalroViaListView<String> {
    private Track track;
    /**
     * Type-ahead prefix; it grows with each typed key, shrinks on Backspace and is reset only by
     * loadItems.
     */
    private String filter = "";
    /**
     * Holds the mode of the latest loadItems call and is checked when a route download returns, so
     * a late route does not replace a heading list.
     */
    private boolean headingMode;

    public CopnHeadingPicker(JalroVia parent, Track track, boolean isHeading) {
        super(parent);
        this.track = track;
        setMaxHeight(200);
        setMaxWidth(80);
        setCellFactory(param -> new CopnHeadingCell());
        setOnScroll(event -> event.consume());
        // loadItems defers its work with Platform.runLater, so the list is still empty when the
        // selection below runs; the deferred code selects the current value again once items
        // exist.
        loadItems(isHeading);

        // commit reads the popup's selectedValue, not the selection model; clearing the items on
        // reload clears the selection and so writes null there.
        getSelectionModel().selectedItemProperty().addListener((obs, oldValue, newValue) -> {
            ((CopnPopup) parent).selectedValue = newValue;
        });

        String currentValue = track.hasFlightPlan() ? track.flightPlan.copn.getValue() : "5";
        getSelectionModel().select(currentValue);
        scrollTo(currentValue);

        setOnMouseClicked(event -> {
            // The check keeps a double-click with nothing selected from committing.
            if (event.getClickCount() == 2 && !getSelectionModel().isEmpty()) {
                commit();
            }
        });

        setOnKeyPressed(event -> {
            switch (event.getCode()) {
                case ENTER:
                    commit();
                    break;
                case ESCAPE:
                    popup.getSddPane().close();
                    break;
                // type-ahead: jump to the first item starting with the typed text
                case DIGIT0, DIGIT1, DIGIT2, DIGIT3, DIGIT4, DIGIT5, DIGIT6, DIGIT7, DIGIT8, DIGIT9,
                        NUMPAD0, NUMPAD1, NUMPAD2, NUMPAD3, NUMPAD4,
                        NUMPAD5, NUMPAD6, NUMPAD7, NUMPAD8, NUMPAD9,
                        A, B, C, D, E, F, G, H, I, J, K, L, M,
                        N, O, P, Q, R, S, T, U, V, W, X, Y, Z:
                    filter += event.getText().toUpperCase();
                    // Example: keys 0 then 9 give the filter "09" and select "090"; a further 1
                    // gives "091", which matches nothing, so the selection stays on "090".
                    selectMatch();
                    break;
                case BACK_SPACE:
                    // Backspace on an empty filter does nothing; removing the last character
                    // leaves an empty prefix, which matches the first item.
                    if (!filter.isEmpty()) {
                        filter = filter.substring(0, filter.length() - 1);
                        selectMatch();
                    }
                    break;
                default:
            }
        });
    }

    /**
     * Writes only for the active controller, with a flight plan and a non-null selectedValue; the
     * SDD pane is closed in every case, so Enter with nothing selected just dismisses the popup.
     */
    void commit() {
        if (Configuration.isActiveController()) {
            String selectedValue = ((CopnPopup) popup).selectedValue;

            if (track.hasFlightPlan() && selectedValue != null) {
                track.flightPlan.copn.setValue(selectedValue);
                NetworkClient.getInstance().sendClientProperty(ClientPropertyType.COPN, track.getTrackId(),
                        selectedValue);

                track.flightPlan.xcop.setValue(selectedValue);
                NetworkClient.getInstance().sendClientProperty(ClientPropertyType.XCOP, track.getTrackId(),
                        selectedValue);
            }
        }

        popup.getSddPane().close();
    }

    /**
     * The first item in list order that starts with the filter wins; with no match the current
     * selection is left as it was.
     */
    void selectMatch() {
        for (String item : getItems()) {
            if (item.startsWith(filter)) {
                getSelectionModel().select(item);
                scrollTo(item);
                break;
            }
        }
    }

    public void loadItems(boolean isHeading) {
        filter = "";
        headingMode = isHeading;

        // All list changes happen on the FX thread, and the list stays disabled while it is
        // rebuilt.
        Platform.runLater(() -> {
            this.setDisable(true);
            this.getItems().clear();

            if (isHeading) {
                // Gives 72 items, "005" through "360"; 0 is not listed, so north appears as 360.
                for (int i = 5; i <= 360; i += 5)
                    getItems().add(String.format("%03d", i));

                String currentValue = this.track.hasFlightPlan() ? this.track.flightPlan.copn.getValue() : "";

                // The current COPN is selected only on an exact text match: a stored "090" is
                // found, "90" is not.
                if (getItems().contains(currentValue)) {
                    getSelectionModel().select(currentValue);
                    scrollTo(currentValue);
                }

                this.setDisable(false);
                this.requestFocus();
            } else {
                // Placeholder shown in the disabled list while the profile downloads.
                this.getItems().add("GET RTE..");
                this.setDisable(true);

                // The result is applied through Platform.runLater so the list is changed on the FX
                // thread.
                TPManager.INSTANCE.downloadProfile(track, profile -> {
                    Platform.runLater(() -> {
                        // A route that arrives after a switch to headings is dropped.
                        if (headingMode)
                            return;

                        this.getItems().clear();

                        // The placeholder was cleared first so it cannot be selected or committed;
                        // points keep the profile's order.
                        for (ProfilePoint profilePoint : profile.getPoints()) {
                            this.getItems().add(profilePoint.pointName);
                        }

                        String currentValue = this.track.hasFlightPlan() ? this.track.flightPlan.copn.getValue() : "";

                        if (getItems().contains(currentValue)) {
                            getSelectionModel().select(currentValue);
                            scrollTo(currentValue);
                        }

                        this.setDisable(false);
                        this.requestFocus();
                    });
                });
            }
        });
    }
}
