package aero.ivao.softdev.common.weather;

import javax.annotation.concurrent.Immutable;

/**
 * A single cloud layer with its base height and coverage.
 */
@Immutable
public class CloudLayer
{
   /** Base height of the cloud layer. */
   private final double height;

   /** Fraction of the sky covered with clouds. */
   private final double coverage;

   /**
    * No range check is done here; only Clouds.addLayer rejects coverage outside [0..1].
    */
   public CloudLayer(final double height, final double coverage)
   {
      this.height = height;
      this.coverage = coverage;
   }

   public double getHeight()
   {
      return height;
   }

   public double getCoverage()
   {
      return coverage;
   }
}
