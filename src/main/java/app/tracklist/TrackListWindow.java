/*
 * Shows the track list as monospaced text in an always-scrollable pane. A TrackListRefresher
 * thread, started by the constructor, keeps replacing the text.
 */
package app.tracklist;

import aero.ivao.softdev.ivac.ui.sddwindows.SddWindow;

import javafx.application.Platform;
import javafx.scene.control.ScrollPane;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

public class TrackListWindow extends SddWindow {

	private ScrollPane scrollPane;
	private Text tracklistText;
	
	public TrackListWindow() {
		super("TRACKLIST", "TRACK LIST", 400, 250, "sdd-textin-window");
		
		// This must run before addContent, because it creates the scroll pane that addContent
		// receives.
		onAtisChanged();
		addContent(scrollPane);
		
		// The refresher starts only after the text node exists, since its first cycle calls
		// setTracklist right away.
		TrackListRefresher thread = new TrackListRefresher(this);
		thread.start();
	}
	
	/**
	 * Creates the track list text and the scroll pane holding it.
	 */
	protected void onAtisChanged() {
		tracklistText = new Text();
		tracklistText.setTextAlignment(TextAlignment.LEFT);
		tracklistText.setFont(new Font("Source Code Pro", 12));
		tracklistText.getStyleClass().add("sdd-textin-text-flow");
		
		scrollPane = new ScrollPane(tracklistText);
		scrollPane.setFitToWidth(true);
		scrollPane.setFitToHeight(true);
		scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.ALWAYS);
	}
	
	public void setTracklist(String tracklist) {
		// setTracklist is called from the refresher thread, so the text change is posted to the FX
		// thread.
		Platform.runLater(() -> {
			tracklistText.setText(tracklist);
		});
	}
}
