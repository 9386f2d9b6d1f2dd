/*
 * Single enum instance holding a settable theme name, initially "graphite".
 */
package aero.ivao.softdev.commons.javafx;

public enum FXFramework {
  INSTANCE();

  private String theme_ = "graphite";

  public String getTheme() {
    return theme_;
  }

  public void setTheme(String theme) {
    theme_ = theme;
  }
}
