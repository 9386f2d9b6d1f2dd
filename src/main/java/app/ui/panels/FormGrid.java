/*
 * Lays out the DCL form as a GridPane in which each block adds one row. Labels come from a new
 * DclModel and fields from the shared DclBindings. Every node is left-aligned and vertically
 * centred, and row advances after each block so the blocks stack from top to bottom. A refresh
 * button is created here and placed next to the SSR field.
 */
package app.ui.panels;

import app.ui.buttons.RefreshButton;
import app.dcl.ui.DclBindings;
import app.dcl.ui.DclModel;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.layout.GridPane;

public class FormGrid extends GridPane {
    public FormGrid(DclBindings fields) {
        // Insets are top, right, bottom, left, which gives 20 on the top, bottom and left and 0 on
        // the right. There is a gap of 10 between columns and 8 between rows.
        setPadding(new Insets(20, 0, 20, 20));
        setHgap(10);
        setVgap(8);

        HPos alignLabel = HPos.LEFT;
        HPos alignField = HPos.LEFT;

        // A new DclModel is built for each grid, and only its label fields are used here.
        DclModel labels = new DclModel();

        RefreshButton refresh = new RefreshButton(fields);

        // row counts grid rows from 0. Each block places all its nodes on it and then increments
        // it, so inserting a block shifts every row below it.
        int row = 0;
        {
            setConstraints(labels.callsignLabel, 0, row, 1, 1, alignLabel, VPos.CENTER);
            setConstraints(fields.callsignField, 1, row, 1, 1, alignField, VPos.CENTER);
            // The setConstraints arguments are node, column, row, column span, row span,
            // horizontal and vertical alignment, so destinationField spans columns 2 to 4.
            setConstraints(fields.destinationField, 2, row, 3, 1, alignField, VPos.CENTER);
            getChildren().addAll(labels.callsignLabel, fields.callsignField, fields.destinationField);
            row++;
        }
        {
            setConstraints(labels.aircraftLabel, 0, row, 1, 1, alignLabel, VPos.CENTER);
            setConstraints(fields.aircraftField, 1, row, 1, 1, alignField, VPos.CENTER);
            setConstraints(fields.equipmentField, 2, row, 3, 1, alignField, VPos.CENTER);
            getChildren().addAll(labels.aircraftLabel, fields.aircraftField, fields.equipmentField);
            row++;
        }
        {
            setConstraints(labels.runwayLabel, 0, row, 1, 1, alignLabel, VPos.CENTER);
            setConstraints(fields.runwayCombo, 1, row, 1, 1, alignField, VPos.CENTER);
            setConstraints(fields.routeField, 2, row, 2, 1, alignField, VPos.CENTER);
            getChildren().addAll(labels.runwayLabel, fields.runwayCombo, fields.routeField);
            row++;
        }
        {
            setConstraints(labels.sidLabel, 0, row, 1, 1, alignLabel, VPos.CENTER);
            // Columns 3 and 4 stay empty in this row, because the SID field spans columns 1 and 2
            // and the transition label starts at column 5 with its field spanning 6 and 7.
            setConstraints(fields.sidField, 1, row, 2, 1, alignField, VPos.CENTER);
            setConstraints(labels.transitionLabel, 5, row, 1, 1, alignField, VPos.CENTER);
            setConstraints(fields.transitionField, 6, row, 2, 1, alignField, VPos.CENTER);
            getChildren().addAll(labels.sidLabel, fields.sidField, labels.transitionLabel, fields.transitionField);
            row++;
        }
        {
            setConstraints(labels.altitudeLabel, 0, row, 1, 1, alignLabel, VPos.CENTER);
            setConstraints(fields.altitudeField, 1, row, 2, 1, alignField, VPos.CENTER);
            getChildren().addAll(labels.altitudeLabel, fields.altitudeField);
            row++;
        }
        {
            setConstraints(labels.ssrLabel, 0, row, 1, 1, alignLabel, VPos.CENTER);
            setConstraints(fields.ssrField, 1, row, 1, 1, alignField, VPos.CENTER);
            setConstraints(refresh, 2, row, 1, 1, alignField, VPos.CENTER);
            // The SSR block box spans columns 3 to 6, to the right of the refresh button in column
            // 2.
            setConstraints(fields.ssrBlocksField, 3, row, 4, 1, alignField, VPos.CENTER);
            getChildren().addAll(labels.ssrLabel, fields.ssrField, refresh, fields.ssrBlocksField);
            row++;
        }
        {
            setConstraints(labels.squawkLabel, 0, row, 1, 1, alignLabel, VPos.CENTER);
            setConstraints(fields.squawkField, 1, row, 1, 1, alignField, VPos.CENTER);
            // Column 2 is left empty in this row, and the assigned field spans columns 3 and 4.
            setConstraints(fields.assignedField, 3, row, 2, 1, alignField, VPos.CENTER);
            getChildren().addAll(labels.squawkLabel, fields.squawkField, fields.assignedField);
            row++;
        }
        {
            setConstraints(labels.rulesLabel, 0, row, 1, 1, alignLabel, VPos.CENTER);
            setConstraints(fields.rulesField, 1, row, 1, 1, alignField, VPos.CENTER);
            setConstraints(labels.clearanceLabel, 2, row, 1, 1, alignLabel, VPos.CENTER);
            setConstraints(fields.clearanceField, 3, row, 1, 1, alignField, VPos.CENTER);
            getChildren().addAll(labels.rulesLabel, fields.rulesField, labels.clearanceLabel, fields.clearanceField);
            row++;
        }
        {
            setConstraints(labels.nextLabel, 0, row, 1, 1, alignLabel, VPos.CENTER);
            // nextField spans 8 columns and 3 rows, occupying rows 8 to 10, so row advances by 3
            // and remarks starts at row 11.
            setConstraints(fields.nextField, 1, row, 8, 3, alignField, VPos.CENTER);
            getChildren().addAll(labels.nextLabel, fields.nextField);
            row += 3;
        }
        {
            setConstraints(labels.remarksLabel, 0, row, 1, 1, alignLabel, VPos.CENTER);
            // Remarks is the last block, so it spans 8 columns and 8 rows and row is not advanced.
            setConstraints(fields.remarksField, 1, row, 8, 8, alignField, VPos.CENTER);
            getChildren().addAll(labels.remarksLabel, fields.remarksField);
        }
    }
}
