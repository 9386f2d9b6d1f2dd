/*
 * Keeps one ATIS per airport loaded from the operations database, plus one minimal ATIS used while
 * no airport is selected, and sends whichever is current to the network. Each update, whether from
 * the timer thread in start(), a METAR change or a manual send, passes through updateAtis(Atis).
 * That method recomputes the transition values from the METAR altimeter, advances the letter,
 * stamps the time, sends the text and then notifies observers on the JavaFX thread. The selected
 * airport, shared across these threads, decides which ATIS counts as current.
 */
package aero.ivao.softdev.ivac.atis;

import aero.ivao.softdev.common.weather.MetarReport;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.Airport;
import aero.ivao.softdev.ivac.database.ops.Atc;
import aero.ivao.softdev.ivac.database.ops.TransitionLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javafx.application.Platform;

import metar.MetarDataService;
import app.network.NetworkClient;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.slf4j.LoggerFactory;

/**
 * The manager class that handles the ATIS data requests between GUI and backend (external)
 */
public enum ATISManager {
    INSTANCE;

    /**
     * Filled once by setupAtis with one Atis per database airport; a lookup finds an entry only
     * when the Airport passed in equals a key loaded here.
     */
    private Map<Airport, Atis> atisList;
    /**
     * Used whenever no airport is selected; it has no airport, so its transition values always
     * come from the default rows.
     */
    private Atis minimalAtis;
    /**
     * Null means the minimal ATIS is the current one.
     */
    private Airport selected;
    private Atc atcPosition;
    /**
     * Notified after every update through Platform.runLater, so callbacks run on the JavaFX
     * application thread.
     */
    private List<AtisObserver> observers = new ArrayList<AtisObserver>();

    /**
     * atcPosition must be loaded before setupAtis, because createAtisFrom asks getDefaultAtisType,
     * which reads it.
     */
    ATISManager() {
        atisList = new ConcurrentHashMap<Airport, Atis>();
        if (Configuration.isActiveController()) {
            atcPosition = Db.OPS.get(Atc.class, Configuration.USER_CALLSIGN_ATC);
        }

        setupAtis();
        minimalAtis = generateMinimalAtis();
    }

