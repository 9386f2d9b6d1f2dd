package app.ixviza;

import aero.ivao.softdev.ivac.ui.sddwindows.SddWindow;

import javafx.application.Platform;
import javafx.scene.control.ScrollPane;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

public class IxviZaWindow extends SddWindow {
	private ScrollPane scrollPane;
	private Text text;

	public IxviZaWindow() {
		// The fields must be built before addContent, so onAtisChanged runs first.
		super("IXVIZA", "FPL DB LIST", 400d, 250d, "sdd-fpl-db-list-window");

		onAtisChanged();

		addContent(scrollPane);

		// The worker starts pushing text as soon as the window is built.
		IxviZaWorker thread = new IxviZaWorker(this);
		thread.start();
	}

	/**
	 * Builds a fresh Text and ScrollPane each call, replacing the fields.
	 */
	protected void onAtisChanged() {
		//Creating the a new, empty Text field to write the flightplans in.
		text = new Text();
		text.setTextAlignment(TextAlignment.LEFT);
		//Setting the font of the text field.
		text.setFont(new Font("Source Code Pro", 12));
		//Adding a SDD Class to the textfield
		text.getStyleClass().add("sdd-textin-text-flow");
		//Creating a new scrollpane and attaching the text field to it
		scrollPane = new ScrollPane(text);
		// Fitting stretches the text to the viewport when it is smaller than the pane.
		scrollPane.setFitToWidth(true);
		scrollPane.setFitToHeight(true);
		//Telling the scroll pane to constantly show a vertical scroll bar.
		scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.ALWAYS);
	}

	/**
	 * Set the text in the text field
	 * 
	 * @param tracklist
	 *            the list to display in the window
	 */
	public void setListText(String tracklist) {
		// Called from the worker thread; the change is handed to the JavaFX thread because scene
		// nodes may only be changed there.
		Platform.runLater(() -> {
			text.setText(tracklist);
		});
	}

}
