/*
 * Builds a window title bar as a three-column grid: an empty left box callers can fill through
 * getLeftBox, a title label that takes spare width, and a fixed right column holding minimize and
 * close buttons. The constructor fixes the grid constraints first, creates the children, then adds
 * them at row 0 in columns 0 to 2. The close button starts with a behavior that closes the parent
 * window, and setCloseBehavior swaps it on both the field and the button. Minimize toggles
 * collapse on the same window, and title changes are queued onto the JavaFX application thread.
 */
package titlebar;

import aero.ivao.softdev.ivac.ui.sddwindows.SddWindow;
import aero.ivao.softdev.ivac.ui.sddwindows.RunnableSddButton;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;

public class TitleBar extends GridPane {
    private SddWindow window;
    private Label titleLabel;
    private HBox leftBox = new HBox();
    private HBox rightBox = new HBox();
    /**
     * Reads window only when run, so it sees the parent assigned later in the constructor.
     */
    private Runnable closeBehavior = () -> { window.close();};
    /**
     * Set only in createCloseButton; setCloseBehavior relies on it, so it may be called only after
     * construction has finished.
     */
    private RunnableSddButton closeButton;

    public TitleBar(String title, SddWindow parent) {
        window = parent;
        configureGrid();
        alignLeftBox();
        createTitleLabel(title);
        // Must run after the title label exists and before the three add calls, which place the
        // boxes into the columns that configureGrid defined.
        configureRightBox();

        add(leftBox, 0, 0);
        add(titleLabel, 1, 0);
        add(rightBox, 2, 0);
    }

    private void alignLeftBox() {
        leftBox.setAlignment(Pos.CENTER_LEFT);
    }

    private void createTitleLabel(String title) {
        titleLabel = new Label(title);
        titleLabel.getStyleClass().add("sdd-window-title");
        titleLabel.setText(title);
    }

    private void configureRightBox() {
        rightBox.setAlignment(Pos.CENTER_RIGHT);
        rightBox.setPadding(new Insets(0.0, 5.0 , 0.0,0.0));
        rightBox.getChildren().add(createMinimizeButton());
        rightBox.getChildren().add(createCloseButton());
    }

    private RunnableSddButton createCloseButton() {
        // The button is given the current behavior value; later changes reach it only through
        // setCloseBehavior.
        closeButton = new RunnableSddButton(this.getCloseBehavior());
        closeButton.setPadding(new Insets(3.5));
        StackPane closeButtonLines = new StackPane();
        closeButtonLines.setAlignment(Pos.CENTER);
        // Both buttons' icons rest at half opacity and go fully opaque while the mouse is over
        // them.
        closeButtonLines.setOpacity(0.5);
        closeButtonLines.setOnMouseEntered(event -> { closeButtonLines.setOpacity(1.0);});
        closeButtonLines.setOnMouseExited(event -> { closeButtonLines.setOpacity(0.5);});
        Line closeButtonLine1 = new Line();
        closeButtonLine1.setStroke(Color.WHITE);
        closeButtonLine1.setStrokeWidth(2.0);
        // Two crossing lines form the X: one from the top-left padding corner to width and height
        // minus both paddings, the other mirrored. With padding 3.5 the start is (3.5, 3.5), and
        // the end is the width and height each reduced by 7.
        closeButtonLine1.setStartX(closeButton.getPadding().getLeft());
        closeButtonLine1.setStartY(closeButton.getPadding().getTop());
        closeButtonLine1.setEndX(closeButton.getWidth() - closeButton.getPadding().getLeft() - closeButton.getPadding().getRight());
        closeButtonLine1.setEndY(closeButton.getHeight() - closeButton.getPadding().getTop() - closeButton.getPadding().getBottom());
        Line closeButtonLine2 = new Line();
        closeButtonLine2.setStroke(Color.WHITE);
        closeButtonLine2.setStrokeWidth(2.0);
        closeButtonLine2.setStartX(closeButton.getWidth() - closeButton.getPadding().getLeft() - closeButton.getPadding().getRight());
        closeButtonLine2.setStartY(closeButton.getPadding().getTop());
        closeButtonLine2.setEndX(closeButton.getPadding().getLeft());
        closeButtonLine2.setEndY(closeButton.getHeight() - closeButton.getPadding().getTop() - closeButton.getPadding().getBottom());
        closeButtonLines.getChildren().add(closeButtonLine1);
        closeButtonLines.getChildren().add(closeButtonLine2);
        closeButton.setBackground(new Background(new BackgroundFill(Color.TRANSPARENT, CornerRadii.EMPTY, Insets.EMPTY)));
        // Shifts the button 5 pixels right without changing its layout slot.
        closeButton.setTranslateX(5.0);
        closeButton.setGraphic(closeButtonLines);
        return closeButton;
    }

