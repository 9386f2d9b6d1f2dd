/*
 * Fetches a JSON update notice from the configured update URL and, when it holds at least one
 * entry, shows the first entry's title and HTML body in a warning dialog. check() is the entry
 * point and does nothing when Configuration.ASTERIX_ENABLED is set. download() does the HTTP
 * request and parsing, and showUpdateMessage() renders the body in a WebView whose links open in
 * the system browser. Closing the dialog with any button other than OK ends the process.
 */
package aero.ivao.softdev.ivac.launcher.data;

import aero.ivao.softdev.ivac.configuration.Configuration;

import java.awt.Desktop;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.Optional;

import javafx.concurrent.Worker;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.layout.GridPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.HttpClients;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.html.HTMLAnchorElement;

public enum CheckForUpdates {
	/**
	 * The single enum constant serves as the shared instance.
	 */
	INSTANCE;

	public final void check() throws IOException {
		if (Configuration.ASTERIX_ENABLED) {
			return;
		}

		download();

	}

	private final void download() throws IOException {
		try {
			LoggerFactory.getLogger(this.getClass()).info("Checking for updates...");

			HttpClient client = HttpClients.createDefault();
			HttpGet getRequest = new HttpGet(Configuration.UPDATEURL);
			getRequest.addHeader("accept", "application/json");

			HttpResponse response = client.execute(getRequest);

			// A non-200 status is only logged; the body is still read and parsed below.
			if (response.getStatusLine().getStatusCode() != 200) {
				LoggerFactory.getLogger(this.getClass())
						.error("ERROR: unable to get update information: HTTP statuscode={}", response.getStatusLine().getStatusCode());
			}

			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream instream = entity.getContent();
				try {
					String jsonText = IOUtils.toString(instream, "UTF-8");
					JSONObject json = new JSONObject(jsonText);
					// Only data[0] is used; getJSONArray throws when the key is absent, which
					// lands in the catch below along with any other parse error.
					JSONArray data = json.getJSONArray("data");
					if (data == null || data.length() <= 0) {
						return;
					}
					JSONObject fields = data.getJSONObject(0);
					if (fields == null) {
						return;
					}
					fields.getString("software");
					String title = fields.getString("title");
					String body = fields.getString("body");

					showUpdateMessage(title, body);
				} catch (Exception e) {
					LoggerFactory.getLogger(this.getClass()).error("ERROR: {} - parsing update check information");
				} finally {
					instream.close();
				}
			}

		} catch (MalformedURLException e) {
			LoggerFactory.getLogger(this.getClass()).error("ERROR: Malformed URL");
			throw e;
		} catch (ClientProtocolException e) {
			LoggerFactory.getLogger(this.getClass()).error("ERROR: Client Protocol");
			throw e;
		} catch (IOException e) {
			throw new IOException();
		}
	}

	private void showUpdateMessage(String title, String body) {
		Alert alert = new Alert(Alert.AlertType.WARNING);
		alert.setTitle("");
		alert.setHeaderText(title);

		final WebView browser = new WebView();
		final WebEngine webEngine = browser.getEngine();
		browser.setPrefSize(500, 200);
		browser.autosize();

		// The body is loaded as HTML, and its anchors exist only once loading finishes, so they
		// are wired up in this state listener.
		webEngine.loadContent(body);
		webEngine.getLoadWorker().stateProperty().addListener((ov, oldState, newState) -> {
			if (Worker.State.SUCCEEDED.equals(newState)) {
				Document document = browser.getEngine().getDocument();
				NodeList anchors = document.getElementsByTagName("a");
				for (int i = 0; i < anchors.getLength(); i++) {
					Node node = anchors.item(i);
					EventTarget eventTarget = (EventTarget) node;
					// Each anchor opens its href in the system browser when Desktop is supported;
					// otherwise the link is only logged.
					eventTarget.addEventListener("click", (evt) -> {
						EventTarget target = evt.getCurrentTarget();
						HTMLAnchorElement anchorElement = (HTMLAnchorElement) target;
						final String href = anchorElement.getHref();
						if (Desktop.isDesktopSupported()) {
							try {
								Desktop.getDesktop().browse(URI.create(href));
							} catch (IOException ex) {
								LoggerFactory.getLogger(this.getClass()).warn("Error on opening link '{}' in system browser.", href);
							}
						} else {
							LoggerFactory.getLogger(this.getClass())
									.warn("OS does not support desktop operations like browsing. Cannot open link '{}'.", href);
						}
						// Prevents the WebView from navigating to the link inside the dialog.
						evt.preventDefault();
					}, false);
				}
			}
		});

		GridPane grid = new GridPane();
		grid.add(browser, 0, 0);
		grid.autosize();

		alert.getDialogPane().setContent(grid);

		Optional<ButtonType> option = alert.showAndWait();
		// An empty result or OK lets start-up continue; any other button ends the JVM with status
		// 1.
		if (option.isPresent() && option.get() != ButtonType.OK) {
			System.exit(1);
		}
	}
}
