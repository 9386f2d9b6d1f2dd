package aero.ivao.softdev.common.weather;

import javax.annotation.concurrent.Immutable;

/**
 * Enumeration of directions in degree.
 */
@Immutable
public enum Direction
{
   N(0),
   NE(45),
   E(90),
   SE(135),
   S(180),
   SW(225),
   W(270),
   NW(315);

   private final int direction_;

   private static final float HALF_RESOLUTION = 22.5f;

   Direction(int direction)
   {
      direction_ = direction;
   }

   /**
    * The direction encoded as an integer.
    * 
    * @return A direction value between 0 and 360 matching the enum type.
    */
   public int getDirection()
   {
      return direction_;
   }

   /**
    * Returns the direction out of this enum type closest to the given direction.
    *  
    * @param direction Integer value between 0 and 360 indicating a heading.
    * @return The closest direction matching to the given direction.
    */
   public static Direction getClosestDirection(final int direction)
   {
      // Near north the 45 degree window around N would wrap past 0/360. Both the heading and every
      // constant are shifted 180 degrees so the N window becomes a plain interval. For 350: offset
      // -180 gives limits 147.5..192.5, and N becomes -180+360=180, so N is returned.
      float offset = 0.f;
      if (337.5 < direction) {
         offset = -180.f;
      } else if (direction < 22.5) {
         offset = 180.f;
      }

      final float lowerLimit = direction - HALF_RESOLUTION + offset;
      final float upperLimit = direction + HALF_RESOLUTION + offset;

      for (Direction d : values()) {
         float dir = d.getDirection() + offset;
         // A shifted value below zero is wrapped back into 0..360.
         if (dir < 0) {
            dir += 360;
         }
         
         // The bounds are strict, but an int heading never lands on an x.5 boundary, so at most
         // one constant matches.
         if (lowerLimit < dir && dir < upperLimit) {
            return d;
         }
      }

      // This should not happen for headings between 0 and 360
      return null;
   }
}
