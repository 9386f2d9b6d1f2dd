/*
 * Toggle that flips the static ZallarixSender.holdActive flag, which ZallarixSender checks on each
 * send to decide whether to also invoke the broker's HOLD function with the track ID. It is
 * disabled unless HOLD is enabled in the broker and the track is assumed.
 */
package app.ui.zallarix;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

/**
 * Arms a HOLD to be invoked with the next ZALLARIX send; only usable on assumed tracks with HOLD
 * enabled.
 */
public class ZallarixHoldToggle extends JalroViaToggleButton {
    public ZallarixHoldToggle(JalroVia parent, Track track) {
        super(parent);

        // The label starts as XHOLD when the track already holds, and HOLD otherwise.
        setText(track.hold ? "XHOLD" : "HOLD");
        setSelected(track.hold);
        setDisable(!canHold(track));
        // The shared flag is reset on each build, so a new popup never inherits an armed hold.
        ZallarixSender.holdActive = false;

        setOnAction(event -> {
            ZallarixSender.holdActive = !ZallarixSender.holdActive;
            setSelected(!isSelected());

            // Arming swaps the label: for a track not holding, HOLD becomes XHOLD, and disarming
            // restores it.
            if (ZallarixSender.holdActive) {
                setText(!track.hold ? "XHOLD" : "HOLD");
            } else {
                setText(track.hold ? "XHOLD" : "HOLD");
            }
        });
    }

    private boolean canHold(Track track) {
        return BrokerFunctionRegistry
                .getInstance()
                .isEnabled("HOLD") && track.isAssumed();
    }
}
