/*
 * Scrollable list of three-digit flight levels from which a controller sets a track's requested
 * level. The constructor fills the list, binds the caller's property to the selection and
 * preselects the track's XFL. A double-click, Enter or EXECUTE calls applySelection, which stores
 * the level as the flight plan's requestedLevel and sends it as FPL_RFL. Digit keys jump to the
 * first level matching the typed prefix, and Escape closes the popup.
 */
package ui.rfl;

import aero.ivao.softdev.inl.enums.ClientPropertyType;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.network.NetworkClient;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaListView;

import javafx.beans.property.StringProperty;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;

public class LevelPicker extends JalroViaListView<String>
{
    private StringProperty selectedLevel;
    private Track track;
    /**
     * Digits typed so far; it lasts for the life of the picker and only Backspace shortens it.
     */
    private String typedPrefix = "";

    public LevelPicker(JalroVia popup, Track track, StringProperty selectedLevelProperty)
    {
        super(popup);

        selectedLevel = selectedLevelProperty;
        this.track = track;

        setMaxHeight(200);
        setMaxWidth(80);

        setCellFactory(new Callback<ListView<String>, ListCell<String>>()
        {
            public ListCell<String> call(ListView<String> param)
            {
                return new LevelCell();
            }
        });

        // Levels 660 down to 100 in steps of 10, then 095 down to 005 in steps of 5
        for (int i = 660; i > 99; i -= 10)
        {
            // %03d pads to three characters, e.g. 95 becomes "095", so typed prefixes compare
            // digit by digit against every item.
            getItems().add(String.format("%03d", i));
        }
        for (int i = 95; i > 1; i -= 5)
        {
            getItems().add(String.format("%03d", i));
        }

        // Consuming the event stops scroll events on the list from bubbling on to its parent
        // containers.
        setOnScroll(event -> event.consume());

        // From here on the passed-in property follows the list selection and cannot be set
        // directly while bound.
        selectedLevel.bind(getSelectionModel().selectedItemProperty());

        final String value = track.hasFlightPlan() ? track.flightPlan.xfl.get() : "5";
        getSelectionModel().select(value);
        scrollTo(value);

        setOnMouseClicked(event -> {
            if (event.getClickCount() == 2) applySelection();
        });

        setOnKeyPressed(event -> {
            switch (event.getCode())
            {
                case ENTER:
                    applySelection();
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
                    // Example: typing 3 selects 390, the first item starting with 3; typing 5 next
                    // makes the prefix 35 and selects 350.
                    typedPrefix += event.getText();
                    selectMatchingItem();
                    break;
                case BACK_SPACE:
                    if (!typedPrefix.isEmpty())
                    {
                        // Drops the last digit, e.g. 35 back to 3 selects 390; an emptied prefix
                        // selects 660, since every item starts with the empty string.
                        typedPrefix = typedPrefix.substring(0, typedPrefix.length() - 1);
                        selectMatchingItem();
                    }
                    break;
            }
        });
    }

    void selectMatchingItem()
    {
        // Scanned in list order, so the highest matching level wins; with no match the selection
        // is unchanged.
        for (String item : getItems())
        {
            if (item.startsWith(typedPrefix))
            {
                getSelectionModel().select(item);
                scrollTo(item);
                break;
            }
        }
    }

    void applySelection()
    {
        // For non-active controllers nothing changes and the popup stays open.
        if (!Configuration.isActiveController()) return;

        String fl = selectedLevel.get();

        // With no selection the popup stays open.
        if (fl != null && fl.length() > 0)
        {
            if (track.hasFlightPlan())
            {
                track.flightPlan.requestedLevel.set(fl);
                // This message is keyed by the flight plan's noop value, not the track id that the
                // PEL picker uses.
                NetworkClient.getInstance().sendClientProperty(ClientPropertyType.FPL_RFL, track.flightPlan.noop.get(), fl);
            }
            popup.getSddPane().closePopup();
        }
    }
}
