/*
 * Base for fixed 16 by 16 px, text-less, white buttons whose click is routed to a single subclass
 * hook.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.paint.Color;

/**
 * Base class for buttons used in SDD
 * Applies the default size and background
 */
public abstract class SddButton extends Button
{
    public SddButton() {
        super();
        // Every action event goes to performAction, so subclasses define their behaviour only
        // there.
        setOnAction((event) -> {
            performAction();
        });

        setText("");
        // Equal minimum and maximum values pin the size, so parent layouts cannot stretch the
        // button.
        setMinHeight(16.0);
        setMaxHeight(16.0);
        setMinWidth(16.0);
        setMaxWidth(16.0);

        setBackground(new Background(new BackgroundFill(Color.WHITE, CornerRadii.EMPTY, Insets.EMPTY)));
    }

    protected abstract void performAction();
}
