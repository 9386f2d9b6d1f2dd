package aero.ivao.softdev.common.weather;

import javax.annotation.concurrent.Immutable;

/**
 * Code table 4678 for weather precipitation used in MetARs.
 */
@Immutable
public enum CodeTable4678Precipitation
{
   DRIZZLE("DZ"),
   RAIN("RA"),
   SNOW("SN"),
   SNOW_GRAINS("SG"),
   ICE_CRYSTALS("IC"),
   ICE_PELLETS("PL"),
   HAIL("GR"),
   SMALL_HAIL("GS"),
   UNKNOWN_PRECIPITATION("UP"),
   NONE("");

   private final String code_;

   CodeTable4678Precipitation(String code)
   {
      code_ = code;
   }

   /**
    * Returns the String code use to identify this weather precipitation.
    * @return code used for recognizing this weather precipitation in a METAR.
    */
   public String getCode()
   {
      return code_;
   }

   /**
    * Returns the precipitation associated with the two character weather code used in a METAR. If no weather precipitation matches the given string, <i>NONE</i> is returned.
    * @param code The weather code used in a METAR.
    * @return The precipitation matching the two character weather code. If no precipitation is found {@link #NONE} is returned.
    */
   public static CodeTable4678Precipitation getPrecipitation(final String code)
   {
      CodeTable4678Precipitation descriptor = NONE;

      // The loop stops at the first match; every listed code is distinct.
      for (CodeTable4678Precipitation d : values()) {
         if (d.getCode().equals(code)) {
            descriptor = d;
            break;
         }

      }

      return descriptor;
   }
}
