/*
 * A combo box of runways for a departure airport, found by ICAO code in the OPS database.
 * selectAirportRunway loads the list before it sets the value. Choosing a runway stores it in the
 * window's controller and makes the window update its fields.
 */
package app.ui.inputs;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.Airport;

import ui.controls2.PaddedComboBox;
import app.dcl.ui.DclBindings;

import java.util.List;

import javafx.collections.FXCollections;

import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public class RunwayBox extends PaddedComboBox {
    DclBindings fields;

    public RunwayBox(DclBindings fields) {
        this.fields = fields;

        setOnAction(event -> {
            String rwy = getSelectionModel().getSelectedItem().toString();
            sendRunway(rwy);
        });
    }

    public void selectAirportRunway(String adep, String rwy) {
        loadRunways(adep);
        selectRunway(rwy);
    }

    private void loadRunways(String icao) {
        // Try-with-resources closes the session. Only the first airport that matches the icao
        // restriction supplies runways, and when nothing matches the previous items stay as they
        // were.
        try (Session session = Db.OPS.getSession()) {
            List<Airport> airports = session.createCriteria(Airport.class)
                    .add(Restrictions.eq("icao", icao))
                    .list();
            if (airports.size() > 0) {
                Airport airport = airports.get(0);
                setItems(FXCollections.observableArrayList(airport.getRunwaysString()));
            }
        }
    }

    private void selectRunway(String rwy) {
        setValue(rwy);
    }

    private void sendRunway(String rwy) {
        fields.getWindow().getController().setRunway(rwy);
        fields.getWindow().updateFields();
    }
}
