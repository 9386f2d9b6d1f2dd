/*
 * Empty pane pinned to one height, used as a fixed-size vertical spacer between popup children.
 */
package ui.popup;

import javafx.scene.layout.StackPane;

public class FixedHeightPane extends StackPane
{
    public FixedHeightPane(double height)
    {
        super();

        setHeight(height);
        setPrefHeight(height);
        setMaxHeight(height);
    }
}
