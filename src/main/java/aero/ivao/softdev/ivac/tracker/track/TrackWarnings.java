package aero.ivao.softdev.ivac.tracker.track;

/** Warnings for situations detected on a track. */
public class TrackWarnings {

  /** SSR code assigned? */
  private boolean hasSsr_ = false;

  /** Duplicate detected. */
  private boolean duplicate_ = false;

  /** Generic warning. */
  private boolean warning_ = false;

  /** Track marked. */
  private boolean marked_ = false;

  /** Address not valid. */
  private boolean address_ = false;

  /** Ground track. */
  private boolean ground_ = false;

  /** Track subject to radar assist. */
  private boolean radarAssist_ = false;

  /** Radar assist text. */
  private String radarAssistText_ = "";

  /** SSR code. */
  private String ssrCode_ = "";

  /** Describe trackLabelWarnings in a concise string for board feedback.
   * @return Concise string of warnings.
   */
  public final String getValue() {
    // build logical string of warning booleans
    String warning = (radarAssist_ ? radarAssistLabel() : "");
    // Order is fixed: radar assist text, then $, D, W, A, G and the SSR code, so the board reads
    // them by position.
    warning += (marked_ ? "$" : "");
    warning += (duplicate_ ? "D" : "");
    warning += (warning_ ? "W" : "");
    warning += (address_ ? "A" : "");
    warning += (ground_ ? "G" : "");
    // The SSR part reuses the letter "A" as prefix, so "A" alone is the address flag and "A"
    // followed by the code is the SSR code.
    warning += (hasSsr_ ? "A" + ssrCode_ : "");
    return warning;
  }

  /** Set ssr code.
   * @param ssr SSR code.
   */
  public void setSsrCode(String ssr) {
    ssrCode_ = ssr;
    // The SSR part of getValue() is shown only for a non-empty code; a null argument throws here.
    hasSsr_ = !ssrCode_.isEmpty();
  }

  /** Set duplicate detected.
   * @param dupe True indicates duplicate detected.
   */
  public void setDuplicate(boolean dupe) {
    duplicate_ = dupe;
  }

  public boolean isDuplicate() {
    return duplicate_;
  }

  /** Set address warning.
   * @param address True in case of an address warning.
   */
  public void setAddress(boolean address) {
    address_ = address;
  }

  /** Set Radar Assist.
   * @param RA True in case of radar assist.
  */
  public void setAcasAlert(boolean RA) {
    radarAssist_= RA;
  }

  /** Return Radar Assist label, and empty string in case there is no RA.
   * @return RA text for tracklabel, the alternative text if set.
   */
  public String radarAssistLabel() {
    if (!radarAssist_) return "";
    // The label ends in a space so the following warning letters stay apart.
    if (radarAssistText_ != null && !radarAssistText_.isEmpty()) return radarAssistText_ + " ";
    else return "RA ";
  }

  /** Set Radar Assist alternative text.
   * @param RAtext Alternative RA text.
  */
  public void setAcasText(String RAtext ) {
    radarAssistText_= RAtext;
  }
}
