package menu;

import aero.ivao.softdev.ivac.broker.BrokerFunctionRegistry;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.ui.WindowManager;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.control.Labeled;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The CWP menu bar. Its buttons come from menu.xml (left) and toolbar.xml (right) of the
 * configured menu folder, one {@code <button label="..." function="..." par="..."/>} each, where
 * function names a broker function and par is optional. The first button of menu.xml is the
 * sign-in button.
 */
public class MainMenu extends HBox {
    private static final Logger log = LoggerFactory.getLogger(MainMenu.class);

    private final List<MenuButton> buttons = new ArrayList<>();

    public MainMenu() {
        getStyleClass().add("cwp-menu");
        WindowManager.getInstance().setMenu(this);
        refreshButtons();
    }

    /**
     * Builds the buttons again from the menu files.
     */
    public void refreshButtons() {
        // Both lists are cleared, so getButton indexes follow the new files and index 0 is again
        // the sign-in button.
        buttons.clear();
        getChildren().clear();
        addButtons(Configuration.PATH_MENU_MAIN);
        // An empty region that always grows pushes the toolbar buttons to the right edge.
        Region gap = new Region();
        HBox.setHgrow(gap, Priority.ALWAYS);
        getChildren().add(gap);
        // toolbar.xml is read from the same folder as the main menu file.
        addButtons(Configuration.PATH_MENU_MAIN.resolveSibling("toolbar.xml"));
        // Gives the new buttons their active and enabled state at once.
        refresh();
    }

    private void addButtons(Path file) {
        try {
            // A missing file or bad XML is logged and only stops this file. Buttons added before
            // the failure stay, and the other file still loads.
            NodeList entries = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile())
                    .getElementsByTagName("button");
            for (int i = 0; i < entries.getLength(); i++) {
                Element entry = (Element) entries.item(i);
                MenuButton button = new MenuButton(entry.getAttribute("label"), entry.getAttribute("function"),
                        entry.hasAttribute("par") ? entry.getAttribute("par") : null);
                buttons.add(button);
                getChildren().add(button);
            }
        } catch (Exception e) {
            log.error("Unable to load menu file " + file, e);
        }
    }

    /**
     * Shows each button's function as active and enabled or not; may be called from any thread.
     */
    public void refresh() {
        // Runs on the FX thread and reads the registry as it is at that moment.
        Platform.runLater(() -> {
            for (MenuButton button : buttons) {
                // A button shows as selected when its function is active for its own par, and as
                // disabled when the function is not enabled.
                button.setSelected(BrokerFunctionRegistry.getInstance().isActive(button.function, button.param));
                button.setDisable(!BrokerFunctionRegistry.getInstance().isEnabled(button.function));
            }
        });
    }

    public Labeled getButton(int index) {
        // Indexes follow file order, menu.xml first. An index out of range throws
        // IndexOutOfBoundsException.
        return buttons.get(index);
    }

    private static class MenuButton extends ToggleButton {
        final String function;
        final String param;

        MenuButton(String label, String function, String param) {
            super(label);
            this.function = function;
            this.param = param;
            getStyleClass().add("cwp-menu-button");
            // The registry and the CWP window are looked up on each press. The SDD pane of that
            // window is passed along with the function and par.
            setOnAction(event -> BrokerFunctionRegistry.getInstance().invoke(function, param, null,
                    WindowManager.getInstance().getCwpWindow().getSddPane(), null));
        }
    }
}
