/*
 * Shows a local HTML info page in a WebView inside an SDD window and titles the window from the
 * page's title. The constructor builds the view and then calls onAtisChanged. That method picks
 * the FIR's info/index.html, falls back to the run folder's copy, attaches a title listener and
 * loads the page.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import aero.ivao.softdev.ivac.configuration.Configuration;

import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.web.WebView;

public class AtcInfoWindow extends SddWindow {

    private WebView webView;

    public AtcInfoWindow() {
        super("ATC_INFO", "ATC INFORMATION", 800, 600, "sdd-atc-information-window");
        webView = new WebView();

        addContent(webView);
        onAtisChanged();
    }

    protected void onAtisChanged() {
        // Prefer the FIR's info page, else the one in the run folder
        Path homepage = Configuration.PATH_FIR.resolve("info").resolve("index.html");
        if (!Files.exists(homepage)) {
            homepage = Configuration.getRootRunFolder().resolve("info").resolve("index.html");
        }

        if (!Files.exists(homepage)) {
            // The constructor calls this method, so the exception also escapes the constructor:
            // the window cannot be built unless one of the two pages exists.
            throw new IllegalArgumentException("Home page not found");
        }

        webView.getEngine().titleProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                // Runs whenever the loaded page's title changes. For example, a page titled Charts
                // gives the bar text "ATC INFORMATION - Charts".
                setTitleBarText("ATC INFORMATION - " + newValue);
            }
        });

        try {
            webView.getEngine().load(homepage.toUri().toURL().toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
