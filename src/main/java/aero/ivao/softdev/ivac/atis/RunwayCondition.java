/*
 * Runway surface conditions as printed in a runway status line; DRY has empty text, so
 * RunwayStatus prints no condition for it.
 */
package aero.ivao.softdev.ivac.atis;

public enum RunwayCondition {
	DRY( "" ), 
	DAMP( "DAMP" ), 
	WET( "WET" ), 
	WATER_PATCHES( "WATER PATCHES" ), 
	FLOODED( "FLOODED" ), 
	SNOW_REMOVED( "SNOW REMOVED" ), 
	TREATED( "TREATED" ), 
	P_DRY_SNOW( "PATCHES OF DRY SNOW" ), 
	P_WET_SNOW("PATCHES OF WET SNOW"), 
	P_SLUSH( "PATCHES OF SLUSH" ), 
	P_ICE( "PATCHES OF ICE" ), 
	P_ICE_SNOW( "PATCHES OF ICE AND SNOW" );
	
	private String condition;
	
	private RunwayCondition( String condition ) {
		this.condition = condition;
	}
	
	public String toString() {
		return condition;
	}

}
