/*
 * Combo box of the distinct cwp values of flight plans marked hold, read once from the OPS
 * database when the box is built; toString gives the selection or an empty string.
 */
package app.flightlist.filter;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.FlightPlans;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

import aero.ivao.softdev.ivac.flightlist.model.query.StringValueSetter;

public class HoldFixComboBox extends ComboBox<String> implements StringValueSetter {

	public HoldFixComboBox() {
		super();

        // Try-with-resources closes the session even if the query throws; the plans are read
        // inside a transaction that is committed before the list is built.
        try (Session session = Db.OPS.getSession()) {
			session.beginTransaction();
	        Criteria query = session.createCriteria(FlightPlans.class);
	        query.add(Restrictions.eq("hold", true));
	        List<FlightPlans> flightPlans = query.list();
	        session.getTransaction().commit();

	        ObservableList<String> fixes = FXCollections.observableArrayList();
	        flightPlans.forEach(flp -> {
	        	// Keeps first-seen order and drops repeats: cwp values A, B, A give the list A, B.
	        	if (!fixes.contains(flp.getCwp())) {
	        		fixes.add(flp.getCwp());
	        	}
	        });
	        setItems(fixes);
        }
	}

    @Override
	public String toString() {
		if (this.getSelectionModel().getSelectedItem() != null) {
			return this.getSelectionModel().getSelectedItem();
		}

		return "";
	}

	@Override
	public void setText(String value) {
		// Sets the value directly, without checking that it is one of the listed fixes.
		super.setValue(value);
	}
}
