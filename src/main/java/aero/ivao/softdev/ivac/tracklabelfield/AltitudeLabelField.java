package aero.ivao.softdev.ivac.tracklabelfield;

import org.slf4j.LoggerFactory;

/** This is a class that formats altitudes value to be compliant with the defined format.
 * It is only an intermediate class as it will not be connected to a real field.
 */
public abstract class AltitudeLabelField extends TrackLabelField {

  /** All format options supported by this field. */
  private static final String[] formatOptions = new String[] { "", "AF", "A", "F" };

  /** Default constructor with field identifier.
   * @param id Track label identifier.
   */
  public AltitudeLabelField(String id){
    super(id);
  }

  /** Simple conversion to correctly formatted altitude. The altitude can start with an
   * F, A or M type character followed by the level.
   * @param altitude Altitude string.
   * @return Text representing altitude correctly formatted for output.
   */
  protected String formatAltitude(final String altitude) {
     // "VFR" entries and empty strings pass through unchanged, so charAt(0) below never sees an
     // empty string.
     if (altitude.length() >= 3 && altitude.substring(0, 3).equals("VFR") || altitude.isEmpty()) {
       return altitude;
     }
     String format = "";
     if (getFormat() != null && !getFormat().isEmpty()) {
       // A format beginning "AF" keeps both letters; otherwise a leading A or F keeps one. A
       // one-character format such as "A" is not picked up.
       if (getFormat().length() >= 2 && getFormat().substring(0, 2).contains("AF")) {
         format = getFormat().substring(0, 2);
       }
       // otherwise a single A or F prefix
       else if (getFormat().length() >= 2 && (getFormat().substring(0, 1).equals("A") || getFormat().substring(0, 1).equals("F"))) {
         format = getFormat().substring(0, 1);
       }
     }

     // ensure the format is correct
     if (!isValidFormat(format)) format = "";

     char type = altitude.charAt(0);
     String level = altitude;
     // Only a leading F, A or M is stripped; any other first character stays in the number and the
     // parse fails.
     if (altitude.substring(0, 1).equals("F") || altitude.substring(0, 1).equals("A") || altitude.substring(0, 1).equals("M")) {
       level = altitude.substring(1);
     }
     try {
       if (level != null && !level.isEmpty()) level = formatLevel(Integer.parseInt(level), type);
       else level = formatLevel(0, type);
     } catch (NumberFormatException e) {
       // If parsing fails, level keeps the raw text (prefix removed) and is still output with the
       // prefix rules below.
       LoggerFactory.getLogger(getClass()).warn(String.format("could not parse %s to a number (%s)", altitude.substring(1), altitude));
     }
     switch (format) {
       case "A":
         return (type == 'A' ? "A" : "") + level;
       case "F":
         return (type == 'F' ? 'F' : "") + level;
       case "AF":
         return type + level;
       default:
         return level;
     }
   }

   /** Convert a level number to the selected field units and format it.
    * @param number Level as a number.
    * @param units Character containing 'A', 'F' or 'M'.
    * @return Formatted level.
    */
   protected String formatLevel(final int number, final char units) {

     // correct units selected
     final FieldUnits unit = getUnits() == FieldUnits.DEFAULT ? FieldUnits.FL : getUnits();
     String format = "%03d";
     if (getFormat() != null) {
       // A format that is empty or begins with % is used as it is; otherwise one or two leading
       // letters are skipped to reach the % part, and letters alone keep the default pattern.
       if (getFormat().isEmpty() || getFormat().substring(0, 1).equals("%")) format = getFormat();
       else if (getFormat().length() > 3 && getFormat().substring(2, 3).equals("%")) format = getFormat().substring(2);
       else if (getFormat().substring(1).contains("%")) format = getFormat().substring(1);
     }

     if (units == 'F' || units == 'A') {
       if (unit == FieldUnits.FL || unit == FieldUnits.FL100)
         return String.format(format, number);
       if (unit == FieldUnits.FL10)
         return String.format(format, Math.round(number/10));
       if (unit == FieldUnits.FLM)
         return String.format(format, Math.round(number/3.2808));
     }
     if (units == 'M') {
       if (unit == FieldUnits.FL || unit == FieldUnits.FL100)
         return String.format(format, Math.round(number * 3.2808 / 10.0));
       if (unit == FieldUnits.FL10)
         return String.format(format, Math.round(number * 3.2808 / 100.0));
       if (unit == FieldUnits.FLM)
         return String.format(format, number);
     }
     // Any other unit (speed units, ERROR) formats the number unchanged.
     return String.format(format, number);
   }

  /** Verifies whether the format is set correctly and logs an error message when not.
   * @param f Format string.
   * @return True if format is valid.
   */
  private boolean isValidFormat(final String f) {
    for (String s : formatOptions) {
      // Only the first character is compared, so "AF" matches on "A".
      if (!f.isEmpty() && s.equals(f.substring(0, 1))) return true;
    }
    // Nothing is logged for an empty format or one starting with %.
    if (!f.isEmpty() && !f.substring(0,1).isEmpty() && !f.substring(0,1).equals("%"))
      LoggerFactory.getLogger(getClass()).error("Invalid format for "
        + getClass().getName()
        + "label field used (use F, A or FA)"
        + "followed by optional %02d or %03d or leave blank.");
    return false;
  }
}
