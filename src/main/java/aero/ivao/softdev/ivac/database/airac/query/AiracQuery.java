/*
 * Looks up single AIRAC rows by icao code. Each method opens a session on the AIRAC database, runs
 * an equality criteria query inside a transaction and returns the first match. A null or empty
 * code returns null without touching the database, and a missing row or any exception is logged
 * and also yields null. Callers therefore cannot tell these three cases apart from the result
 * alone.
 */
package aero.ivao.softdev.ivac.database.airac.query;

import app.flightplan.edit.AircraftTypeEditor;

import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.airac.AiracAircraft;
import aero.ivao.softdev.ivac.database.airac.AiracAirports;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.slf4j.LoggerFactory;

public class AiracQuery {

    /**
     * Private constructor: only the static lookups are meant to be used.
     */
    private AiracQuery() {
    }

    public static AiracAircraft getAircraft(String icao) {
        if (icao == null || icao.isEmpty()) {
            return null;
        }

        // Try-with-resources closes the session on every path, including the early return of a
        // match.
        try (Session session = Db.AIRAC.getSession()) {
            session.beginTransaction();
            Criteria q = session.createCriteria(AiracAircraft.class)
                    .add( Restrictions.eq("icao", icao) );
            List<AiracAircraft> resultset = q.list();
            session.getTransaction().commit();

            if (resultset.size() == 0) {
                LoggerFactory.getLogger(AircraftTypeEditor.class).warn("AIRAC DB: Aircraft type not found: {}", icao);
            } else {
                // When several rows share the code, only the first in list order is returned.
                AiracAircraft ac = resultset.get(0);
                return ac;
            }
        } catch (Exception e) {
            LoggerFactory.getLogger(AircraftTypeEditor.class).error("AIRAC DB ERROR: error during Aircraft type lookup: {}", e.getMessage());
        }
        return null;
    }

    public static AiracAirports getAirport(String icao) {
        if (icao == null || icao.isEmpty()) {
            return null;
        }

        try (Session session = Db.AIRAC.getSession()) {
            session.beginTransaction();
            Criteria q = session.createCriteria(AiracAirports.class)
                    .add( Restrictions.eq("icao", icao) );
            List<AiracAirports> resultset = q.list();
            session.getTransaction().commit();

            if (resultset.size() == 0) {
                LoggerFactory.getLogger(AircraftTypeEditor.class).warn("AIRAC DB: Airport not found: {}", icao);
            } else {
                AiracAirports ad = resultset.get(0);
                return ad;
            }
        } catch (Exception e) {
            LoggerFactory.getLogger(AircraftTypeEditor.class).error("AIRAC DB ERROR: error during Airport lookup: {}", e.getMessage());
        }
        return null;
    }

}
