/*
 * Lists selectable levels and commits the chosen one to the track. The items run from 660 down to
 * 100 in steps of 10, then 095 down to 005 in steps of 5, each padded to three digits. The
 * selection drives the shared level property through a binding. Enter, a double click or
 * ExecuteButton call commitLevel. Digit keys build a prefix that jumps to the first matching item,
 * Backspace shortens it and Escape closes the popup.
 */
package ui.flightlevel;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaListView;

import javafx.beans.property.StringProperty;

public class LevelPicker extends JalroViaListView<String> {

    private StringProperty selectedLevel;
    private Track track;
    /**
     * Digits typed so far, changed only by digit keys and Backspace; typing "3" then "5" searches
     * "35" and selects "350".
     */
    private String typedPrefix = "";

    public LevelPicker(JalroVia parent, Track track, StringProperty selectedLevelProperty) {
        super(parent);
        this.selectedLevel = selectedLevelProperty;

        this.track = track;

        setMaxHeight(200);
        setMaxWidth(80);
        setCellFactory(listView -> new LevelCell());

        for (int i = 660; i > 99; i -= 10) {
            getItems().add(String.format("%03d", i));
        }

        for (int i = 95; i > 1; i -= 5) {
            getItems().add(String.format("%03d", i));
        }

        setOnScroll((e) -> e.consume());
        selectedLevel.bind(getSelectionModel().selectedItemProperty());

        // Preselects and scrolls to the track's XFL, or to "5" when the track has no flight plan.
        String value = track.hasFlightPlan() ? track.flightPlan.xfl.get() : "5";
        getSelectionModel().select(value);
        scrollTo(value);

        setOnMouseClicked((e) -> {
            if (e.getClickCount() == 2) {
                commitLevel();
            }
        });

        setOnKeyPressed((e) -> {
            switch (e.getCode()) {
                case ENTER:
                    commitLevel();
                    break;
                case ESCAPE:
                    popup.getSddPane().closePopup();
                    break;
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
                    // getText gives the key's digit, so NUMPAD7 appends "7" just as DIGIT7 does.
                    typedPrefix = typedPrefix + e.getText();
                    selectPrefixMatch();
                    break;
                case BACK_SPACE:
                    if (!typedPrefix.isEmpty()) {
                        typedPrefix = typedPrefix.substring(0, (typedPrefix.length() -1));
                        selectPrefixMatch();
                    }
                    break;
            }
        });
    }

    /**
     * Takes the first match in list order, so higher levels win: prefix "1" selects "190", not
     * "100". With no match the selection stays unchanged.
     */
    void selectPrefixMatch() {
        for (String s:getItems()) {
            if (s.startsWith(typedPrefix)) {
                getSelectionModel().select(s);
                scrollTo(s);
                break;
            }
        }
    }

    /**
     * With a null or empty selection nothing happens and the popup stays open. Otherwise XFL and
     * PEL are set to the same value locally and through the network client, but only for an active
     * controller and a track with a flight plan. The popup closes in either case.
     */
    void commitLevel() {

        String xfl = selectedLevel.get();


        if (xfl != null && xfl.length() > 0) {
            if (Configuration.isActiveController() && track.hasFlightPlan()) {
                track.flightPlan.xfl.set(xfl);

                NetworkClient.getInstance().sendClientProperty(
                        ClientPropertyType.XFL,
                        track.getTrackId(),
                        xfl);

                track.flightPlan.pel.set(xfl);

                NetworkClient.getInstance().sendClientProperty(
                        ClientPropertyType.PEL,
                        track.getTrackId(),
                        xfl);
            }

            popup.getSddPane().closePopup();
        }
    }
}
