/*
 * Plain button that, on mouse release, clears the tracker's selected track, builds a public
 * text-out popup with no track at the menu's position, and adds it to the pane.
 */
package ui.menu;

import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.ui.popup.textout.JalroViaTextOut;
import app.jalrovia.Labelled;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaButton;

public class TextButton extends JalroViaButton implements Labelled {

    public TextButton(JalroVia s) {
        super(s);
        this.setText("TEXT >");
        this.setOnMouseReleased(event -> {
            Tracker.INSTANCE.selectTrack(null);
            JalroVia popup = new JalroViaTextOut(JalroViaTextOut.JalroViaTextOutType.PUBLIC, null);
            // The disabled state is refreshed on each release from isControllerActive(), not at
            // construction.
            this.setDisable(!isControllerActive());
            popup.setTrack(null);
            popup.setSddPane(s.getSddPane());
            // build() runs before the popup is positioned and added, and the copied translation
            // places it where the menu sits.
            popup.build();
            popup.setTranslateX(s.getTranslateX());
            popup.setTranslateY(s.getTranslateY());
            s.getSddPane().addPopup(popup);
        });
    }
}
