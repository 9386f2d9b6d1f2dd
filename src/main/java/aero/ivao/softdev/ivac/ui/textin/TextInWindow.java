package aero.ivao.softdev.ivac.ui.textin;

import aero.ivao.softdev.ivac.ui.sddwindows.SddWindow;

import app.network.NetworkClient;

import javafx.application.Platform;
import javafx.scene.control.ScrollPane;
import javafx.scene.text.TextFlow;

/**
 * Backing window for text in.
 */
public class TextInWindow extends SddWindow
{
    /**
     * The scrollpane holds the contents of the TextIn.
     */
    private ScrollPane scrollPane;
    /**
     * TextIn itself as a rendered terminal string. See {@link #onAtisChanged()} for further details.
     */
    private TextFlow textFlow;

    /**
     * onAtisChanged must run before addContent, because it is what creates the scrollPane added
     * here.
     */
    public TextInWindow()
    {
        super("TEXTIN", "TEXT IN", 400, 250, "sdd-textin-window");
        onAtisChanged();

        addContent(scrollPane);

        //New receive listener
        NetworkClient.getInstance().addListener(new TextInMessageListener(this));
    }

    /**
     * Builds the terminal text flow and the scrollpane around it. The scrollpane follows the bottom of the text
     * flow whenever it grows.
     */

    protected void onAtisChanged()
    {
        // Each call builds a new text flow and scroll pane. Lines appended earlier stay in the old
        // flow.
        textFlow = new TextFlow();
        textFlow.getStyleClass().add("sdd-textin-text-flow");

        scrollPane = new ScrollPane(textFlow);
        scrollPane.setFitToWidth(true);
        scrollPane.setFitToHeight(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.ALWAYS);
        textFlow.heightProperty().addListener((observable, oldValue, newValue) ->
        {
            // The new height is used as the vertical value. Any value at or above vmax, which is 1
            // by default, is clamped to the bottom.
            scrollPane.setVvalue((Double) newValue);
        });
    }

    /**
     * Append a message line to the terminal. The message line itself consists of time, sender data and the message.
     *
     * @param line
     *  the line to append to the textflow
     */
    public void appendLine(MessageLine line)
    {
        // appendLine is called from network listener threads, so the scene graph change is passed
        // to the FX thread.
        Platform.runLater(() ->
        {
            textFlow.getChildren().add(line);
        });
    }
}
