package aero.ivao.softdev.ivac.dcl;

import aero.ivao.softdev.ivac.atis.ATISManager;
import aero.ivao.softdev.ivac.atis.Atis;
import aero.ivao.softdev.ivac.atis.AtisType;
import aero.ivao.softdev.ivac.atis.RunwayStatus;
import aero.ivao.softdev.ivac.database.Db;
import aero.ivao.softdev.ivac.database.ops.Sid;
import aero.ivao.softdev.ivac.fpms.Fpms;
import aero.ivao.softdev.ivac.flightplan.FlightPlan;
import aero.ivao.softdev.ivac.ixleria.Ixleria;
import aero.ivao.softdev.ivac.tracker.Tracker;
import aero.ivao.softdev.ivac.tracker.track.Track;
import app.network.NetworkClient;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.LoggerFactory;

/**
 * Generator class to generate the DepartureClearance object for the given
 * callsign including the DCL text.
 */
public enum DepartureClearanceGenerator {
	/**
	 * Single enum constant, so every caller shares one generator and its compiled patterns.
	 */
	INSTANCE;

	private static final String NEWLINE = "\n";

	// average time from ATC to push and back (time-on-ground)
	private static final int TAXITIME = 15;

	/**
	 * Matches any token holding at least one digit, so SID names such as MERT16 or DENU7F are
	 * skipped when looking for the exit point.
	 */
	private Pattern firstNonSidPattern = Pattern.compile(".*\\d+.*");
	private Pattern ignoreWordsPattern = Pattern.compile("");

	/**
	 * Generates the DepartureClearance object for the given callsign.
	 */
	public DepartureClearance get(final String callsign) {
		// The flight plan may be null for an unknown callsign; getFlightplanData then leaves the
		// clearance at its empty defaults.
		final FlightPlan fpl = Fpms.INSTANCE.getFlightPlan(callsign);

		return get(fpl);
	}

	/**
	 * Generates the DepartureClearance object for the given flight plan.
	 */
	public DepartureClearance get(final FlightPlan fpl) {
		// Starts with all strings empty and all ints zero, so later steps can test isEmpty()
		// without null checks.
		final DepartureClearance dcl = new DepartureClearance();

		//
		// departure
		//

		getFlightplanData(fpl, dcl);

		// estimated time of departure AFTER taxi to the RWY holding point
		dcl.setEtod(getETOD());

		// day of week AFTER taxi to the RWY holding point
		dcl.setDow(getDOW());

		// ATIS must run before the SID queries because it may fill in an empty runway, and the
		// queries match on runway.
		getAtis(dcl);
		// Squawk is only requested when the flight plan carried none.
		getSquawk(dcl);
		getNext(dcl);
		// Both are reset to empty here; update() does not touch them, so a remark set later
		// survives regeneration.
		dcl.setRtDesignator("");
		dcl.setRemark("");

		// The first query fixes the SID, transition and CFL; the second ignores the exit point to
		// list every SID usable from this runway.
		SidQuery(dcl);
		SidAlternativesQuery(dcl);
		// Text is built last, once SID, squawk, frequency and ATIS are all known.
		setDclText(dcl);

		debug(dcl);

		return dcl;
	}

	/**
	 * A null plan leaves callsign, airports and runway empty, so the queries below simply match
	 * nothing.
	 */
	private void getFlightplanData(final FlightPlan fpl, final DepartureClearance dcl) {
		if (fpl == null)
			return;

		dcl.setCallsign(fpl.noop.getValue());
		dcl.setDepartureAirport(fpl.departure.getValue());
		dcl.setDestinationAirport(fpl.destination.getValue());
		dcl.setAircraftType(fpl.aircraftType.getValue());
		dcl.setWakeTurbulenceCategory(fpl.wtc.getValue());
		dcl.setFlightRules(fpl.flightRules.getValue());
		dcl.setItem10a(fpl.equipment);
		dcl.setItem10b(fpl.surveillance.getValue());
		dcl.setEngineType(fpl.aircraftType.getEngineType());
		dcl.setEngineCount(fpl.aircraftType.getEngineCount());
		dcl.setClassification(fpl.aircraftType.getClassification());
		dcl.setRfl(fpl.requestedFlightLevel);
		dcl.setRunway(fpl.departureRunway.getValue());
		// Exit point is derived from the route text, not stored in the plan; see getExitPoint.
		dcl.setExitPoint(getExitPoint(fpl.route.getValue()));
		dcl.setSquawk(fpl.squawk.getValue());
	}

