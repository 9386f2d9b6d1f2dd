/*
 * ATIS kinds with two flags and a header label from toString; NONE has an empty label and renders
 * no ATIS at all.
 */
package aero.ivao.softdev.ivac.atis;

public enum AtisType {	
	NONE( false, false ),
	MINIMAL( true, false, "NONE" ),
	DEPARTURE( true, true, "DEP" ),
	ARRIVAL( true, true, "ARR" ),
	BOTH( true, true, "ARR/DEP" );
	
	private String humanName = "";
	private final boolean atisEnabled;
	private final boolean fullAtis;
	
	private AtisType( final boolean atisEnabled, final boolean fullAtis ) {
		this.atisEnabled = atisEnabled;
		this.fullAtis = fullAtis;
	}

    private AtisType(final boolean atisEnabled, final boolean fullAtis, final String humanName ) {
        this(atisEnabled, fullAtis);
        this.humanName = humanName;
    }
	
	public boolean atisEnabled() {
		return atisEnabled;
	}
	
	public boolean isFullAtis() {
		return fullAtis;
	}
	
	public String toString() {
		return humanName;
	}

	/**
	 * Lists the selectable types; NONE is left out.
	 */
	public static AtisType[] getValues() {
	    return new AtisType[] {
	            MINIMAL,
                DEPARTURE,
                ARRIVAL,
                BOTH
        };
    }
}
