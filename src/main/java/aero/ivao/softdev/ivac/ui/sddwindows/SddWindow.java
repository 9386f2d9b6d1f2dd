/*
 * An undecorated, resizable owned stage that lays out a title bar, a content area and thin drag
 * borders on a 3 by 3 grid, and persists its own position and size. On construction it registers
 * itself with the window manager under its id, restores any saved bounds and forwards key events
 * to the main window's SDD pane. Dragging the title bar moves the window, and dragging the left,
 * bottom or corner borders resizes it; every drag step saves the bounds through the position
 * manager. Width is kept at least 60 and height at least 30, and a double click on the title bar
 * collapses the window to 30 high and back.
 */
package aero.ivao.softdev.ivac.ui.sddwindows;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.TextInputControl;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import aero.ivao.softdev.ivac.ui.FunctionKeyDispatcher;
import aero.ivao.softdev.ivac.ui.WindowManager;
import app.ui.style.SceneManager;
import titlebar.TitleBar;

public abstract class SddWindow extends Stage {

    /**
     * Passed as the last argument of every save to the position manager.
     */
    private boolean savePositionAndSize = true;
    /**
     * Initial width from the constructor, reused by resetBounds; resizing never updates it.
     */
    private double width;
    /**
     * Height to restore after a collapse, and the height used by resetBounds.
     */
    private double savedHeight;

    /**
     * Shared by the title bar and border handlers: for the title bar it is the window position
     * minus the pointer's screen position, and for the borders it is the pointer offset inside the
     * border at press.
     */
    private double dragOffsetX, dragOffsetY;
    private StackPane contentPane;
    private GridPane gridPane;
    private final Scene scene;

    private final StackPane
            leftBorder = new StackPane(),
            bottomLeftBorder = new StackPane(),
            bottomBorder = new StackPane(),
            bottomRightBorder = new StackPane(),
            rightBorder = new StackPane();

    protected TitleBar titleBar;

    /**
     * Pixels each window edge is pulled inward before ensureOnScreen tests whether the window
     * still overlaps the visible area.
     */
    protected int boundsMargin = 50;

    private String windowId;

    private String styleClass;


    public SddWindow(String id, String title, double width, double height) {
        this.width = width;
        this.savedHeight = height;
        windowId = id;

        // Registration happens first, before any of the UI is built.
        WindowManager.getInstance().registerWindow(id, this);

        setOnHidden(e -> {
            // The manager's menu is refreshed each time this window is hidden.
            WindowManager.getInstance().getMenu().refresh();
        });

        // Style and owner must be set before the stage is first shown; because the stage is
        // undecorated, the title bar and borders built here replace the native window chrome.
        initStyle(StageStyle.UNDECORATED);
        initOwner(WindowManager.getInstance().getCwpWindow());
        setResizable(true);

        createGrid();

        contentPane = new StackPane();
        contentPane.setAlignment(Pos.TOP_LEFT);

        initBorders();

        // The scene starts at the requested size; setClampedSize below then enforces the minimums
        // on the stage.
        scene = new Scene(gridPane, width, height);
        SceneManager.getInstance().applyStyle(scene);

        titleBar = new TitleBar(title, this);
        bindTitleBarMouse();

        gridPane.add(titleBar, 0, 0);

        // Row 1 holds the left border, the content and the right border; row 2 holds the three
        // bottom resize handles.
        gridPane.add(contentPane, 1, 1);
        gridPane.add(leftBorder, 0, 1);
        gridPane.add(rightBorder, 2, 1);
        gridPane.add(bottomLeftBorder, 0, 2);
        gridPane.add(bottomBorder, 1, 2);
        gridPane.add(bottomRightBorder, 2, 2);

        titleBar.toFront();
        contentPane.toBack();
        // The minimums are applied first, and onAtisChanged may then replace the bounds with saved
        // ones.
        setClampedSize(width, height);
        onAtisChanged();

        // key presses outside of text inputs are forwarded to the main window's view
        scene.setOnKeyPressed(e -> {
            if (e.getSource() instanceof TextInputControl)
                return;

            // Key handling is shared with the main window by dispatching each event to its SDD
            // pane.
            FunctionKeyDispatcher.dispatchPressed(WindowManager.getInstance().getCwpWindow().getSddPane(), e);
        });

        scene.setOnKeyReleased(e -> {
            if (e.getSource() instanceof TextInputControl)
                return;

            FunctionKeyDispatcher.dispatchReleased(WindowManager.getInstance().getCwpWindow().getSddPane(), e);
        });

        setScene(scene);
    }

