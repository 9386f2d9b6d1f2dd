package aero.ivao.softdev.common.weather;

import javax.annotation.concurrent.Immutable;

/**
 * Code table 4678 for weather intensity used in MetARs.
 */
@Immutable
public enum CodeTable4678Intensity
{
   LIGHT("-"),
   MODERATE(""),
   HEAVY("+"),
   VINCITY("VC");

   private final String code_;

   CodeTable4678Intensity(String code)
   {
      code_ = code;
   }

   /**
    * Returns the String code use to identify this weather intensity.
    * @return code used for recognizing this weather intensity in a METAR.
    */
   public String getCode()
   {
      return code_;
   }

   /**
    * Returns the intensity associated with the intensity code used in a METAR. If no weather intensity matches the given string, <i>MODERATE</i> is returned.
    * @param code The intensity code used in a METAR.
    * @return The intensity matching the intensity code. If no intensity is found {@link #MODERATE} is returned.
    */
   public static CodeTable4678Intensity getIntensity(final String code)
   {
      CodeTable4678Intensity intensity = MODERATE;

      // The first exact, case-sensitive match wins. "-" gives LIGHT and "VC" gives VINCITY.
      for (CodeTable4678Intensity i : values()) {
         if (i.getCode().equals(code)) {
            intensity = i;
            break;
         }
      }

      return intensity;
   }
}
