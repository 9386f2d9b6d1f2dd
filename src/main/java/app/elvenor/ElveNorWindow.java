package app.elvenor;

import aero.ivao.softdev.ivac.ui.sddwindows.SddWindow;

import javafx.application.Platform;
import javafx.scene.control.ScrollPane;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

public class ElveNorWindow extends SddWindow {
	private ScrollPane scrollPane;
	private Text text;

	public ElveNorWindow() {
		// The scroll pane must exist before addContent, so it is built first.
		super("ELVENOR", "FPL LIST", 400d, 250d, "sdd-textin-window");

		onAtisChanged();

		addContent(scrollPane);

		// Starts the refresh thread tied to this window.
		ElveNorWorker thread = new ElveNorWorker(this);
		thread.start();
	}

	protected void onAtisChanged() {
		// Creating the a new, empty Text field to write the flightplans in.
		text = new Text();
		text.setTextAlignment(TextAlignment.LEFT);
		// Setting the font of the text field.
		text.setFont(new Font("Source Code Pro", 12));
		// Adding a SDD Class to the text field
		text.getStyleClass().add("sdd-textin-text-flow");
		// Creating a new scroll pane and attaching the text field to it
		scrollPane = new ScrollPane(text);
		scrollPane.setFitToWidth(true);
		scrollPane.setFitToHeight(true);
		// Telling the scroll pane to constantly show a vertical scroll bar.
		scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.ALWAYS);
	}

	/**
	 * Set the text in the text field
	 * 
	 * @param tracklist
	 *            the list to display in the window
	 */
	public void setListText(String tracklist) {
		// The worker thread calls this, so the change runs on the JavaFX thread.
		Platform.runLater(() -> {
			text.setText(tracklist);
		});
	}

}
