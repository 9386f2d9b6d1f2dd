/*
 * Approach kinds for an ATIS; getType gives the line printed in the ATIS text, while toString
 * gives the short label.
 */
package aero.ivao.softdev.ivac.atis;

public enum ApproachType {
	ILS("EXP ILS APP", "ILS"), 
	LOC("EXP LOC APP", "LOC"), 
	LOCDME("EXP LOC DME APP", "LOCDME"), 
	VORDME("EXP VOR DME APP", "VORDME"), 
	VOR("EXP VOR APP", "VOR"), 
	NDB("EXP NDB APP", "NDB"), 
	VIS("EXP VIS APP", "VISUAL"), 
	SRA("EXP SRA APP", "SRA"), 
	RNAV("EXP RNAV APP", "RNAV");
	
	private String human;
	private String shortName;
	
	private ApproachType( String human, String shortName ) {
		this.human = human;
		this.shortName = shortName;
	}
	
	public String toString() {
		return shortName;
	}
	
	public String getType() {
		return human;
	}

}