	/**
	 * Re-runs ATIS, squawk, SID lookups and text for an existing clearance without re-reading the
	 * flight plan or recomputing ETOD and day of week.
	 */
	public void update(final DepartureClearance dcl) {
		getAtis(dcl);
		getSquawk(dcl);
		SidQuery(dcl);
		SidAlternativesQuery(dcl);
		setDclText(dcl);

		debug(dcl);
	}

	/**
	 * <em>EXAMPLE 1:</em><BR>
	 * CLD 0642 171031 EGLL PDC 001<BR>
	 * SAA49 CLRD TO EHAM OFF 27L VIA TUMSO2F RPT ON INITIAL HDG
	 * 030...ROC...NOT BEFORE DEP TIME 0742<BR>
	 * SQUAWK CODE ASSIGN INFO...0000 NEXT FREQ...125.930 AFTER TKOF...ATIS
	 * X<BR>
	 *
	 * <em>EXAMPLE 2 (w/o SID):</em><BR>
	 * CLD 0645 241105 EGLL PDC 002<BR>
	 * OM49 CLRD TO ETOR OFF 27L VIA RWY CLIMB VAN12 MPG DCT BPK Y23 BUDIK
	 * MILGA1D RPT ON INITIAL HDG 270...ROC...NOT BEFORE DEP TIME 1200<BR>
	 * SQUAWK CODE ASSIGN INFO...4310 NEXT FREQ...125.900 ATIS INFO
	 * X...1120Z<BR>
	 * CTOT 0415<BR>
	 *
	 * <em>EXAMPLE 3 (w/o SID, w/o SQUAWK):</em><BR>
	 * PDC 003 271918 Z EDDF<BR>
	 * SAS49 CLRD TO ESSA OFF 25C VIA RWY CLIMB VAN2 NATND5 MID P51 BUDFA LOMSI
	 * D STK POL HDG OND...50YGo!Ghpr<BR>
	 * SQUAWK CODE ASSIGN INFO...ASSGN BLOCK 3640 NEXT FREQ...121.800
	 * WHEN READY PUSHBACK APRVD...ATIS INFO BRAVO...0220Z<BR>
	 * RMK: SR INFO ON FREQ 124.925
	 *
	 * <em>EXAMPLE 4:</em><BR>
	 * CLAM 006 EHEH RT-N FREQ 127,600<BR>
	 * PDC 006 101030 EHAM<BR>
	 * RYR93TU CLRDTO EHEH RWY SCHIPHOL UNCONSTRAINED VIA SUGOL GUNIP LIF1E
	 * ANGEG40 EHEH<BR>
	 * SQUAWK CODE ASSIGN INFO...4620 NEXT FREQ...121,600<BR>
	 * RT AFTER TKOF<BR>
	 * CTOT 1037<BR>
	 */
	public void setDclText(final DepartureClearance dcl) {
		// Header time is the moment the text is built, in UTC, independent of the stored ETOD.
		final LocalDateTime now = LocalDateTime.now(ZoneId.of("UTC"));
		final StringBuilder s = new StringBuilder();

		// first line
		s.append("CLD ");
		// Example: 06:42 on 31 Oct 2017 gives "0642 171031 ".
		s.append(now.format(DateTimeFormatter.ofPattern("HHmm yyMMdd ")));
		s.append(dcl.getDepartureAirport());
		// Sequence number is fixed at 001 for every clearance.
		s.append(" PDC 001");
		s.append(NEWLINE);

		// second line
		s.append(dcl.getCallsign());
		s.append(" CLRD TO ");
		s.append(dcl.getDestinationAirport());
		s.append(" OFF ");
		s.append(dcl.getRunway());
		s.append(" VIA ");
		s.append(dcl.getSid());
		s.append(NEWLINE);

		// third line
		s.append("SQUAWK ");
		s.append(String.format("%s", dcl.getSquawk()));
		// Next frequency and ATIS are optional; empty values drop the whole label.
		if (dcl.getNextFrequency() != null && !dcl.getNextFrequency().isEmpty()) {
			s.append(" NEXT FREQ ");
			s.append(dcl.getNextFrequency());
		}
		if (dcl.getAtis() != null && !dcl.getAtis().isEmpty()) {
			s.append(" ATIS ");
			s.append(dcl.getAtis());
		}

		// CTOT line
		if (dcl.getCtot() > 0) {
			s.append(NEWLINE);
			s.append("CTOT ");
			s.append(String.format("%04d", dcl.getCtot()));
		}

		// transition
		if (dcl.getTransition() != null && !dcl.getTransition().isEmpty()) {
			s.append(NEWLINE);
			s.append("TRANSITION:");
			s.append(dcl.getTransition());
		}

		// remark
		if (dcl.getRemark() != null && !dcl.getRemark().isEmpty()) {
			s.append(NEWLINE);
			s.append(dcl.getRemark());
		}

		dcl.setDclText(s.toString());
	}

