/*
 * Builds the main application window. It restores its saved position, size and maximized state
 * from Configuration, lays out a three-row grid holding the menu and the SDD pane, and writes each
 * later move or resize straight back to Configuration. Key presses on the scene go to
 * FunctionKeyDispatcher with this window's pane, and gaining focus makes that pane the focused one
 * in FocusManager. The constructor registers the window with WindowManager first, which lets
 * refresh reach the pane back through WindowManager. refresh toggles the menu and collapses or
 * restores its two rows, and setExpanded calls it only when the requested state differs.
 */
package aero.ivao.softdev.ivac.ui;

import aero.ivao.softdev.common.os.OSFamily;
import aero.ivao.softdev.common.os.OSInfo;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.presets.Presets;
import aero.ivao.softdev.ivac.ui.sddlayers.SddPane;
import aero.ivao.softdev.ivac.ui.sddlayers.SddTools;
import aero.ivao.softdev.ivac.ui.sddwindows.SddWindowLauncher;
import aero.ivao.softdev.ivac.ui.textin.TextInWindow;
import app.dialog.ExitConfirmHandler;
import app.ui.style.SceneManager;
import menu.MainMenu;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javafx.beans.value.ChangeListener;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.RowConstraints;
import javafx.stage.Stage;

public class CwpWindow extends Stage {
    private static String title = "IVAC";
    private MainMenu menu;
    private SddPane sddPane = new SddPane();
    private GridPane root;

    private boolean menuVisible = true;

    private RowConstraints separatorRow;
    private RowConstraints menuRow;

