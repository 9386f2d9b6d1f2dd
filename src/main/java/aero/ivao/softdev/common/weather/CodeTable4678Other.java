package aero.ivao.softdev.common.weather;

import javax.annotation.concurrent.Immutable;

/**
 * Code table 4678 for special weather used in MetARs.
 */
@Immutable
public enum CodeTable4678Other
{
   DUST_WHIRLS("PO"),
   SQUALLS("SQ"),
   FUNNEL_CLOUDS("FC"),
   SANDSTORM("SS"),
   DUSTSTORM("DS"),
   NONE("");

   private final String code_;

   CodeTable4678Other(String code)
   {
      code_ = code;
   }

   /**
    * Returns the String code use to identify this special weather.
    * @return code used for recognizing this special weather in a METAR.
    */
   public String getCode()
   {
      return code_;
   }

   /**
    * Returns the special weather associated with the two character weather code used in a METAR. If no special weather matches the given string, <i>NONE</i> is returned.
    * @param code The weather code used in a METAR.
    * @return The special weather matching the two character weather code. If no special weather is found {@link #NONE} is returned.
    */
   public static CodeTable4678Other getOther(final String code)
   {
      CodeTable4678Other descriptor = NONE;

      // An empty code matches NONE itself, with the same result as the fallback.
      for (CodeTable4678Other d : values()) {
         if (d.getCode().equals(code)) {
            descriptor = d;
            break;
         }
      }

      return descriptor;
   }
}
