/*
 * Pane that ignores mouse input and has a fully transparent background, so clicks pass through to
 * the nodes beneath it while it still holds its owning SddPane.
 */
package aero.ivao.softdev.ivac.ui.sddlayers;

import javafx.geometry.Insets;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

public class MouseTransparentPane extends Pane {
    private SddPane owner;

    public MouseTransparentPane(SddPane parentControl) {
        super();
        this.setMouseTransparent(true);
        owner = parentControl;
        this.setBackground(new Background(new BackgroundFill(Color.TRANSPARENT, CornerRadii.EMPTY, Insets.EMPTY)));
    }
}