    private RunnableSddButton createMinimizeButton() {
        // A single horizontal line at the top padding serves as the minimize icon; clicking it
        // toggles the window's collapsed state.
        RunnableSddButton minimizeButton = new RunnableSddButton(window::toggleCollapse);
        minimizeButton.setPadding(new Insets(3.5));
        StackPane minimizeLines = new StackPane();
        minimizeLines.setAlignment(Pos.CENTER);
        minimizeLines.setOpacity(0.5);
        minimizeLines.setOnMouseEntered(event -> { minimizeLines.setOpacity(1.0);});
        minimizeLines.setOnMouseExited(event -> { minimizeLines.setOpacity(0.5);});
        Line minimizeLine = new Line();
        minimizeLine.setStroke(Color.WHITE);
        minimizeLine.setStrokeWidth(2.0);
        minimizeLine.setStartX(minimizeButton.getPadding().getLeft());
        minimizeLine.setStartY(minimizeButton.getPadding().getTop());
        minimizeLine.setEndX(minimizeButton.getWidth() - minimizeButton.getPadding().getLeft() - minimizeButton.getPadding().getRight());
        minimizeLine.setEndY(minimizeButton.getPadding().getTop());
        minimizeLines.getChildren().add(minimizeLine);
        minimizeButton.setBackground(new Background(new BackgroundFill(Color.TRANSPARENT, CornerRadii.EMPTY, Insets.EMPTY)));
        minimizeButton.setTranslateX(5.0);
        minimizeButton.setGraphic(minimizeLines);
        return minimizeButton;
    }

    private void configureGrid() {
        // When the bar sits in a parent GridPane it spans three of that grid's columns.
        GridPane.setColumnSpan(this, 3);
        setPadding(new Insets(0.0, 2.0,0.0,5.0));
        this.getStyleClass().add("sdd-window-title-bar");
        RowConstraints fullHeight = new RowConstraints();
        // A single row fills the bar's height, with 25 pixels as the minimum and preferred height.
        fullHeight.setPercentHeight(100);
        fullHeight.setMinHeight(25);
        fullHeight.setPrefHeight(25);
        this.getRowConstraints().add(fullHeight);
        ColumnConstraints actionsGroupLeft = new ColumnConstraints();
        ColumnConstraints title = new ColumnConstraints();
        // The large preferred and max width lets the title column take the space the left column
        // leaves, while the right column is pinned to 44 pixels for the two buttons.
        title.setMaxWidth(10000.0);
        title.setPrefWidth(10000.0);
        ColumnConstraints actionsGroupRight = new ColumnConstraints();
        actionsGroupRight.setMinWidth(44.0);
        actionsGroupRight.setMaxWidth(44.0);
        this.getColumnConstraints().addAll(actionsGroupLeft, title, actionsGroupRight);
    }

    public HBox getLeftBox() {
        return leftBox;
    }

    public void setTitle(String title) {
        // Deferred with runLater so it can be called from any thread; the label changes on a later
        // pulse, not at once.
        Platform.runLater(() -> {titleLabel.setText(title);});
    }

    public Runnable getCloseBehavior() {
        return closeBehavior;
    }

    public void setCloseBehavior(Runnable closeBehavior) {
        this.closeBehavior = closeBehavior;
        // Updates the existing button as well, since it was built with the earlier behavior.
        closeButton.setCloseAction(this.closeBehavior);
    }
}
