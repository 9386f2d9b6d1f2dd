/*
 * Supplies a plain, empty JavaFX pane layer whose constructor ignores the SddPane argument it
 * receives.
 */
package aero.ivao.softdev.ivac.ui.sddlayers;

import javafx.scene.layout.Pane;

/**
 * An empty pane layer.
 */
public class TextLabelLayer extends Pane {

    public TextLabelLayer(SddPane parentSddController) {
        super();
    }
}
