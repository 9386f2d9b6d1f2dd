package app.track.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

/**
 * ZALLARIX toggle.
 *
 */
public class ZallarixMenuItem extends JalroViaToggleButton implements Labelled {

  private Track track = null;

  public ZallarixMenuItem(JalroVia parent, Track track) {
    super(parent);
    this.track = track;
    setText("ZALLARIX");
    // The selected state mirrors track.isVoiceEnabled(), not a ZALLARIX flag.
    setDisable(!Configuration.isActiveController());
    setSelected(track.isVoiceEnabled());
    setOnAction(event -> {
          // The broker call toggles ZALLARIX; the pane refresh redraws the track afterwards.
          BrokerFunctionRegistry.getInstance().invokeWithValue("ZALLARIX_ENABLED", track.getTrackId());
          parent.getSddPane().refresh();
        }
    );
  }
}
