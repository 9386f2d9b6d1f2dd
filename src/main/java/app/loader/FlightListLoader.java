/*
 * Turns a flight-list name into a FlightPlanSearch by parsing the matching XML file.
 */
package app.loader;

import app.model.FlightListModel;
import app.model.FlightListParser;
import app.search.FlightPlanSearch;

import aero.ivao.softdev.ivac.configuration.Configuration;

import java.io.IOException;
import java.nio.file.Path;

import org.dom4j.DocumentException;

public class FlightListLoader {

    public static FlightPlanSearch load(String type) throws IOException, DocumentException {
        // The name is lower-cased first, so "ARRIVALS" opens arrivals.xml in the configured
        // flight-list directory.
        Path file = Configuration.PATH_FLIGHTLISTS.resolve(type.toLowerCase() + ".xml");

        FlightListModel flightListModel = FlightListParser.read(file);

        return new FlightPlanSearch(flightListModel);
    }

}