    public CwpWindow() {
        WindowManager.getInstance().setCwpWindow(this);

        // Saved position lies outside every screen: fall back to the origin
        if (!isPointOnScreen(Configuration.UI_CWP_X, Configuration.UI_CWP_Y)) {
            Configuration.UI_CWP_X = 0;
            Configuration.UI_CWP_Y = 0;
            Configuration.save();
        }
        setX(Configuration.UI_CWP_X);
        setY(Configuration.UI_CWP_Y);

        // A zero or negative stored size is treated as unset and replaced by 800 x 600.
        if (Configuration.UI_CWP_WIDTH <= 0) {
            Configuration.UI_CWP_WIDTH = 800;
        }
        if (Configuration.UI_CWP_HEIGHT <= 0) {
            Configuration.UI_CWP_HEIGHT = 600;
        }
        setWidth(Configuration.UI_CWP_WIDTH);
        setHeight(Configuration.UI_CWP_HEIGHT);
        // On macOS the maximized flag is neither restored here nor tracked by the listener further
        // down.
        if (OSInfo.getOSFamily() != OSFamily.MACOSX) {
            setMaximized(Configuration.UI_CWP_MAXIMIZED);
        }

        setOnCloseRequest(new ExitConfirmHandler());

        root = new GridPane();
        root.getStyleClass().add("cwp-root");

        ColumnConstraints cc0 = new ColumnConstraints();
        cc0.setPercentWidth(100);
        root.getColumnConstraints().add(cc0);

        // Row 0 is a 5 px separator and row 1 the 45 px menu; refresh collapses both to 0, so
        // it relies on these exact fields.
        separatorRow = new RowConstraints();
        separatorRow.setMinHeight(5);
        separatorRow.setMaxHeight(5);

        menuRow = new RowConstraints();
        menuRow.setMinHeight(45);
        menuRow.setMaxHeight(45);

        RowConstraints rc2 = new RowConstraints();
        rc2.setPrefHeight(10000);
        rc2.setMaxHeight(10000);

        root.getRowConstraints().addAll(separatorRow, menuRow, rc2);

        title += "2";
        title += " BETA";

        // With ASTERIX enabled, the title shows the active feed: the TCP address and port when TCP
        // is on, otherwise the UDP multicast group and port.
        if (Configuration.ASTERIX_ENABLED) {
            if (Configuration.ASTERIX_TCP_ENABLED) {
                title += " --- [ ASTERIX " + Configuration.ASTERIX_TCP_ADDRESS + ":" + Configuration.ASTERIX_TCP_PORT
                        + " ]";
            } else {
                title += " --- [ ASTERIX " + Configuration.ASTERIX_UDP_MULTICAST + ":" + Configuration.ASTERIX_UDP_PORT
                        + " ]";
            }
        }
        setTitle(title + " - v" + "2.0.6");

        menu = new MainMenu();
        root.add(menu, 0, 1);

        sddPane.getStyleClass().add("cwp");
        root.add(sddPane, 0, 2);

        Scene mainScene = new Scene(root, this.getWidth(), this.getHeight());
        // Pressed and released events both go through the dispatcher with this window's pane as
        // context, and the dispatcher consumes only events mapped to an enabled function.
        mainScene.setOnKeyPressed(event -> FunctionKeyDispatcher.dispatchPressed(sddPane, event));
        mainScene.setOnKeyReleased(event -> FunctionKeyDispatcher.dispatchReleased(sddPane, event));

        SceneManager.getInstance().applyStyle(mainScene);

        getIcons().add(new Image(getClass().getClassLoader().getResourceAsStream("images/icon-128x128.png")));
        setScene(mainScene);

        // Presets are loaded and their maps applied during construction, while activating the
        // current preset waits for the shown handler below.
        Presets.INSTANCE.initialize();
        Presets.INSTANCE.applyMaps();

        // Runs each time the window is shown. It opens the TEXTIN window when IVAO is enabled,
        // raises the menu, refreshes the buttons of the menu held by WindowManager, and
        // reactivates the current preset only if it has a main part.
        this.setOnShown((ev) -> {
            if (Configuration.IVAO_ENABLED) {
                SddWindowLauncher.openWindow("TEXTIN", TextInWindow.class);
            }
            menu.toFront();
            WindowManager.getInstance().getMenu().refreshButtons();
            if (Presets.INSTANCE.currentPreset != null && Presets.INSTANCE.currentPreset.main != null) {
                Presets.INSTANCE.activate(Presets.INSTANCE.currentPreset);
            }

        });
        // Each of these listeners calls Configuration.save on every single change, so dragging or
        // resizing saves many times.
        this.xProperty().addListener((ChangeListener<Number>) (observable, oldValue, newValue) -> {
            Configuration.UI_CWP_X = newValue.intValue();
            Configuration.save();
        });
        this.yProperty().addListener((ChangeListener<Number>) (observable, oldValue, newValue) -> {
            Configuration.UI_CWP_Y = newValue.intValue();
            Configuration.save();
        });
        this.widthProperty().addListener((ChangeListener<Number>) (observable, oldValue, newValue) -> {
            Configuration.UI_CWP_WIDTH = newValue.intValue();
            Configuration.save();
        });
        this.heightProperty().addListener((ChangeListener<Number>) (observable, oldValue, newValue) -> {
            Configuration.UI_CWP_HEIGHT = newValue.intValue();
            Configuration.save();
        });
        if (OSInfo.getOSFamily() != OSFamily.MACOSX) {
            this.maximizedProperty().addListener((observable, oldValue, newValue) -> {
                Configuration.UI_CWP_MAXIMIZED = newValue;
                Configuration.save();
            });
        }
        // Only focus gain is handled; losing focus leaves FocusManager pointing at this pane until
        // another pane is set.
        this.focusedProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue) {
                FocusManager.INSTANCE.setFocusedSddPane(sddPane);
            }
        });
    }

    /**
     * getSddPane, getDisplay and getPopupPane all return the same pane.
     */
    public SddPane getSddPane() {
        return sddPane;
    }

    public SddPane getDisplay() {
        return sddPane;
    }

    public SddPane getPopupPane() {
        return sddPane;
    }

    /**The window's content: the SDD (getDisplay), the menu panel and the map label being placed.*/
    public CwpWindow getContent() {
        return this;
    }

    public CwpWindow getPanel() {
        return this;
    }

    public SddTools getMapLabel() {
        return sddPane.getTools();
    }

    /**Shows or collapses the menu panel.*/
    public void setExpanded(boolean expanded) {
        // refresh only toggles, so it must run only when the wanted state differs. With the menu
        // open, setExpanded(false) calls refresh and both rows drop to 0, while setExpanded(true)
        // does nothing.
        if (expanded != isOpen()) {
            refresh();
        }
    }

    /**
     * Checks the point against the bounds of each AWT screen device in turn and returns true at
     * the first one that contains it. With no screens, or a point off all of them, it returns
     * false.
     */
    public static boolean isPointOnScreen(int x, int y) {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = ge.getScreenDevices();

        Rectangle r = new Rectangle();

        for (GraphicsDevice d : gs) {
            r.setRect(d.getDefaultConfiguration().getBounds());
            r.setRect(r.x, r.y, r.width, r.height);

            if (r.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    public boolean isOpen() {
        return menuVisible;
    }

    public void refresh() {
        // The flag is flipped first, so the heights below come from the new state: opening gives 5
        // and 45 px, and closing gives 0 and 0.
        menuVisible = !menuVisible;

        menu.setVisible(menuVisible);

        int mainMenuRowHeight = isOpen() ? 45 : 0;
        int topSeparatorRowHeight = isOpen() ? 5: 0;

        // Setting min, max and pref together pins each row to exactly the chosen height.
        menuRow.setMinHeight(mainMenuRowHeight);
        menuRow.setMaxHeight(mainMenuRowHeight);
        menuRow.setPrefHeight(mainMenuRowHeight);

        separatorRow.setMinHeight(topSeparatorRowHeight);
        separatorRow.setMaxHeight(topSeparatorRowHeight);
        separatorRow.setPrefHeight(topSeparatorRowHeight);

        this.root.requestLayout();

        // The map layer and traffic displays are redrawn through the window registered in
        // WindowManager, which is this one because the constructor registers itself first.
        WindowManager.getInstance().getCwpWindow().getSddPane().getMapLayer().requestRedraw();
        WindowManager.getInstance().getCwpWindow().getSddPane().getTrafficLayer().refreshDisplays(false);
    }
}
