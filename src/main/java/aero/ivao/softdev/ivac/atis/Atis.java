/*
 * Holds the state of one ATIS broadcast and renders it as text. The letter stays within A–Z,
 * starts at a random value and wraps from Z back to A. Runway, approach, transition and ops fields
 * are set from outside. toString joins a voice line, a header and a body, and it reads the current
 * METAR for the airport from MetarDataService.
 */
package aero.ivao.softdev.ivac.atis;

import aero.ivao.softdev.common.weather.MetarReport;
import aero.ivao.softdev.ivac.configuration.Configuration;
import aero.ivao.softdev.ivac.database.ops.Airport;
import aero.ivao.softdev.ivac.database.ops.Runway;

import java.time.Clock;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.ThreadLocalRandom;

import metar.MetarDataService;

public class Atis {

	private Airport airport;
	private AtisType type;

	// ATIS ident-letter
	private char letter;

	// transition level values
	private int transitionAltitude;
	private int transitionLevel;

	// Runway info
	private ApproachType approachType;
	private RunwayStatus arrivalRunway1;
	private RunwayStatus arrivalRunway2;
	private RunwayStatus departureRunway1;
	private RunwayStatus departureRunway2;

	private String opsText;
	/**
	 * Null until refreshTime is first called; until then the header carries no time.
	 */
	private LocalTime updateTime;
	
	private boolean voiceEnabled;
	
	public Atis() {
		this( AtisType.MINIMAL );
	}

	public Atis( final AtisType type ) {
		this.type = type;
		initLetter();
	}

	/**
	 * The upper bound of nextInt is exclusive, so 'Z' + 1 makes Z a possible start letter; the 'A'
	 * fallback covers a rejected value.
	 */
	private void initLetter() {
		int code = ThreadLocalRandom.current().nextInt( 'A', 'Z' + 1 );
		try {
			setLetter( ( char ) code );
		} catch ( final IllegalArgumentException e ) {
			try {
				setLetter( 'A' );
			} catch ( final IllegalArgumentException e1 ) {
				e1.printStackTrace();
			}
		}
	}

	public AtisType getType() {
		return type;
	}

	public void setType( final AtisType type ) {
		this.type = type;
	}

	public char getLetter() {
		return letter;
	}

	/**
	 * Only uppercase ASCII A–Z are accepted; the field keeps its old value when this throws.
	 */
	public void setLetter( final char letter ) throws IllegalArgumentException {
		if ( letter < 'A' || letter > 'Z' ) {
			throw new IllegalArgumentException( "Atis letter shall be between A & Z" );
		}
		this.letter = letter;
	}

	/**
	 * From Z the next code is '[', which setLetter rejects, so the letter wraps to A.
	 */
	public void advanceLetter() {
		try {
			this.setLetter( ( char ) ( this.getLetter() + 1 ) );
		} catch ( final IllegalArgumentException e ) {
			try {
				this.setLetter( 'A' );
			} catch ( final IllegalArgumentException e1 ) {
				e1.printStackTrace();
			}
		}
	}
	
	public boolean isVoiceEnabled() {
		return voiceEnabled;
	}
	
	public void setVoiceEnabled( final boolean voice ) {
		this.voiceEnabled = voice;
	}
	
	public String getVoiceServer() {
		return Configuration.VOICE_SERVER;
	}

	public String getOpsText() {
		return opsText;
	}

	/**
	 * Null clears the text to empty; invalid text throws and leaves the old value; valid text is
	 * stored uppercased.
	 */
	public void setOpsText( final String opsText ) throws IllegalArgumentException {
		if ( opsText == null ) {
			this.opsText = "";
			return;
		}
		if ( !isValidOpsText( opsText ) )
			throw new IllegalArgumentException(
					"Ops text can only contain alpha-numeric characters" );
		this.opsText = opsText.toUpperCase();
	}

	public Airport getAirport() {
		return airport;
	}

	/**
	 * The airport must be non-null, because its ICAO is read right away to request a METAR.
	 */
	public void setAirport( final Airport airport ) {
		this.airport = airport;
		MetarDataService.getInstance().requestMetar( airport.getIcao() );
	}

	public int getTransitionAltitude() {
		return transitionAltitude;
	}

	public void setTransitionAltitude( final int transitionAltitude ) {
		this.transitionAltitude = transitionAltitude;
	}

	public int getTransitionLevel() {
		return transitionLevel;
	}

	public void setTransitionLevel( final int transitionLevel ) {
		this.transitionLevel = transitionLevel;
	}

	public ApproachType getApproachType() {
		return approachType;
	}

	public void setApproachType( final ApproachType approachType ) {
		this.approachType = approachType;
	}

	public RunwayStatus getArrivalRunway1() {
		return arrivalRunway1;
	}

	/**
	 * A null runway yields a status whose text is empty, and runwayLines then leaves out that
	 * line.
	 */
	public void setArrivalRunway1( final Runway runway, final RunwayCondition condition, final String rvrBegin,
			final String rvrMid, final String rvrEnd ) {
		this.arrivalRunway1 = new RunwayStatus( runway == null ? null : runway.toString(), condition, rvrBegin, rvrMid,
				rvrEnd );
	}

