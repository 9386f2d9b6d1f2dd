package aero.ivao.softdev.ivac.tracklabelfield;

import aero.ivao.softdev.ivac.tracker.track.Track;

import javafx.scene.layout.Background;
import javafx.scene.layout.Border;
import javafx.scene.paint.Color;

/** An implementation of this class can be used to show the data of a target.
 * Each target on the radarscreen will show data like the callsign or the SSR code.
 * This functionality can be implemented in these fields.
 *
 */
public abstract class TrackLabelField {

  /** Track label field identifier. */
  private String fieldId = null;
  private String value = "";
  private String tag = "";
  private String prefix = "";
  private String format = "%s";
  private boolean unselected = true;
  private boolean hidden = false;
  private FieldUnits units = FieldUnits.DEFAULT;
  private String action = "";
  private String info = "";
  private String doubleAction = "";

  /** Default constructor with field identifier.
   * @param id Track label identifier.
   */
  public TrackLabelField(String id) {
    fieldId = id;
  }

  /** Return track label field identifier.
   * @return Track label field identifier.
   */
  public String getFieldId() {
    return fieldId;
  }

  /** Return text for this field.
   * @return String containing text for this field.
   */
  public String getText(Track track_) {
    // The prefix is always prepended to the stored value; the track is not used here.
    return getPrefix() + value;
  }

  /** Return tag text.
   * @return String containing tag text.
   */
  public String getTagText(){
    // An empty tag stays empty, without the prefix.
    return tag.isEmpty() ? tag : getPrefix() + tag;
  }

  /** Set tag text.
   * @param tag_ String containing tag text.
   */
  public void setTag(String tag_) {
    tag = tag_;
  }

  /** Get text prefix, if any.
   * @return Prefix text, possibly blank.
   */
  public String getPrefix() {
    return prefix;
  }

  /** Set text prefix.
   * @param prefix_ Prefix.
   */
  public void setPrefix(String prefix_) {
    prefix = prefix_;
  }

  /** Return format.
   * @return Format.
   */
  public String getFormat() {
    return format;
  }

  /** Set format.
   * @param format_ Format.
   */
  public void setFormat(String format_) {
    format = format_;
  }

  /**  Return unselected indicator.
   * @return Unselected indicator.
   */
  public boolean isUnselected() {
    return unselected;
  }

  /** Set unselected indicator.
   * @param unselected_ Unselected indicator.
   */
  public void setUnselected(boolean unselected_) {
    unselected = unselected_;
  }

  /** Returns whether field is hidden.
   * @return True if this field is hidden.
   */
  public boolean isHidden() {
    return hidden;
  }

  /** Set field hidden flag, meaning the field will be invisible.
   * @param hidden_ True if field is hidden.
   */
  public void setHidden(boolean hidden_) {
    hidden = hidden_;
  }

  /** Return field units.
   * @return Field units.
   */
  public FieldUnits getUnits() {
    return units;
  }

  /** Set field units specified by name. */
  public void setUnitsByName(String units_) {
    // Empty means DEFAULT; any other name must match a FieldUnits constant exactly, or valueOf
    // throws IllegalArgumentException.
    if (units_.isEmpty()) setUnits(FieldUnits.DEFAULT);
    else setUnits(FieldUnits.valueOf(units_));
  }

  /** Set field units.
   * @param units_ Field units.
   */
  public void setUnits(FieldUnits units_) {
    units = units_;
  }

  /** Return action string.
   * @return action action string.
   */
  public String getAction() {
    return action;
  }

  /** Set action string. */
  public void setAction(String action_) {
    action = action_;
  }

  /** Return info string.
   * @return info info string.
   */
  public String getInfo() {
    return info;
  }

  /** Set info string. */
  public void setInfo(String info_) {
    info = info_;
  }

  /** Return double action string.
   * @return doubleAction doubleACTION string.
   */
  public String getDoubleAction() {
    return doubleAction;
  }

  /** Set double action string.
   * @param doubleaction_ doubleACTION string.
   */
  public void setDoubleAction(String doubleaction_) {
    doubleAction = doubleaction_;
  }

  /** Return color for value text.
   * @param track_ Track.
   * @return Color.
   */
  public Color getColor(Track track_) {
     // Null means no field-specific color; subclasses override this and the background and border
     // methods.
     return null;
   }

  /** Return background color.
   * @param track_ Track.
   * @return Background.
   */
  public Background getBackground(Track track_) {
     return null;
  }

  /** Retrieve border.
   * @param track_ Track.
   * @return Border.
   */
 public Border getBorder(Track track_) {
   return null;
 }
}
