/*
 * Offers either headings 005 to 360 in steps of 5 or the point names of the track's downloaded
 * route profile, and sends the chosen entry through ZallarixSender. loadItems fills the list later
 * on the FX thread and is called again by the mode button to switch lists, while each selection
 * change is copied into the popup's selected field. Enter, a double-click and the EXECUTE button
 * end in commit, which prefers the list selection and otherwise falls back to the popup's text
 * field.
 */
package app.ui.zallarix;

import aero.ivao.softdev.ivac.tp.ProfilePoint;
import aero.ivao.softdev.ivac.tp.TPManager;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaListView;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * List of headings or route points for a ZALLARIX instruction, with type-ahead selection.
 */
public class ZallarixHeadingPicker extends JalroViaListView<String> {
    private Track track;
    /**
     * Type-ahead prefix; it grows with each typed key, shrinks on Backspace and is reset only by
     * loadItems.
     */
    private String filter = "";
    /**
     * Mode of the latest loadItems call; a route download that returns after a switch to headings
     * is dropped.
     */
    private boolean headingMode;

    public ZallarixHeadingPicker(JalroVia parent, Track track, boolean isHeading) {
        super(parent);
        this.track = track;
        setPrefHeight(200);
        setPrefWidth(80);
        setCellFactory(param -> new ZallarixHeadingCell());
        setOnScroll(event -> event.consume());
        // Items are filled later on the FX thread, so the selection below meets an empty list and
        // the deferred code selects the current value again.
        loadItems(isHeading);

        // commit sends the popup's selected field, so this listener keeps it in step with the
        // list; reloading clears the items and with them the selection.
        getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                ((ZallarixPopup) parent).selected = newValue;
            }
        });

        String currentValue = track.hasFlightPlan() ? track.flightPlan.zallarix.getValue() : "5";
        getSelectionModel().select(currentValue);
        scrollTo(currentValue);

        setOnMouseClicked(event -> {
            // No selection check is needed here, since commit falls back to the text field or
            // sends nothing.
            if (event.getClickCount() == 2) {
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
                    // Example: keys 2 then 7 give "27" and select "270"; a further 5 gives "275",
                    // which matches nothing, so "270" stays selected.
                    selectMatch();
                    break;
                case BACK_SPACE:
                    // Backspace on an empty filter is ignored; removing the last character leaves
                    // an empty prefix that matches the first item.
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
     * The first item in list order with the prefix wins; with no match the selection is left
     * unchanged.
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

    /**
     * A list selection takes priority over typed text, and with neither nothing is sent; the SDD
     * pane is closed in every case.
     */
    void commit() {
        ZallarixPopup cwpPopup = (ZallarixPopup) popup;

        if (!getSelectionModel().isEmpty()) {
            String selected = cwpPopup.selected;
            ZallarixSender.sendZallarix(track, selected, ((ZallarixPopup) popup));
        } else if (!cwpPopup.getInput().isEmpty()) {
            ZallarixSender.sendZallarix(track, cwpPopup.getInput(), cwpPopup);
        }

        popup.getSddPane().close();
    }

    public void loadItems(boolean isHeading) {
        filter = "";
        headingMode = isHeading;

        // All list changes run on the FX thread, and the list stays disabled while it is rebuilt.
        Platform.runLater(() -> {
            this.setDisable(true);
            this.getItems().clear();

            if (isHeading) {
                // 72 entries, "005" to "360"; 0 is not listed, so north is 360.
                for (int i = 5; i <= 360; i += 5)
                    getItems().add(String.format("%03d", i));

                String currentValue = this.track.hasFlightPlan() ? this.track.flightPlan.zallarix.getValue() : "";

                // Exact text match only: a stored "090" is selected, "90" is not.
                if (getItems().contains(currentValue)) {
                    getSelectionModel().select(currentValue);
                    scrollTo(currentValue);
                } else {
                    // scroll near the current heading, rounded to the list's 5 degree steps
                    int startHeading = (int) (Math.round(this.track.getCurrentPlot().heading / 5D) * 5);

                    // Heading 357 gives 71.4, rounded to 71, so 355, and heading 358 gives 360; a
                    // heading under 2.5 rounds to 0, which becomes 360, and -10 becomes 350.
                    if (startHeading <= 0)
                        startHeading += 360;

                    // This only scrolls and selects nothing, so commit would fall back to the text
                    // field.
                    scrollTo(String.format("%03d", startHeading));
                }

                this.setDisable(false);
                this.requestFocus();
            } else {
                // Placeholder while the profile downloads; the list stays disabled so it cannot be
                // chosen.
                this.getItems().add("GET RTE..");
                this.setDisable(true);

                TPManager.INSTANCE.downloadProfile(track, profile -> {
                    Platform.runLater(() -> {
                        // Drops a route that arrives after the user switched to headings.
                        if (headingMode)
                            return;

                        this.getItems().clear();

                        // Clearing first removes the placeholder; points keep the profile's order.
                        for (ProfilePoint profilePoint : profile.getPoints()) {
                            this.getItems().add(profilePoint.pointName);
                        }

                        String currentValue = this.track.hasFlightPlan() ? this.track.flightPlan.zallarix.getValue() : "";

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
