package aero.ivao.softdev.common.weather;

import javax.annotation.concurrent.Immutable;

/**
 * Code table 4678 for weather obscuration used in MetARs.
 */
@Immutable
public enum CodeTable4678Obscuration
{
   MIST("BR"),
   FOG("FG"),
   SMOKE("FU"),
   VOLCANIC_ASH("VA"),
   WIDESPREAD_DUST("DU"),
   SAND("SA"),
   HAZE("HZ"),
   NONE("");

   private final String code_;

   CodeTable4678Obscuration(String code)
   {
      code_ = code;
   }

   /**
    * Returns the String code use to identify this weather obscuration.
    * @return code used for recognizing this weather obscuration in a METAR.
    */
   public String getCode()
   {
      return code_;
   }

   /**
    * Returns the obscuration associated with the two character weather code used in a METAR. If no weather obscuration matches the given string, <i>NONE</i> is returned.
    * @param code The weather code used in a METAR.
    * @return The obscuration matching the two character weather code. If no obscuration is found {@link #NONE} is returned.
    */
   public static CodeTable4678Obscuration getObscuration(final String code)
   {
      // NONE is the fallback and is kept when the loop finds no match.
      CodeTable4678Obscuration descriptor = NONE;

      for (CodeTable4678Obscuration d : values()) {
         if (d.getCode().equals(code)) {
            descriptor = d;
            break;
         }
      }

      return descriptor;
   }
}
