package zallarix.panel;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.jalrovia.JalroViaListView;

import javafx.beans.property.StringProperty;

/**
 * The SDD list view used to select a CFL value.
 */
public class LevelPicker extends JalroViaListView<String> {
    /** The track related to the SDD pane. */
    private Track track;

    /** The property to write the selected level to. */
    private StringProperty levelProperty;

    /** The current search string used to find the matching item. */
    private String typedPrefix = "";

    /**
     * Constructs a level picker list view.
     *
     * @param parent the SDD parent pane
     * @param track the related track
     * @param selectedLevelProperty the property that receives the selected
     *     level
     */
    public LevelPicker(ClearancePane parent, Track track, StringProperty selectedLevelProperty) {
        super(parent);
        this.track = track;
        this.levelProperty = selectedLevelProperty;
        setMaxHeight(200.0);
        setMaxWidth(80.0);
        // Each cell centers its level text.
        setCellFactory(listView -> new CenteredLevelCell());

        // Fill the level picker with flight levels
        for (int i = 660; i > 99; i = i - 10) {
            // This adds 660 down to 100 in steps of 10, zero-padded to three digits, for example
            // 660, 650 … 100.
            getItems().add(String.format("%03d", i));
        }
        for (int i = 95; i > 1; i = i - 5) {
            // This adds 095 down to 005 in steps of 5, so the list runs top-down and prefix search
            // finds high levels first.
            getItems().add(String.format("%03d", i));
        }
        // Used to prevent scrolling on that list view
        setOnScroll(event -> event.consume());

        // Bind the property and select the current CFL
        levelProperty.bind(getSelectionModel().selectedItemProperty());

        // Select the current CFL sent for that track
        getSelectionModel().select(String.valueOf(track.getCflText()));
        if (track.getCflText() != null && !track.getCflText().isEmpty()) {
            getSelectionModel().select(String.valueOf(track.getCflText()));
            scrollTo(String.valueOf(track.getCflText()));
        } else {
            // "5" is not in the list, where items are padded like "005", so this selects nothing.
            getSelectionModel().select("5");
            scrollTo("5");
        }

        // Set key and click actions
        setOnMouseClicked(event -> {
            if (event.getClickCount() == 2) {
                confirmSelection(parent);
            }
        });
        setOnKeyPressed(event -> {
            switch (event.getCode()) {
                case ENTER:
                    confirmSelection(parent);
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
                    // Digits build a prefix for a type-to-select search. Typing "1" selects 190,
                    // the first item starting with 1.
                    typedPrefix = typedPrefix + event.getText();
                    selectMatchingItem();
                    break;
                case BACK_SPACE:
                    // Backspace on an empty prefix is ignored. A prefix cut back to empty selects
                    // the first item, 660.
                    if (!typedPrefix.isEmpty()) {
                        typedPrefix = typedPrefix.substring(0, typedPrefix.length() - 1);
                        selectMatchingItem();
                    }
                    break;
            }
        });
    }

    /**
     * Finds the first item starting with the current prefix, and selects and
     * scrolls to that item.
     */
    void selectMatchingItem() {
        // When nothing matches, the selection stays as it was.
        for (String item : getItems()) {
            if (item.startsWith(typedPrefix)) {
                getSelectionModel().select(item);
                scrollTo(item);
                break;
            }
        }
    }

    /**
     * Applies the CFL command for the selected level and closes the pane (if
     * the user is the active controller).
     *
     * @param parent the SDD pane
     */
    void confirmSelection(ClearancePane parent) {
        // The pane closes only when a level was actually sent.
        if (Configuration.isActiveController()) {
            final String cfl = levelProperty.get();
            if (cfl != null && cfl.length() > 0) {
                CflCommands.applyCflCommand(track, cfl, track.isVoiceEnabled());
                popup.getSddPane().closePopup();
            }
        }
    }
}
