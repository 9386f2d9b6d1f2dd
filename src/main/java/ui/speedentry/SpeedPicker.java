/*
 * Scrollable list of candidate speeds that the controller picks from by mouse, typed digits or
 * keys, then applies to the track. populateItems fills it either with knots or with Mach values.
 * The selection listener mirrors every pick into the owning pane's selectedValue, and submit reads
 * that field. Typed digits build up in a prefix buffer that jumps to the first matching item and
 * resets whenever the list is repopulated. The popup passed in must be a SpeedEntryPane, because
 * the code casts it.
 */
package ui.speedentry;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaListView;

import java.text.DecimalFormat;

import javafx.application.Platform;
import javafx.event.Event;

class SpeedPicker extends JalroViaListView<String> {

    private Track track;
    private boolean isKnots;

    /**
     * Digits typed since the last repopulation; digit keys extend it and backspace trims it.
     */
    private String typedInput = "";

    @SuppressWarnings("StringConcatenationInLoop")
    SpeedPicker(JalroVia popup, Track track, boolean isKnots) {
        super(popup);

        this.track = track;
        this.isKnots = isKnots;

        setMaxHeight(200);
        setMaxWidth(80);

        setCellFactory(listView -> new ValueListCell());
        setOnScroll(Event::consume);

        populateItems(isKnots);

        // Every selection change, including a null one when the items are cleared, is copied into
        // the pane for submit.
        getSelectionModel().selectedItemProperty()
                .addListener((observable, oldValue, newValue) -> {
                    ((SpeedEntryPane) popup).selectedValue = newValue;
                });

        getSelectionModel().select(String.valueOf(track.getAsp()));

        // With no assigned speed the list is scrolled toward 250 instead.
        if (track.getAsp() == null || track.getAsp().isEmpty()) {
            scrollTo("250");
        } else {
            scrollTo(String.valueOf(track.getAsp()));
        }

        setOnMouseClicked(event -> {
            if (event.getClickCount() == 2) {
                submit();
            }
        });

        this.setOnKeyPressed(event -> {
            switch (event.getCode()) {
                // Space presses the pane's unit toggle, which flips the unit and repopulates this
                // list.
                case SPACE:
                    ((SpeedEntryPane) popup).unitToggle.fire();
                    break;
                case ENTER:
                    submit();
                    break;
                case ESCAPE:
                    popup.getSddPane().closePopup();
                    break;
                case NUMPAD0:
                case NUMPAD1:
                case NUMPAD2:
                case NUMPAD3:
                case NUMPAD4:
                case NUMPAD5:
                case NUMPAD6:
                case NUMPAD7:
                case NUMPAD8:
                case NUMPAD9:
                case DIGIT0:
                case DIGIT1:
                case DIGIT2:
                case DIGIT3:
                case DIGIT4:
                case DIGIT5:
                case DIGIT6:
                case DIGIT7:
                case DIGIT8:
                case DIGIT9:
                    // The key's text is appended and searched as a prefix. In knots, typing 2
                    // selects 290, the first match from the top, and then 5 narrows it to 250.
                    // Typing 9 matches nothing because low speeds read 090, so 0 then 9 is needed.
                    // In Mach, 8 then 2 selects M.82.
                    typedInput = typedInput + event.getText();
                    highlightMatch();
                    break;
                case BACK_SPACE:
                    // Backspace on an empty buffer does nothing; otherwise it drops the last digit
                    // and searches again, so 25 back to 2 jumps to 290.
                    if (!typedInput.isEmpty()) {
                        typedInput = typedInput.substring(0, typedInput.length()-1);
                        highlightMatch();
                    }
                    break;
            }
        });
    }

    /**
     * Selects and scrolls to the first item in list order whose text starts with the buffer,
     * prefixed by M. in Mach mode. No match leaves the selection as it was, and an empty buffer
     * matches the first item.
     */
    private void highlightMatch() {
        for (String listItem : getItems()) {
            if (isKnots) {
                if (listItem.startsWith(typedInput)) {
                    getSelectionModel().select(listItem);
                    scrollTo(listItem);
                    break;
                }
            } else {
                if (listItem.startsWith("M." + typedInput)) {
                    getSelectionModel().select(listItem);
                    scrollTo(listItem);
                    break;
                }
            }
        }
    }

    /**
     * Non-active controllers cannot submit. Otherwise, when an item is selected, the pane's value
     * is uppercased, stored on the track, sent on the network and announced to voice-enabled
     * tracks, and then the popup closes. With no selection the popup stays open.
     */
    void submit() {
        if (!Configuration.isActiveController()) {
            return;
        }

        if (!getSelectionModel().isEmpty()) {
            String value = ((SpeedEntryPane) popup).selectedValue.toUpperCase();
            track.setAsp(value);
            NetworkClient.getInstance().sendAsp(track.getTrackId(), value);
            sendMaintainMessage(value);
            popup.getSddPane().closePopup();
        }
    }

    private void sendMaintainMessage(String value) {
        // For example, 250 becomes MAINTAIN 250 KTS and M.82 becomes MAINTAIN M.82.
        if (!track.isVoiceEnabled()) return;

        // Knots values end in "KTS"; Mach values already carry their "M" prefix and take no suffix.
        NetworkClient.getInstance().sendFrequencyText(track.getTrackId(), "MAINTAIN " + value + (value.startsWith("M") ? "" : " KTS"));
    }

    /**
     * The mode and the typed buffer change at once, but the items are rebuilt later on the FX
     * thread. The parameter shadows the field, so the lambda uses the value passed in.
     */
    @SuppressWarnings("StringConcatenationInLoop")
    void populateItems(boolean isKnots) {
        this.isKnots = isKnots;
        this.typedInput = "";

        Platform.runLater(() -> {
            getItems().clear();

            if (isKnots) {
                // 35 values from 400 down to 060, zero-padded to three digits so that they equal
                // stored strings such as 060.
                for (int i = 400; i >= 60; i -= 10) {
                    getItems().add(String.format("%03d", i));
                }

                String current = track.getAsp();
                // Only an exact string match is selected; a stored Mach value is never found in
                // the knots list.
                if (getItems().contains(current)) {
                    getSelectionModel().select(current);
                    scrollTo(current);
                } else {
                    // Otherwise the list scrolls, without selecting, to the ground speed rounded
                    // up to a multiple of ten: 243.2 gives ceil(24.32) = 25, so 250.
                    int nearestSpeed = (int) (10 * Math.ceil(track.getCurrentPlot().groundSpeed / 10D));
                    scrollTo(String.valueOf(nearestSpeed));
                }
            } else {
                DecimalFormat machnumber = new DecimalFormat("M.00");

                // Counts down from 0.99 in hundredths while the counter stays at or above 0.6,
                // formatting each value as M.82-style text.
                for (double i = .99; i >= 0.6; i -= .01) {
                    getItems().add(machnumber.format(i));
                }

                String current = track.getAsp();
                if (getItems().contains(current)) {
                    getSelectionModel().select(current);
                    scrollTo(current);
                }
            }

            // Focus returns to the list after every rebuild, including one caused by clicking the
            // toggle.
            requestFocus();
        });
    }
}
