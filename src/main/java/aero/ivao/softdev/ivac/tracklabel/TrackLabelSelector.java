package aero.ivao.softdev.ivac.tracklabel;

import R.LabelLayout;

import aero.ivao.softdev.ivac.tracker.track.PlotType;
import aero.ivao.softdev.ivac.tracker.track.Track;
import aero.ivao.softdev.ivac.tracker.track.TrackState;

/** Class that decides the label type to be used on the target. */
public class TrackLabelSelector {

  /** Label type for label layout. */
  private TrackLabelType labelType = TrackLabelType.AIRBORNEPSR;

  /** Return label type to use for this track.
   * @return Label type to use for this track.
   */
  public final TrackLabelType getLabelType() {
    return labelType;
  }

  /** Return label layout to use for this track.
   * @return Label layout to use for this track.
   */
  public final LabelLayout getLineSet() {
    return labelType.getLabelLayout();
  }

  /** Update current label type based on track state.
   * @param track Track instance.
   */
  public void update(Track track) {
    TrackLabelType currentLabelType = labelTypeFor(track);
    // Only writes on a change, keeping the synchronized setter off the per-update path.
    if (labelType == null || (currentLabelType != labelType)) setLabelType(currentLabelType);
  }

  /** Set last selected tracklabel on the target.
   * @param labeltype Track label type.
   */
  public synchronized void setLabelType(TrackLabelType labeltype) {
    labelType = labeltype;
  }

  /** Retrieves the correct Tracklabeltype based on the current state of the track. This state can be changed in any moment.
   * @return the new labelType
   */
  private TrackLabelType labelTypeFor(Track track) {

    // get correct label layout
    if (track.getCurrentPlot().onGround){
      // ground tracks
      if (track.isNearerArrival()){
        // Arrival is checked before departure, so a ground track that is nearer both shows the
        // arrival label.
        return TrackLabelType.GROUNDARRIVAL;
      }
      if (track.isNearerDeparture()){
        return TrackLabelType.GROUNDDEPARTURE;
      }
      return TrackLabelType.GROUNDDEFAULT;
    }
    else {
      // airborne tracks

      // PSR only
      if (track.getPlotType() == PlotType.PRI) return TrackLabelType.AIRBORNEPSR;

      // SSR tracks
      if (track.isAssumed()) return TrackLabelType.AIRBORNEASSUMED;
      // Order sets precedence: assumed, then concerned, then altitude-filtered, then released.
      if (track.getTrackState() == TrackState.CONCERNED) return TrackLabelType.AIRBORNECONCERNED;
      if (track.isFilteredByAltitude()) return TrackLabelType.AIRBORNEFILTERED;
      if (track.getTrackState() == TrackState.RELEASED) return TrackLabelType.AIRBORNERELEASED;

      // default otherwise
      return TrackLabelType.AIRBORNEDEFAULT;
    }
  }
}
