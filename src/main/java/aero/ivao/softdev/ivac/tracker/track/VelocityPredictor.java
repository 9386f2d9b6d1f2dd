package aero.ivao.softdev.ivac.tracker.track;

import aero.ivao.softdev.ivac.configuration.Configuration;

/** This class stores a predicted plot position by looking at the bearing to the current plot position from
 * the previous plot position and the ground speed of the track.
 * Calculating the velocity bearing can only be done between 2 plot positions. If the plot position of the track is not moving, the velocity bearing can't be determined.
 * Therefore it is necessary to flag whether the predicted position is valid or not.
 */
public class VelocityPredictor {

  /** Track instance. */
  private Track track = null;

  /** Predicted plot X coordinate. */
  private double predictedX = 0.0;

  /** Predicted plot Y coordinate. */
  private double predictedY = 0.0;

  /** Velocity predictor validity. */
  private boolean valid = false;

  /** Default constructor requiring track instance. */
  public VelocityPredictor(Track track_) {
    track = track_;
  }

  /** Return predicted plot X coordinate. */
  public final double getPredictedX() {
    return predictedX;
  }

  /** Return predicted plot Y coordinate. */
  public final double getPredictedY() {
    return predictedY;
  }

  /** Returns velocity predictor validity. */
  public final boolean isValid() {
    return valid;
  }

  /** Update velocity predicted position. */
  public void update() {
    // no velocity predicted position without track plot and history
    if (track.getPreviousPlot() != null && track.getCurrentPlot() != null && track.isPlotted()) {

      // velocity vector only for tracks as configured
      if ((!Configuration.SDD_VELO_ALL && !Configuration.SDD_VELO_ASSUMED && !track.alarmed)
         || (!Configuration.SDD_VELO_ALL && Configuration.SDD_VELO_ASSUMED && !track.isAssumed() && !track.alarmed)) {
        // With neither VELO_ALL nor VELO_ASSUMED set, only alarmed tracks get a vector; with
        // VELO_ASSUMED only, assumed or alarmed tracks do.
        valid = false; // invalidate
        return;
      }

      // current position is the same as previous (not moved yet), don't predict
      if (track.getCurrentPlot().posX == track.getPreviousPlot().posX && track.getCurrentPlot().posY == track.getPreviousPlot().posY) {
        valid = false; // invalidate
        return;
      }

      // velocity vector is based on groundspeed, i.e. distance to travel in one minute
      double dist = Configuration.SDD_VELO_SIZE * ((double) track.getCurrentPlot().groundSpeed / 60.0); // projected distance
      // Bearing is measured clockwise from +Y (up), so sin gives the X offset and cos the Y offset
      // below.
      double track = calculateBearing(this.track.getPreviousPlot().posX, this.track.getPreviousPlot().posY, this.track.getCurrentPlot().posX, this.track.getCurrentPlot().posY);

      // running estimate of projected (x,y) plot location
      predictedX = this.track.getCurrentPlot().posX + Math.sin(track * Math.PI / 180.0) * dist;
      predictedY = this.track.getCurrentPlot().posY + Math.cos(track * Math.PI / 180.0) * dist;
      valid = true;
    }
    else valid = false; // invalid
  }

  /** Calculate bearing between two points based on Cartesian coordinates relative to Euclidean opposed to loxodromic angle.
   * @param startX Starting X coordinate.
   * @param startY Starting Y coordinate.
   * @param endX End X coordinate.
   * @param endY End Y coordinate.
   * @return Loxodromic angle relative to 0 (up=north).
   */
  private double calculateBearing(double startX, double startY, double endX, double endY) {
    // convert Euclidean to loxodromic angle taking 0 (north/up) as input.
    double track = Math.atan2(1,0) - Math.atan2(endY-startY,endX-startX);
    // atan2(1,0) is pi/2, so the result is pi/2 minus the math angle; e.g. a move straight along
    // +X gives 90 degrees.
    track = (track*180)/Math.PI; // radians to degrees
    // The difference can fall below zero (down to -pi/2 before conversion), so it is wrapped into
    // 0..360.
    if (track < 0) track += 360; // negative to circle

    return track;
  }
}
