package app.popup;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

/**
 * Popup button that toggles the explicit transfer status.
 */
public class ExplicitButton extends JalroViaToggleButton {
    /**
     * Whether the explicit transfer status is selected.
     */
    private boolean explicitSelected;

    /**
     * Create a new ExplicitButton.
     *
     * @param parent The parent popup.
     * @param track The associated flight track.
     */
    public ExplicitButton(JalroVia parent, Track track) {
        super(parent);
        setText("EXPLT");

        // The start state comes from the pane's explicit list, matched by callsign.
        explicitSelected = parent.getSddPane().getExplicitList().contains(track.getCallsign());
        setSelected(explicitSelected);

        setOnAction(event -> {
            if (!explicitSelected) {
                // Selecting goes through the EXPLT broker function; deselecting removes the
                // callsign from the list directly.
                BrokerFunctionRegistry.getInstance()
                        .invoke("EXPLT", "", track, parent.getSddPane(), null);
            } else {
                parent.getSddPane().getExplicitList().remove(track.getCallsign());
            }
            // The local flag flips after either branch and is not reread from the list.
            explicitSelected = !explicitSelected;
        });
    }
}