	/**
	 * A failure is logged and swallowed; the clearance keeps its previous SID, transition and CFL.
	 */
	private void SidQuery(final DepartureClearance dcl) {
		try {
			try (Session session = Db.OPS.getSession()) {
				session.beginTransaction();

				final Criteria query = session.createCriteria(Sid.class);
				query.add(Restrictions.eq("icao", dcl.getDepartureAirport()));
				query.add(Restrictions.eq("rwy", dcl.getRunway()));
				query.add(Restrictions.eq("exit", dcl.getExitPoint()));
				// WTC, engine type, class and day of week are substring matches, so a row value
				// such as "LM" accepts both L and M.
				query.add(Restrictions.like("wtc", dcl.getWakeTurbulenceCategory(), MatchMode.ANYWHERE));
				// Matches rows whose required item10a equipment string occurs inside the
				// aircraft's item10a.
				query.add(Restrictions.sqlRestriction("POSITION(item10a IN ?) > 0", dcl.getItem10a(), StandardBasicTypes.STRING));
				// RFL must lie within the row's minrfl..maxrfl; ETOD within begin..end as HHMM
				// integers.
				query.add(Restrictions.le("minrfl", dcl.getRfl()));
				query.add(Restrictions.ge("maxrfl", dcl.getRfl()));
				query.add(Restrictions.le("begin", dcl.getEtod()));
				query.add(Restrictions.ge("end", dcl.getEtod()));
				query.add(Restrictions.like("dow", Integer.toString(dcl.getDow()), MatchMode.ANYWHERE));
				query.add(Restrictions.le("mineng", dcl.getEngineCount()));
				query.add(Restrictions.ge("maxeng", dcl.getEngineCount()));
				query.add(Restrictions.like("eng", dcl.getEngineType(), MatchMode.ANYWHERE));
				query.add(Restrictions.like("acclass", dcl.getClassification(), MatchMode.ANYWHERE));
				// Ordering by SID then transition makes the choice of the first row repeatable.
				query.addOrder(Order.asc("sid")).addOrder(Order.asc("transition"));
				query.setMaxResults(100);

				@SuppressWarnings("unchecked")
				final List<Sid> resultset = query.list();
				session.getTransaction().commit();

				LoggerFactory.getLogger(DepartureClearanceGenerator.class).info("DCL query: {}", query.toString());
				LoggerFactory.getLogger(DepartureClearanceGenerator.class).info("DCL found SIDs: count={}", resultset.size());

				for (final Sid sid : resultset) {
					LoggerFactory.getLogger(DepartureClearanceGenerator.class).info("DCL found SIDs: SID={} TRANSITION={} RWY={} EXITPNT={} CFL={}", sid.getSid(),
					        sid.getTransition(), sid.getRwy(), sid.getExit(), sid.getCfl());
				}

				// With no match, SID stays as it was, which is empty on first generation.
				if (resultset.size() > 0) {
					// we take the first SID only!
					final Sid sid = resultset.get(0);

					dcl.setSid(sid.getSid());
					dcl.setTransition(sid.getTransition());
					dcl.setCfl(sid.getCfl());
				}
			}
		} catch (final Exception e) {
			LoggerFactory.getLogger(DepartureClearanceGenerator.class).error("DCL ERROR: Database query error callsign={} error={}", dcl.getCallsign(), e.getMessage());
		}
	}

