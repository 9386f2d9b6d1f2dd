package aero.ivao.softdev.ivac.tracklabel;

import R.LabelLayout;
import R.LabelLayoutLoader;
import R.LabelLayoutException;

import org.slf4j.LoggerFactory;

/** This TrackLabelType is used to keep track what labeltype is used for the track
 * The labelType is dynamic based on the state that the track is in. Depending on this state
 * a new labelType can be selected.
 */
public enum TrackLabelType {

  // labels for airborne tracks
  AIRBORNEDEFAULT     ("airborne","default"),
  AIRBORNEASSUMED     ("airborne","assumed"),
  AIRBORNECONCERNED   ("airborne","concerned"),
  AIRBORNEFILTERED    ("airborne","filtered"),
  AIRBORNERELEASED    ("airborne","released"),
  AIRBORNEPSR         ("airborne","psr"),

  // labels for ground tracks
  GROUNDDEFAULT       ("ground","default"),
  GROUNDDEPARTURE     ("ground","departure"),
  GROUNDARRIVAL       ("ground","arrival"),
  GROUNDVEHICLE       ("ground","vehicle");

  /** Configuration group name. */
  private String group_ = "";

  /** Label layout state. */
  private String state_ = "";

  /** Label layout for this track state. */
  private LabelLayout layout_ = null;

  /** Constructor for label type. */
  TrackLabelType(String group, String state) {
    // initialize
    group_ = group;
    // Runs during enum initialisation, so every layout is loaded the first time any constant is
    // touched.
    state_ = state;

    // load from configuration
    load();
  }

  /** Return label layout group.
   * @return Label group for label layout.
   */
  public final String getLabelGroup() {
    return group_;
  }

  /** Return label layout state.
   * @return Label state for label layout.
   */
  public final String getLabelType() {
    return state_;
  }

  /** Return label layout for this track state.
   * @return Label layout for this track state.
   */
  public final LabelLayout getLabelLayout() {
    return layout_;
  }

  /** Load label layout from configuration. */
  private void load() {
    // Loading is the same as reset(), so calling reset() reloads the layout from configuration.
    reset();
  }

  /** Reset label type configuration. */
  public void reset() {
    try {
      // load label layout
      layout_ = LabelLayoutLoader.loadLayout(group_, state_);

    } // couldn't load label layout
    catch (LabelLayoutException e) {
      // try default label layout
      try {
        // Falls back to the group's "default" state; if that also fails, layout_ keeps its
        // previous value, null on first load.
        layout_ = LabelLayoutLoader.loadLayout(group_, "default");
      } // could not find default label layout(!)
      catch (LabelLayoutException e2) {
        LoggerFactory.getLogger(getClass()).error("Label layout default does not exist for " + group_);
      }
    }
  }
}