	public RunwayStatus getArrivalRunway2() {
		return arrivalRunway2;
	}

	public void setArrivalRunway2( final Runway runway, final RunwayCondition condition, final String rvrBegin,
			final String rvrMid, final String rvrEnd ) {
		this.arrivalRunway2 = new RunwayStatus( runway == null ? null : runway.toString(), condition, rvrBegin, rvrMid,
				rvrEnd );
	}

	public RunwayStatus getDepartureRunway1() {
		return departureRunway1;
	}

	public void setDepartureRunway1( final Runway runway, final RunwayCondition condition, final String rvrBegin,
			final String rvrMid, final String rvrEnd ) {
		this.departureRunway1 = new RunwayStatus( runway == null ? null : runway.toString(), condition, rvrBegin,
				rvrMid, rvrEnd );
	}

	public RunwayStatus getDepartureRunway2() {
		return departureRunway2;
	}

	public void setDepartureRunway2( final Runway runway, final RunwayCondition condition, final String rvrBegin,
			final String rvrMid, final String rvrEnd ) {
		this.departureRunway2 = new RunwayStatus( runway == null ? null : runway.toString(), condition, rvrBegin,
				rvrMid, rvrEnd );
	}

	public void refreshTime() {
		updateTime = LocalTime.now( Clock.systemUTC() );
	}

	public String getVoiceChannel() {
		return Configuration.VOICE_CHANNEL;
	}

	/**
	 * NONE renders as empty text; every other type gets at least the voice line.
	 */
	public String toString() {
		if ( this.type == AtisType.NONE ) {
			return "";
		}
		return voiceLine() + atisHeader() + atisBody();
	}

	private String voiceLine() {
		if ( !isVoiceEnabled() ) {
			return "NO VOICE\n";
		}
		return getVoiceServer() + '/' + getVoiceChannel() + '\n';
	}

	/**
	 * Example: airport EDDF, type DEPARTURE, letter C, time 14:05 UTC gives "EDDF DEP ATIS C
	 * 1405Z"; MINIMAL gives no header.
	 */
	private String atisHeader() {
		if ( this.type == AtisType.MINIMAL ) {
			return "";
		}
		String ident = this.airport == null ? "" : this.airport.getIcao().toUpperCase() + ' ';
		ident = ident + this.type.toString() + " ATIS " + this.letter + " ";
		ident = ident + ( this.updateTime == null ? ""
				: this.updateTime.format( DateTimeFormatter.ofPattern( "HHmm" ) ) + 'Z' );
		return ( ident.isEmpty() ) ? "" : ident + '\n';
	}

	/**
	 * Minimal ATIS, or one without an airport, shows only the ops text. Otherwise lines follow in
	 * this order: approach, runways, transition, METAR, then a blank line and the ops text.
	 */
	private String atisBody() {
		if ( this.type == AtisType.MINIMAL || getAirport() == null ) {
			return this.opsText == null ? "" : this.opsText;
		}

		String atis = ( this.approachType == null ) ? "" : this.approachType.getType() + '\n';
		atis = atis + runwayLines();
		atis = atis + transitionLine();

		final MetarReport metar = MetarDataService.getInstance().metars.get( getAirport().getIcao() );
		if ( metar != null && !metar.toString().isEmpty() ) {
			atis = atis + "METAR " + metar.toString() + '\n';
		}
		if ( this.opsText != null ) {
			atis = atis + '\n' + this.opsText + '\n';
		}
		return atis;
	}

	/**
	 * Example: altitude 5000 and level 70 give "TA 5000 / TRL 70".
	 */
	private String transitionLine() {
		return "TA " + this.transitionAltitude + " / TRL " + this.transitionLevel + '\n';
	}

	/**
	 * Arrivals come before departures; runways with empty status text are skipped.
	 */
	private String runwayLines() {
		String runwayInfo = "";
		if ( this.arrivalRunway1 != null && !this.arrivalRunway1.toString().isEmpty() ) {
			runwayInfo = runwayInfo + "ARR " + arrivalRunway1.toString() + '\n';
		}
		if ( this.arrivalRunway2 != null && !this.arrivalRunway2.toString().isEmpty() ) {
			runwayInfo = runwayInfo + "ARR " + arrivalRunway2.toString() + '\n';
		}

		if ( this.departureRunway1 != null && !this.departureRunway1.toString().isEmpty() ) {
			runwayInfo = runwayInfo + "DEP " + departureRunway1.toString() + '\n';
		}
		if ( this.departureRunway2 != null && !this.departureRunway2.toString().isEmpty() ) {
			runwayInfo = runwayInfo + "DEP " + departureRunway2.toString() + '\n';
		}
		return runwayInfo;
	}

	/**
	 * Letters and digits pass Character tests, which also accept non-ASCII letters such as É;
	 * empty text is valid.
	 */
	private boolean isValidOpsText( final String text ) {
		for ( int i = 0; i < text.length(); ++i ) {
			final Character c = text.charAt( i );
			if ( !Character.isLetter( c ) && !Character.isDigit( c ) && !isAllowedSymbol( c ) ) {
				return false;
			}
		}
		return true;
	}

	private boolean isAllowedSymbol( final Character character ) {
		return character == ' ' || character == '/' || character == '-' || character == '\n';
	}
}
