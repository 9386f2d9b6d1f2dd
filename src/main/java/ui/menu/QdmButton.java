/*
 * Toggle that starts or stops the pane's QDM tool directly instead of going through the broker
 * registry; starting the tool anchors it at the menu's offset position.
 */
package ui.menu;

import aero.ivao.softdev.ivac.tools.PointAnchor;
import aero.ivao.softdev.ivac.tools.TrackPosition;
import app.jalrovia.JalroVia;
import app.jalrovia.JalroViaToggleButton;

public class QdmButton extends JalroViaToggleButton {


    public QdmButton(JalroVia s) {
        super(s);
        this.setText("QDM");

        // The selection mirrors whether the QDM tool was already running when the menu was built.
        this.setSelected(s.getSddPane().getQdm().isActive());

        this.setOnAction(event -> {
            if (!s.getSddPane().getQdm().isActive()) {
                // The anchor comes from the menu's own offset. start() runs before setStart, so
                // the anchor is applied once the tool is active.
                TrackPosition qdmStartAnchor = new PointAnchor(s.getOffsetX(), s.getOffsetY());
                s.getSddPane().getQdm().start();
                s.getSddPane().getQdm().setStart(qdmStartAnchor);
            } else {
                s.getSddPane().getQdm().stop();
            }
            s.getSddPane().close();
        });
    }
}
