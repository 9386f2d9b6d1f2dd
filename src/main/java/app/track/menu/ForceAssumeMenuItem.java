/*
 * Builds the FORCE ASSUME button, enabled only when Configuration.IVAO_ENABLED is set, which
 * passes the track id to the broker's FORCEASSUME function on click.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

/**
 * FORCE ASSUME popup.
 *
 */
public class ForceAssumeMenuItem extends JalroViaButton implements Labelled {

  private Track track = null;

  public ForceAssumeMenuItem(JalroVia parent, Track track) {
    super(parent);
    setText("FORCE ASSUME");
    this.track = track;
    // Unlike ASSUME, no controller-activity check is made here; only the IVAO_ENABLED flag
    // decides.
    setDisable(!Configuration.IVAO_ENABLED);
    setOnAction(event -> {
          BrokerFunctionRegistry.getInstance().invokeWithValue("FORCEASSUME", track.getTrackId());
        }
    );
  }
}