    public SddWindow(String id, String title, double width, double height, String styleClass){
        this(id, title, width, height);
        // Set after the main constructor has run, so it only affects content added afterwards
        // through addContent.
        this.styleClass = styleClass;
    }

    /**
     * Toggles the window between collapsed and normal state.
     */
    public void toggleCollapse() {
        // Exactly 30 marks the collapsed state, and 30 is also the minimum height, so a window
        // dragged by hand down to 30 is treated as collapsed and expands to savedHeight.
        if(getHeight() == 30)
            setClampedSize(getWidth(), savedHeight);
        else {
            // The current height is remembered so the next toggle can restore it; for example, a
            // 200 px window collapses to 30 and returns to 200.
            savedHeight = getHeight();
            setClampedSize(getWidth(), 30);
        }
    }

    public void resetBounds(){
        // Moves the window to the screen origin and restores the constructor width and the last
        // saved height.
        setPosition(0,0);
        setClampedSize(width, savedHeight);
    }


    /**
     * Load window positions
     */
    private void onAtisChanged()
    {
        SddWindowPositionManager.WindowPosition p = null;
        // Insets are looked up by name, so each inset keeps its own bounds; an unnamed inset, or
        // one named default in any letter case, gets none. Other windows are looked up by class
        // name.
        if (this instanceof InsetWindow) // special handling for insets
        {
            String insetId = ((InsetWindow) this).name;
            if (insetId != null && !insetId.equalsIgnoreCase("default")) {
                p = SddWindowPositionManager.INSTANCE.getInsetPosition(insetId);
            }
        } else{
            p = SddWindowPositionManager.INSTANCE.getWindowPosition(this.getClass().getTypeName());
        }

        if (p != null) {
            setPosition(p.windowX, p.windowY);

            // The saved position is always applied, but the saved size only when the window is
            // resizable.
            if (isResizable()) {
                setClampedSize(p.windowWidth, p.windowHeight);
            }
        }
    }


    /**
     * Sets window position (top left in screen coordinates)
     * @param x Screen-oriented X coordinate in screen pixels
     * @param y Screen-oriented Y coordinate in screen pixels
     */
    private void setPosition(double x, double y)
    {
        setX(x);
        setY(y);
    }

    /**
     * Sets window size, clamped to minimal size
     * @param width Window width
     * @param height Window height
     */
    private void setClampedSize(double width, double height)
    {
        // For example, a request of 40 by 10 becomes 60 by 30, while 200 by 150 is kept unchanged.
        setWidth(width > 60 ? width : 60); // min-width
        setHeight(height > 30 ? height : 30); // min-height
    }



    private void bindTitleBarMouse() {
        titleBar.setOnMousePressed(event -> {
            // A double click collapses or expands the window instead of starting a drag.
            if (event.getClickCount() == 2) {
                toggleCollapse();
            } else {
                // Stored as window minus pointer so each drag event adds it back to the pointer;
                // for example, a window at X 100 pressed at 130 gives -30, and a drag to 180 moves
                // the window to 150.
                dragOffsetX = getX() - event.getScreenX();
                dragOffsetY = getY() - event.getScreenY();
            }
        });

        titleBar.setOnMouseDragged(event -> {
            setPosition(event.getScreenX() + dragOffsetX, event.getScreenY() + dragOffsetY);
            // Bounds are saved on every drag event, not only when the mouse is released.
            savePosition();
        });
    }


    private void initBorders() // Initialise resize bar stylings.
    {
        leftBorder.getStyleClass().add("sdd-window-border");
        bottomLeftBorder.getStyleClass().add("sdd-window-border");
        bottomBorder.getStyleClass().add("sdd-window-border");
        bottomRightBorder.getStyleClass().add("sdd-window-border");
        rightBorder.getStyleClass().add("sdd-window-border");

        bindLeftBorder();
        bindBottomLeftBorder();
        bindRightBorder();
        bindBottomRightBorder();
        bindBottomBorder();
    }

