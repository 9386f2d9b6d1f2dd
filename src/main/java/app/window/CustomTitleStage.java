/*
 * Undecorated stage with its own title bar that shows the stage title, minimises, closes and drags
 * the window. The bar is the top of a border pane and content goes into its centre. The scene is
 * set in the constructor, so setContent works at any time afterwards.
 */
package app.window;

import javafx.geometry.Pos;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

/**
 * Undecorated stage with its own title bar (title, minimise, close) that moves the window when
 * dragged. The scene exists from construction on; setContent fills it.
 */
public class CustomTitleStage extends Stage {
    private final BorderPane root = new BorderPane();
    private double dragX;
    private double dragY;

    public CustomTitleStage() {
        initStyle(StageStyle.UNDECORATED);

        Label title = new Label();
        // Bound to the title, so later setTitle calls update the bar.
        title.textProperty().bind(titleProperty());
        title.setMaxWidth(Double.MAX_VALUE);
        HBox.setHgrow(title, Priority.ALWAYS);
        Button minimize = new Button("_");
        minimize.setOnAction(event -> setIconified(true));
        Button close = new Button("X");
        close.setOnAction(event -> {
            // A close request is fired first, so WINDOW_CLOSE_REQUEST handlers run as they would
            // for a system close. A handler that consumes the event keeps the window open.
            WindowEvent request = new WindowEvent(this, WindowEvent.WINDOW_CLOSE_REQUEST);
            fireEvent(request);
            if (!request.isConsumed())
                close();
        });

        HBox titleBar = new HBox(5, title, minimize, close);
        titleBar.setAlignment(Pos.CENTER_LEFT);
        titleBar.getStyleClass().add("title-bar");
        titleBar.setOnMousePressed(event -> {
            // Stores the offset from the pointer to the window's corner. For example, a window at
            // x 100 with the pointer at 130 gives -30, and the drag handler adds it back so the
            // window keeps that offset while moving.
            dragX = getX() - event.getScreenX();
            dragY = getY() - event.getScreenY();
        });
        titleBar.setOnMouseDragged(event -> {
            setX(event.getScreenX() + dragX);
            setY(event.getScreenY() + dragY);
        });

        root.setTop(titleBar);
        setScene(new Scene(root));
    }

    public void setContent(Parent content) {
        root.setCenter(content);
    }
}
