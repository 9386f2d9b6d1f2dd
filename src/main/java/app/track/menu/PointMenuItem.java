/*
 * Builds the POINT toggle, labelled XPOINT and selected while the track's disabled flag is set,
 * and enabled only with Configuration.IVAO_ENABLED.
 */
package app.track.menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

/**
 * POINT toggle.
 *
 */
public class PointMenuItem extends JalroViaToggleButton implements Labelled {

  private Track track = null;

  public PointMenuItem(JalroVia parent, Track track) {
    super(parent);
    this.track = track;
    setSelected(track.disabled);
    setText(track.disabled ? "XPOINT" : "POINT");
    setDisable(!Configuration.IVAO_ENABLED);
    setOnAction(event -> {
          // The broker function is named POINTOUT, not POINT; the pane refresh that follows
          // redraws the track.
          BrokerFunctionRegistry.getInstance().invokeWithValue("POINTOUT", track.getTrackId());
          parent.getSddPane().refresh();
        }
    );
  }
}