	/**
	 * Same filters as SidQuery except the exit point.
	 */
	private void SidAlternativesQuery(final DepartureClearance dcl) {
		try {
			try (Session session = Db.OPS.getSession()) {
				session.beginTransaction();

				final Criteria query = session.createCriteria(Sid.class);
				query.add(Restrictions.eq("icao", dcl.getDepartureAirport()));
				query.add(Restrictions.eq("rwy", dcl.getRunway()));
				query.add(Restrictions.like("wtc", dcl.getWakeTurbulenceCategory(), MatchMode.ANYWHERE));
				query.add(Restrictions.sqlRestriction("POSITION(item10a IN ?) > 0", dcl.getItem10a(), StandardBasicTypes.STRING));
				query.add(Restrictions.le("minrfl", dcl.getRfl()));
				query.add(Restrictions.ge("maxrfl", dcl.getRfl()));
				query.add(Restrictions.le("begin", dcl.getEtod()));
				query.add(Restrictions.ge("end", dcl.getEtod()));
				query.add(Restrictions.like("dow", Integer.toString(dcl.getDow()), MatchMode.ANYWHERE));
				query.add(Restrictions.le("mineng", dcl.getEngineCount()));
				query.add(Restrictions.ge("maxeng", dcl.getEngineCount()));
				query.add(Restrictions.like("eng", dcl.getEngineType(), MatchMode.ANYWHERE));
				query.add(Restrictions.like("acclass", dcl.getClassification(), MatchMode.ANYWHERE));
				query.addOrder(Order.asc("sid")).addOrder(Order.asc("transition"));
				query.setMaxResults(100);

				@SuppressWarnings("unchecked")
				final List<Sid> resultset = query.list();
				session.getTransaction().commit();

				LoggerFactory.getLogger(DepartureClearanceGenerator.class).info("DCL ALTN query: {}", query.toString());
				LoggerFactory.getLogger(DepartureClearanceGenerator.class).info("DCL found ALTN SIDs: count={}", resultset.size());

				for (final Sid sid : resultset) {
					LoggerFactory.getLogger(DepartureClearanceGenerator.class).info("DCL found ALTN SIDs: SID={} TRANSITION={} RWY={} EXITPNT={} CFL={}", sid.getSid(),
					        sid.getTransition(), sid.getRwy(), sid.getExit(), sid.getCfl());
				}

				// An empty result keeps the previous list rather than clearing it.
				if (resultset.size() > 0) {
					dcl.setAlternativeSids(resultset);
				}
			}
		} catch (final Exception e) {
			LoggerFactory.getLogger(DepartureClearanceGenerator.class).error("DCL ERROR: Database query error callsign={} error={}", dcl.getCallsign(), e.getMessage());
		}
	}

	private void getSquawk(final DepartureClearance dcl) {
		// Precondition: squawk must be non-null; the clearance constructor guarantees an empty
		// string.
		if (dcl.getSquawk().isEmpty()) {
			dcl.setSquawk(Ixleria.INSTANCE.getAssr(dcl));
		}
	}

	private void getAtis(final DepartureClearance dcl) {
		final Atis atis = ATISManager.INSTANCE.getAtis(dcl.getDepartureAirport());

		// An ATIS of type NONE is treated as absent: no letter and no runway taken from it.
		if (atis != null && !(atis.getType() == AtisType.NONE)) {
			dcl.setAtis(Character.toString(atis.getLetter()));

			// A runway already in the flight plan always wins over the ATIS departure runway.
			if (dcl.getRunway().isEmpty()) {
				final RunwayStatus rwy = atis.getDepartureRunway1();

				if (rwy != null)
					dcl.setRunway(rwy.getRunway());
			}
		}
	}

	private void getNext(final DepartureClearance dcl) {
		final Track track = Tracker.INSTANCE.getTrack(dcl.getCallsign());

		if (track != null) {
			dcl.setNextFrequency(track.getFrequency());
			dcl.setNext(track.getNext());
		} else {
			dcl.setNextFrequency("");
			dcl.setNext("");
		}

		// Falls back to this client's own frequency when the track has none or no track exists.
		if (dcl.getNextFrequency().isEmpty())
			dcl.setNextFrequency(NetworkClient.getInstance().getFrequency().getValue());
	}

