/*
 * Holds one ops load table row, an SI value, its flightplan count and a bar fraction derived from
 * that count, each wrapped in a JavaFX property so table columns can bind to it.
 */
package aero.ivao.softdev.ivac.ui.sddwindows.opsload;

import aero.ivao.softdev.ivac.configuration.Configuration;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class OpsLoadEntry
{
    /**
     * SI value of the counted flightplans
     */
    private final StringProperty name;

    /**
     * Number of flightplans with this SI value
     */
    private final IntegerProperty count;

    /**
     * Progress bar representation of amount of flightplans
     */
    private final DoubleProperty bar;

    public OpsLoadEntry(String si, int cnt)
    {
        name = new SimpleStringProperty(si);
        count = new SimpleIntegerProperty(cnt);
        // The cast makes this floating-point division, so a count of 5 with a maximum of 20 gives
        // 0.25 rather than 0; the fraction is fixed here and does not follow later changes to
        // count.
        bar = new SimpleDoubleProperty((double) cnt / Configuration.UI_OPSLOAD_MAXLOAD);
    }


    public String getName()
    {
        return name.get();
    }

    public StringProperty nameProperty()
    {
        return name;
    }

    public int getCount()
    {
        return count.get();
    }

    public IntegerProperty countProperty()
    {
        return count;
    }

    public DoubleProperty barProperty()
    {
        return bar;
    }

}
