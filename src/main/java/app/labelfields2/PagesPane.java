/*
 * Stack of LabelTypePages laid on top of each other, with the visible one chosen by type. addPage
 * shows only the first page added. showPage then makes visible the page whose type matches and
 * hides the rest.
 */
package app.labelfields2;

import aero.ivao.softdev.ivac.tracklabel.TrackLabelType;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.layout.StackPane;

class PagesPane extends StackPane {
    private int pageCount = 0;

    PagesPane() {
        configureLayout();
        autosize();
    }

    private void configureLayout() {
        setMaxHeight(Double.MIN_VALUE);
        setPadding(new Insets(15, 5, 15, 5));
        setAlignment(Pos.TOP_LEFT);
    }

    LabelTypePage addPage(TrackLabelType labelType) {
        LabelTypePage page = new LabelTypePage(labelType);
        getChildren().add(page);
        // pageCount is 0 only for the first page, so that page is shown at start.
        page.setVisible(pageCount == 0);
        pageCount++;
        return page;
    }

    void showPage(TrackLabelType type) {
        for (Node page: getChildren()) {
            LabelTypePage pane = (LabelTypePage) page;
            pane.setVisible(pane.getLabelType() == type);
        }
        autosize();
    }
}
