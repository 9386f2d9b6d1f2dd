package aero.ivao.softdev.common.weather;

import javax.annotation.concurrent.Immutable;

/**
 * Code table 4678 for weather descriptor used in MetARs.
 */
@Immutable
public enum CodeTable4678Descriptor
{
   SHALLOW("MI"),
   PATCHES("BC"),
   PARTIAL("PR"),
   LOW_DRIFTING("DR"),
   BLOWING("BL"),
   SHOWER("SH"),
   THUNDERSTORM("TS"),
   FREEZING("FZ"),
   NONE("");

   private final String code_;

   CodeTable4678Descriptor(String code)
   {
      code_ = code;
   }

   /**
    * Returns the String code use to identify this weather descriptor.
    * @return code used for recognizing this weather descriptor in a METAR.
    */
   public String getCode()
   {
      return code_;
   }

   /**
    * Returns the descriptor associated with the two character weather code used in a METAR. If no weather descriptor matches the given string, <i>NONE</i> is returned.
    * @param code The weather code used in a METAR.
    * @return The descriptor matching the two character weather code. If no descriptor is found {@link #NONE} is returned.
    */
   public static CodeTable4678Descriptor getDescriptor(final String code)
   {
      CodeTable4678Descriptor descriptor = NONE;

      for (CodeTable4678Descriptor d : values()) {
         // Calling equals on the constant's code keeps a null argument from throwing.
         if (d.getCode().equals(code)) {
            descriptor = d;
            break;
         }
      }

      return descriptor;
   }
}
