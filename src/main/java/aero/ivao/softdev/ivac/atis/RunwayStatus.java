package aero.ivao.softdev.ivac.atis;

/**
 * Status of a single runway; the RVR values are kept as free text.
 */
public class RunwayStatus {
	private String runway;
	private RunwayCondition condition;
	
	private String rvrBegin;
	private String rvrMid;
	private String rvrEnd;
	
	public RunwayStatus( String runway ) {
		this.runway = runway;
	}
	
	public RunwayStatus( String runway, RunwayCondition condition ) {
		this( runway );
		this.condition = condition;
	}
	
	public RunwayStatus( String runway, RunwayCondition condition, String rvrBegin, String rvrMid, String rvrEnd ) {
		this( runway, condition );
		this.rvrBegin = rvrBegin;
		this.rvrMid = rvrMid;
		this.rvrEnd = rvrEnd;
	}
	
	public String getRunway() {
		return this.runway;
	}
	
	public RunwayCondition getCondition() {
		return this.condition;
	}
	
	public String getRvrBegin() {
		return this.rvrBegin;
	}
	
	public String getRvrMid() {
		return this.rvrMid;
	}
	
	public String getRvrEnd() {
		return this.rvrEnd;
	}
	
	/**
	 * Empty when no runway is set. Example: "RWY 25L WET RVR 550 600". Empty RVR parts and the
	 * empty condition text of DRY are skipped, and trim removes the trailing space left when there
	 * is no RVR.
	 */
	@Override
	public String toString() {
		if( runway == null ) {
			return "";
		}
		
		String output = "RWY " + runway + " ";
		if( condition != null && !condition.toString().isEmpty() ) {
			output += condition.toString() + " ";
		}
		
		String rvr = "";
		if( rvrBegin != null && ! rvrBegin.isEmpty() ) {
			rvr += rvrBegin;
		}
		if( rvrMid != null && ! rvrMid.isEmpty() ) {
			rvr += ( rvr.isEmpty() ? "" : " " ) + rvrMid;
		}
		if( rvrEnd != null && ! rvrEnd.isEmpty() ) {
			rvr += ( rvr.isEmpty() ? "" : " " ) + rvrEnd;
		}
		
		output += rvr.isEmpty() ? "" : "RVR " + rvr;
		
		return output.trim();
	}
	
}