    private void bindLeftBorder() {
        leftBorder.setOnMouseEntered(event -> {
            if (isResizable())
                scene.setCursor(Cursor.H_RESIZE);
        });
        leftBorder.setOnMouseExited(event -> {
            if (isResizable())
                scene.setCursor(Cursor.CROSSHAIR);
        });
        leftBorder.setOnMouseDragged(event -> {
            if (isResizable()) {
                // event.getX() is relative to the left border, so dragging left (negative x)
                // widens the window by that amount while the next line shifts it left by the same
                // amount; for example, x = -10 widens by 10 and moves X by -10.
                setClampedSize(getWidth() + event.getX() * -1, getHeight());
                setPosition(getX() + event.getX(), getY());
                savePosition();
            }
        });
    }

    private void bindBottomLeftBorder() {
        bottomLeftBorder.setOnMouseEntered(event -> {
            if (isResizable())
                scene.setCursor(Cursor.SW_RESIZE);
        });
        bottomLeftBorder.setOnMouseExited(event -> {
            if (isResizable())
                scene.setCursor(Cursor.CROSSHAIR);
        });
        bottomLeftBorder.setOnMousePressed(event -> {
            if (isResizable()) {
                // The pointer's offset within the border is added to its scene Y while dragging,
                // so the bottom edge follows the pointer.
                dragOffsetY = event.getY();
            }
        });
        bottomLeftBorder.setOnMouseDragged(event -> {
            if (isResizable()) {
                // Width changes as for the left border; height becomes the pointer's scene Y plus
                // the press offset, because the scene's top is the window's top.
                setClampedSize(getWidth() + event.getX() * -1, event.getSceneY() + dragOffsetY);
                setPosition(getX() + event.getX(), getY());
                savePosition();
            }
        });
    }

    private void bindRightBorder() {
        rightBorder.setOnMouseEntered(event -> {
            if (isResizable())
                scene.setCursor(Cursor.H_RESIZE);
        });
        rightBorder.setOnMouseExited(event -> {
            if (isResizable())
                scene.setCursor(Cursor.CROSSHAIR);
        });
        rightBorder.setOnMousePressed(event -> {
            if (isResizable()) {
                dragOffsetX = event.getX();
            }
        });
        rightBorder.setOnMouseDragged(event -> {
            if (isResizable()) {
                // The new width is the pointer's scene X plus its offset inside the 3 px border at
                // press; for example, pressed 1 px in and dragged to scene X 300 gives a width of
                // 301.
                setClampedSize(event.getSceneX() + dragOffsetX, getHeight());
                savePosition();
            }
        });
    }

    private void bindBottomBorder() {
        bottomBorder.setOnMouseEntered(event -> {
            if (isResizable())
                scene.setCursor(Cursor.V_RESIZE);
        });
        bottomBorder.setOnMouseExited(event -> {
            if (isResizable())
                scene.setCursor(Cursor.CROSSHAIR);
        });
        bottomBorder.setOnMousePressed(event -> {
            if (isResizable()) {
                dragOffsetY = event.getY();
            }
        });
        bottomBorder.setOnMouseDragged(event -> {
            if (isResizable()) {
                // Only the height follows the pointer, using the same scene-Y-plus-offset rule as
                // the bottom-left corner.
                setClampedSize(getWidth(), event.getSceneY() + dragOffsetY);
                savePosition();
            }
        });
    }

    private void bindBottomRightBorder() {
        bottomRightBorder.setOnMouseEntered(event -> {
            if (isResizable())
                scene.setCursor(Cursor.SE_RESIZE);
        });
        bottomRightBorder.setOnMouseExited(event -> {
            if (isResizable())
                scene.setCursor(Cursor.CROSSHAIR);
        });
        bottomRightBorder.setOnMousePressed(event -> {
            if (isResizable()) {
                dragOffsetX = event.getX();
                dragOffsetY = event.getY();
            }
        });
        bottomRightBorder.setOnMouseDragged(event -> {
            if (isResizable()) {
                // Both dimensions follow the pointer at once, combining the right-border and
                // bottom-border rules.
                setClampedSize(event.getSceneX() + dragOffsetX, event.getSceneY() + dragOffsetY);
                savePosition();
            }
        });
    }

