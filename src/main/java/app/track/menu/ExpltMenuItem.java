/*
 * Builds the EXPLT toggle, whose selection shows whether the pane's tools hold an EXPLT for this
 * track; a click either adds one through the broker or removes it, then redraws the pane.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

/**
 * EXPLT popup.
 *
 */
public class ExpltMenuItem extends JalroViaToggleButton {

  public ExpltMenuItem(JalroVia parent, Track track) {
    super(parent);
    setText("EXPLT");
    // Read once at construction; the click handler branches on this captured value, not on the
    // tools' state at click time.
    boolean has = parent.getSddPane().getTools().containsExplt(track.getTrackId());
    setSelected(has);
    setOnAction(event -> {
          if(!has) {
            BrokerFunctionRegistry.getInstance().invoke("EXPLT", "", track, parent.getSddPane(), null);
          } else {
            parent.getSddPane().getTools().removeExplt(track.getTrackId());
          }
          parent.getSddPane().refresh();
        }
    );
  }
}
