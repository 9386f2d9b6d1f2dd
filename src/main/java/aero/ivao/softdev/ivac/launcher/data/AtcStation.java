/*
 * Value object for one ATC position of a FIR, built by Fir.loadAtc from the attributes in atc.xml,
 * with no setters.
 */
package aero.ivao.softdev.ivac.launcher.data;

public class AtcStation {
	
	private String id;
	private String callsign;
	private String description;
	private String label;
	private String theme;
	private String preset;
	
	private float frequency;
	
	private Fir fir;
	
	public AtcStation(String id, String callsign, String description, float frequency, String label, String theme, String preset, Fir fir) {
		
		this.id = id;
		this.callsign = callsign;
		this.description = description;
		this.frequency = frequency;
		this.preset = preset;
		
		this.fir = fir;
		
		// A missing label or theme falls back to "default" and a missing preset to the empty
		// string, so none of these fields ends up null.
		this.label = label==null? "default":label;
		this.theme = theme==null? "default":theme;
		this.preset = preset==null? "":preset;
		
	}
	
	@Override
	public String toString() {
		
		// E.g. callsign X, description Y, id 1 and frequency 118.1 give "X (Y)  <1> - 118.1".
		return callsign+" ("+description+")  <"+id+"> - "+frequency;
		
	}	
}