    private void createGrid() {
        gridPane = new GridPane();
        gridPane.getStyleClass().add("sdd-window");

        // Minimum, preferred and maximum are all 3 px, so the bottom resize strip never grows.
        RowConstraints horizontalResizeBar = new RowConstraints(3, 3, 3);
        // Minimum 0 and preferred and maximum Integer.MAX_VALUE let this row take all the
        // remaining height.
        RowConstraints mainRow = new RowConstraints(0, Integer.MAX_VALUE, Integer.MAX_VALUE);

        // The order of addition defines rows 0, 1 and 2: title bar, content and bottom strip.
        gridPane.getRowConstraints().add(new RowConstraints()); // default row constraint for titlebar
        gridPane.getRowConstraints().add(mainRow);
        gridPane.getRowConstraints().add(horizontalResizeBar);

        ColumnConstraints verticalResizeBar = new ColumnConstraints(3, 3, 3);
        ColumnConstraints mainColumn = new ColumnConstraints(0, Integer.MAX_VALUE, Integer.MAX_VALUE);

        // The same constraint object serves columns 0 and 2, giving two 3 px side strips around
        // the growing content column.
        gridPane.getColumnConstraints().add(verticalResizeBar);
        gridPane.getColumnConstraints().add(mainColumn);
        gridPane.getColumnConstraints().add(verticalResizeBar);
    }


    protected void addContent(Node content) {
        if(content != null)
        {
            // Each added node gets the shared content style class and, if one is set, the window's
            // own class; null content is ignored.
            content.getStyleClass().add("sdd-default-window");
            if (styleClass != null && !styleClass.isEmpty())
                content.getStyleClass().add(styleClass);
            // Several nodes may be added, and the StackPane layers them aligned to the top left.
            contentPane.getChildren().add(content);
        }
    }

    protected Node getContentPane() // Returns the base Node object that represents the content panel displaying any Nodes added.
    {
        return contentPane;
    }

    /**
     * Save window position and size; skipped for the default inset.
     */
    private void savePosition() {

        String type = this.getClass().getTypeName();
        String id = null;

        // Insets are saved under their name, while other windows pass a null id.
        if (this instanceof InsetWindow) {
            id = ((InsetWindow) this).name;
            if (id != null && id.equalsIgnoreCase("default"))
                return;
        }

        SddWindowPositionManager.INSTANCE.setWindowPosition(type, id, getX(), getY(), getWidth(), getHeight(), isSavePositionAndSize());
    }

    /**
     * Forces the current window to remain on an available screen.
     * If this window cannot reasonably have a point anywhere on an active screen, then it is reset to 0,0 i.e. the top left corner.
     */
    public void ensureOnScreen() {
        // The window is shrunk by the margin on each side, so at least that many pixels must
        // overlap the area; for example, with a margin of 50, a window whose right edge is at 40
        // while the area starts at 0 counts as off screen.
        Point2D topLeft = new Point2D(getX() + boundsMargin, getY() + boundsMargin);
        Point2D bottomRight = new Point2D(getX() + getWidth() - boundsMargin, getY() + getHeight() - boundsMargin);

        // AWT's maximum window bounds are used as the visible area.
        Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

        boolean outOfLeftBounds = bottomRight.getX() < bounds.getMinX();
        boolean outOfRightBounds = topLeft.getX() > bounds.getMaxX();
        boolean outOfBottomBounds = topLeft.getY() > bounds.getMaxY();
        boolean outOfTopBounds = bottomRight.getY() < bounds.getMinY();
        // Any single side lying fully beyond the area triggers resetBounds, which also restores
        // the constructor width.
        if (outOfLeftBounds || outOfRightBounds || outOfBottomBounds || outOfTopBounds)
            resetBounds();
    }

    /**
     * Set the text on the title bar.
     */
    public void setTitleBarText(String title) {
        titleBar.setTitle(title);
    }

    protected String getWindowId() {
        return windowId;
    }

    protected void bindTitleBarAction() {
        // Closing from the title bar goes through the window manager by id rather than hiding this
        // stage directly.
        titleBar.setCloseBehavior(() -> WindowManager.getInstance().closeWindow(getWindowId()));
    }


    public boolean isSavePositionAndSize(){
        return savePositionAndSize;
    }

    public void setSavePositionAndSize(boolean savePositionAndSize){
        this.savePositionAndSize = savePositionAndSize;
    }
}
