/*
 * Per-track popup menu: build adds the buttons, each given the track passed to the constructor,
 * then positions the menu at the click point.
 */
package app.trackmenu;

import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.tracker.track.Track;

import app.jalrovia.JalroVia;

public class TrackMenu extends JalroVia {
    private Track track2;

    public TrackMenu(Track track) {
        this.track2 = track;
    }

    @Override
    public void build() {
        createControls();
        positionAtClick();
    }

    /**
     * Example: with a SEP pending the menu shows SEP+ but no QDM button; with nothing pending both
     * QDM and SEP appear.
     */
    private void createControls() {
        // QDM and SEP are mutually exclusive while one of them is in progress
        if (!getSddPane().getTools().isSepPending()) {
            this.addChild(new QdmButton(this, track2));
        }
        if (!getSddPane().getTools().isQdmPending()) {
            this.addChild(new SepButton(this, track2));
        }
        this.addChild(new VeloButton(this, track2));
        this.addChild(new HaloButton(this, track2));
        // Only the active controller gets a CONTACT button.
        if (Configuration.isActiveController()) {
            this.addChild(new ContactButton(this, track2));
        }
        this.addChild(new PrivateMessageButton(this, track2));
        this.addChild(new TrackToggleButton(this, track2));
    }
}
