/*
 * Gathers weather flags from code-table values, each of the three record methods taking a
 * descriptor plus a value from one category. Flags are only ever set to true, so calls add up:
 * recording SHOWER with RAIN and then FREEZING with DRIZZLE leaves shower, rain, freezing and
 * drizzle all set. Values without a matching flag fall to a default branch and change nothing.
 */
package aero.ivao.softdev.common.weather;

public abstract class WeatherPhenomena
{
   // Special weather
   private boolean funnelClouds = false;

   // Descriptor
   private boolean thunderstorm = false;

   // Precipitation
   private boolean drizzle = false;

   private boolean rain = false;

   private boolean snow = false;

   private boolean snowGrains = false;

   private boolean iceCrystals = false;

   private boolean icePellets = false;

   private boolean hail = false;

   private boolean smallHail = false;

   // Descriptor
   private boolean freezing = false;

   private boolean shower = false;

   // Obscuration
   private boolean fog = false;

   /**
    * The descriptor and the precipitation are handled independently, so THUNDERSTORM with NONE
    * sets only thunderstorm. SHALLOW, UNKNOWN_PRECIPITATION and NONE leave every flag unchanged,
    * and a null argument makes the switch throw NullPointerException.
    */
   void recordPrecipitation(final CodeTable4678Descriptor descriptor, final CodeTable4678Precipitation precipitation)
   {
      switch (descriptor) {
      case FREEZING:
         freezing = true;
         break;
      case SHOWER:
         shower = true;
         break;
      case THUNDERSTORM:
         thunderstorm = true;
         break;
      default:
         break;
      }

      switch (precipitation) {
      case DRIZZLE:
         drizzle = true;
         break;
      case HAIL:
         hail = true;
         break;
      case ICE_CRYSTALS:
         iceCrystals = true;
         break;
      case ICE_PELLETS:
         icePellets = true;
         break;
      case RAIN:
         rain = true;
         break;
      case SMALL_HAIL:
         smallHail = true;
         break;
      case SNOW:
         snow = true;
         break;
      case SNOW_GRAINS:
         snowGrains = true;
         break;
      default:
         break;
      }
   }

   /**
    * Only THUNDERSTORM and FOG are recorded here, so MIST or HAZE leave every flag unchanged.
    */
   void recordObscuration(final CodeTable4678Descriptor descriptor, final CodeTable4678Obscuration obscuration)
   {
      switch (descriptor) {
      case THUNDERSTORM:
         thunderstorm = true;
         break;
      default:
         break;
      }

      switch(obscuration) {
      case FOG:
         fog = true;
         break;
      default:
         break;
      }
   }
   

   /**
    * Only THUNDERSTORM and FUNNEL_CLOUDS are recorded here, while SQUALLS, SANDSTORM and the other
    * values are ignored.
    */
   void recordOther(final CodeTable4678Descriptor descriptor, final CodeTable4678Other other)
   {
      switch (descriptor) {
      case THUNDERSTORM:
         thunderstorm = true;
         break;
      default:
         break;
      }

      switch (other) {
      case FUNNEL_CLOUDS:
         funnelClouds = true;
         break;
      default:
         break;
      }
   }
}
