/*
 * Styled, centred, wrapping label that stretches to the full width available as a popup title,
 * with 5 pixels of padding above and below.
 */
package ui.popup;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;

public class PopupTitle extends Label
{
    public PopupTitle(String title)
    {
        getStyleClass().add("sdd-popup-title");
        setAlignment(Pos.CENTER);
        setMaxWidth(Double.MAX_VALUE);
        setWrapText(true);
        setPadding(new Insets(5, 0, 5, 0));

        // A null title leaves the label text unset.
        if (title != null) setText(title);
    }
}