    /**
     * Starts a background loop that waits first and updates afterwards, so the first timed update
     * comes one full delay after start.
     */
    public void start() {
        new Thread((() -> {
            while (true) {
                try {
                    // Minutes to milliseconds, e.g. a delay of 30 gives 30 * 60 * 1000 = 1,800,000
                    // ms.
                    Thread.sleep(Configuration.ATIS_DELAY_MINUTES * 60 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                updateAtis();
            }
        })).start();
    }

    /**
     * If the query fails, only a log line is written and the map stays empty, so getAtis(String)
     * then returns null for every airport.
     */
    private void setupAtis() {
        List<Airport> airports = null;
        try (final Session session = Db.OPS.getSession()) {
            airports = session.createCriteria(Airport.class).list();
        } catch (final HibernateException e) {
            LoggerFactory.getLogger(getClass()).error("Failed to read airports from database");
        }
        if (airports != null) {
            airports.forEach(airport -> {
                final Atis atis = atisList.put(airport, createAtisFrom(airport));
            });
        }
    }

    private Atis createAtisFrom(final Airport airport) {
        final AtisType type = getDefaultAtisType();
        final Atis atis = new Atis(type);
        atis.setVoiceEnabled(!Configuration.USER_TEXT_ONLY);
        atis.setAirport(airport);
        determineTransition(atis);
        return atis;
    }

    private Atis generateMinimalAtis() {
        final Atis atis = new Atis(AtisType.MINIMAL);
        atis.setVoiceEnabled(!Configuration.USER_TEXT_ONLY);
        determineTransition(atis);
        return atis;
    }

    /**
     * Active controller with a known position gives that position's ATIS type, active controller
     * without one gives MINIMAL, and anyone else gets NONE, which renders as empty text.
     */
    public AtisType getDefaultAtisType() {
        if (Configuration.isActiveController()) {
            if (atcPosition != null) {
                return atcPosition.getAtis();
            }
            return AtisType.MINIMAL;
        } else {
            return AtisType.NONE;
        }
    }

    /**
     * Refreshes only the current ATIS: the selected airport's entry, or the minimal one when
     * nothing is selected.
     */
    void updateAtis() {
        if (selected == null) {
            updateAtis(minimalAtis);
        } else {
            updateAtis(atisList.get(getSelected()));
        }
    }

    /**
     * Transition values are recomputed before sending so the text carries the latest METAR-based
     * level; the letter advances on every call.
     */
    private void updateAtis(final Atis atis) {
        determineTransition(atis);
        atis.advanceLetter();
        atis.refreshTime();
        sendAtisToNetworkAutomatic(atis);
        Platform.runLater(() -> observers.forEach(o -> o.onAtisChanged()));
    }

    /**
     * Sends only when not an observer, when connected, and when the given ATIS is the current one,
     * so updates for other airports stay local.
     */
    public synchronized void sendAtisToNetworkAutomatic(final Atis toSending) {
        if (!Configuration.USER_OBSERVER && NetworkClient.getInstance().isConnected()) {
            final Atis atis = getAtis();
            // Reference comparison: the caller's object must be the very instance getAtis()
            // returns.
            if (toSending != atis) {
                return;
            }
            if (NetworkClient.getInstance().isConnected()) {
                if (toSending != null) {
                    NetworkClient.getInstance().sendAtis(String.valueOf(atis.getLetter()), atis.toString());
                }
            }
        }
    }

    /**
     * Manual send; it goes through updateAtis, so the letter advances just as on a timed update.
     */
    public synchronized void sendAtisToNetwork() {
        if (!Configuration.USER_OBSERVER) {
            if (NetworkClient.getInstance().isConnected()) {
                updateAtis();
            }
        }
    }

    public Airport getSelected() {
        return selected;
    }

    public void setSelected(Airport selected) {
        this.selected = selected;
    }

    /**
     * May return null when the selected airport has no entry in the map.
     */
    public Atis getAtis() {
        if (selected == null) {
            return minimalAtis;
        }
        return atisList.get(selected);
    }

    /**
     * The name is uppercased and used as the database key; null comes back when the airport is
     * unknown or has no entry in the map.
     */
    public Atis getAtis(final String airport) {
        final Airport apt = Db.OPS.get(Airport.class, airport.toUpperCase());
        if (apt == null) {
            return null;
        }
        return atisList.get(apt);
    }

    /**
     * When the current ATIS is MINIMAL, the minimal ATIS's values are used, which come from the
     * default rows.
     */
    public int getTransitionAltitude() {
        if (getAtis().getType() != AtisType.MINIMAL) {
            return getAtis().getTransitionAltitude();
        } else {
            return minimalAtis.getTransitionAltitude();
        }
    }

    public int getTransitionLevel() {
        if (getAtis().getType() != AtisType.MINIMAL) {
            return getAtis().getTransitionLevel();
        } else {
            return minimalAtis.getTransitionLevel();
        }
    }

    public void addListener(final AtisObserver listener) {
        observers.add(listener);
    }

    /**
     * A non-minimal ATIS with an airport first tries rows keyed by its ICAO, then by shorter
     * prefixes, e.g. EDDF, EDD, ED, E; the first match whose QNH range fits wins.
     */
    public void determineTransition(final Atis atis) {
        if (atis.getType() != AtisType.MINIMAL && atis.getAirport() != null) {
            final String icao = atis.getAirport().getIcao();
            // try the full ICAO code first, then ever shorter prefixes
            for (int i = 4; i >= 1; --i) {
                if (checkTransitionLevel(icao.substring(0, i), atis)) {
                    return;
                }
            }
        }
        // Reached for minimal ATIS, no airport, or no prefix match: only rows flagged isDefault
        // are considered.
        final Session session = Db.OPS.getSession();
        List<TransitionLevel> transitionLevels = null;
        try (session) {
            session.beginTransaction();

            transitionLevels = session.createCriteria(TransitionLevel.class)
                    .add(Restrictions.eq("isDefault", true)).list();
            session.getTransaction().commit();
        }

        if (transitionLevels == null || transitionLevels.size() == 0) {
            return;
        }
        // The first default row's ICAO decides which METAR is read for the QNH check.
        if (calculateTransitionLevel(transitionLevels.get(0).getIcao(), atis, transitionLevels)) {
            return;
        }
        // No default row fits the current altimeter, or that METAR is missing, so both values are
        // reset to 0.
        atis.setTransitionAltitude(0);
        atis.setTransitionLevel(0);
    }

    /**
     * The QNH check uses the airport's own METAR, not the prefix, since only full ICAO codes are
     * keys in the METAR map.
     */
    private boolean checkTransitionLevel(final String icao, final Atis atis) {
        final Session session = Db.OPS.getSession();
        List<TransitionLevel> transitionLevels = null;
        try (session) {
            session.beginTransaction();

            transitionLevels = session.createCriteria(TransitionLevel.class).add(Restrictions.like("icao", icao))
                    .list();
            session.getTransaction().commit();
        }
        String metarRefIcao = icao;
        if (atis.getAirport() != null && atis.getAirport().getIcao() != null) {
            metarRefIcao = atis.getAirport().getIcao();
        }
        return transitionLevels != null && calculateTransitionLevel(metarRefIcao, atis, transitionLevels);
    }

    /**
     * The first row whose inclusive range holds the altimeter wins, so row order matters; e.g.
     * altimeter 1013 with rows 978–1012 and 1013–1031 picks the second. Missing METAR gives false.
     */
    private boolean calculateTransitionLevel(final String icao, final Atis atis,
                                             final List<TransitionLevel> transitionLevels) {
        final MetarReport metar = MetarDataService.getInstance().metars.get(icao);
        if (metar != null) {
            for (final TransitionLevel tl : transitionLevels) {
                if (metar.getAltimeter() >= tl.getMinimumQNH() && metar.getAltimeter() <= tl.getMaximumQNH()) {
                    atis.setTransitionAltitude(tl.getTransitionAltitude());
                    atis.setTransitionLevel(tl.getTransitionLevel());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The minimal ATIS is recomputed on every METAR update, even one for an unknown airport,
     * because its default rows may read any station.
     */
    public void metarUpdated(final String icao) {
        final Airport airport = Db.OPS.get(Airport.class, icao);
        determineTransition(minimalAtis);
        if (airport == null || !atisList.containsKey(airport)) {
            // ignore unknown airport metar updates.
            return;
        }
        // Full update: the letter advances and the text goes out if this airport is the selected
        // one.
        updateAtis(atisList.get(airport));
    }

}