	private int getETOD() {
		// ETOD is now plus TAXITIME minutes, in UTC, as HHMM; 23:50 gives 5 (00:05 next day).
		final LocalDateTime etod = LocalDateTime.now(ZoneId.of("UTC")).plusMinutes(TAXITIME);
		return (etod.getHour() * 100) + etod.getMinute();
	}

	private int getDOW() {
		// Uses the same offset so that a departure after midnight counts on the following day (1 =
		// Monday .. 7 = Sunday).
		final LocalDateTime etod = LocalDateTime.now(ZoneId.of("UTC")).plusMinutes(TAXITIME);
		return (etod.getDayOfWeek().getValue());
	}

	/**
	 * Returns the first route token that has no digit and is not DCT, or "" if none. Example:
	 * "DENU7F DENUT UL608" gives DENUT.
	 */
	public String getExitPoint(final String route) {
		if (route == null || route.isEmpty())
			return "";

		String exitPoint = "";
		final StringTokenizer tokens = new StringTokenizer(route, " ");

		while (exitPoint.isEmpty() && tokens.hasMoreTokens()) {
			// this token is either SID name or waypoint
			final String token = tokens.nextToken();

			// do not accept any waypoints including digits immediately
			// after departure (e.g. MERT16, MERR5W)
			if (firstNonSidPattern.matcher(token).matches())
				continue;

			// also exclude DCT
			if ("DCT".equals(token))
				continue;

			// take the first entry that is not ignored
			exitPoint = token;
		}

		return exitPoint;
	}

	private void debug(final DepartureClearance dcl) {
		LoggerFactory.getLogger(DepartureClearanceGenerator.class).info("DCL: {}{}", System.lineSeparator(), dcl.getDclText());
		LoggerFactory.getLogger(DepartureClearanceGenerator.class).info("CS/" + dcl.getRtDesignator() + " WTC/" + dcl.getWakeTurbulenceCategory() + " item10a/"
		        + dcl.getItem10a() + " ENG/" + dcl.getEngineType() + " ENGCNT/" + dcl.getEngineCount() + " CLASS/" + dcl.getClassification() + " ETOD/" + dcl.getEtod()
		        + " DOW/" + dcl.getDow() + " RFL/" + dcl.getRfl() + " CFL/" + dcl.getCfl());
	}

	public DepartureClearance test() {
		final FlightPlan fpl = new FlightPlan("TEETWO");

		fpl.departure.setValue("KJFK");
		fpl.destination.setValue("ELLX");
		fpl.aircraftType.setValue("B788");
		fpl.wtc.setValue(fpl.aircraftType.getWakeTurbulenceCategory());
		// example JFK
		fpl.equipment = "SDE2E3FGHIJ1J4J5M1RWXYZ";
		fpl.requestedFlightLevel = 330;
		fpl.departureRunway.setValue("");
		fpl.route.setValue("DCT MERIT DCT PUT J42 BOS DCT ALLEX N205B NICSO/M084F340 NATS 50N040W/M084F350 NATS DINIM/M084F350 NATS ELSOX/M084F370 DCT EVRIN/N0484F370 UL607 KONAN/N0486F370 UL607 REMBA");

		return get(fpl);
	}

	public DepartureClearance test2() {
		final FlightPlan fpl = new FlightPlan("BEL77F");

		fpl.departure.setValue("EBBR");
		fpl.destination.setValue("LIRQ");
		fpl.aircraftType.setValue("A319");
		fpl.wtc.setValue(fpl.aircraftType.getWakeTurbulenceCategory());
		fpl.equipment = "SADE2FGHIJ2J4J5M1RWXY";
		fpl.requestedFlightLevel = 370;
		fpl.departureRunway.setValue("25R");
		fpl.route.setValue("DENU7F DENUT UL608 COA UL179 SASKI UL608 LOGAN UL980 LAM UL10 BPK DCT BAKUR DCT DOGAL NATF 56N050W NATF TOPPS DCT PLYMM PARCH1");

		return get(fpl);
	}
}
