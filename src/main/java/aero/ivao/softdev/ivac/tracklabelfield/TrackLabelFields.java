/*
 * Maps each label field identifier to the class that implements it. TrackLabelFieldFactory
 * upper-cases an identifier, resolves it here with valueOf and instantiates the returned class
 * through its no-argument constructor, so each listed class needs an accessible one. An identifier
 * with no matching constant makes valueOf throw IllegalArgumentException, which the factory
 * catches and turns into a null field.
 */
package aero.ivao.softdev.ivac.tracklabelfield;

import app.labelfields.SidField;
import app.labelfields.StarField;
import app.labelfields.TextField2;
import app.labelfields.Text2Field;
import app.labelfields.TrackNumberField;
import app.labelfields.TssrField;
import app.labelfields.VoiceField;
import app.labelfields.WarningField;
import app.labelfields.WtcField;
import app.labelfields.XcopField;
import app.labelfields.XflField;
import app.labelfields.AgateField;
import app.labelfields.AlertField;
import app.labelfields.ArwyField;
import app.labelfields.AspField;
import app.labelfields.AssrField;
import app.labelfields.AtypField;
import app.labelfields.CallsignField;
import app.labelfields.CflField;
import app.labelfields.CopnField;
import app.labelfields.CwpField;
import app.labelfields.DgateField;
import app.labelfields.DrwyField;
import app.labelfields.SectorLabelField;
import app.labelfields.DupeLabelField;
import app.labelfields.GroundSpeedLabelField;
import app.labelfields.ClimbDescentLabelField;
import app.labelfields.ModesLabelField;
import app.labelfields.NextAtcLabelField;
import app.labelfields.PelLabelField;
import app.labelfields.RflLabelField;
import app.labelfields.RocdLabelField;
import app.labelfields.RofLabelField;
import app.labelfields.SiLabelField;
import app.labelfields.AdepField;
import app.labelfields.AdesField;
import app.labelfields.AflField;

/** Enumeration of labelfields. */
public enum TrackLabelFields {
  /**
   * Constant names are the identifiers the factory matches case-insensitively, so a configured gs
   * resolves to GS.
   */
  ALERT(AlertField.class),
  WARNING(WarningField.class),
  ROF(RofLabelField.class),
  DUPE(DupeLabelField.class),
  CALLSIGN(CallsignField.class),
  TSSR(TssrField.class),
  ASSR(AssrField.class),
  AFL(AflField.class),
  CFL(CflField.class),
  GS(GroundSpeedLabelField.class),
  ROCD(RocdLabelField.class),
  CWP(CwpField.class),
  ASP(AspField.class),
  ADES(AdesField.class),
  ADEP(AdepField.class),
  ATYP(AtypField.class),
  WTC(WtcField.class),
  RFL(RflLabelField.class),
  XFL(XflField.class),
  XCOP(XcopField.class),
  PEL(PelLabelField.class),
  COPN(CopnField.class),
  NEXT(NextAtcLabelField.class),
  SI(SiLabelField.class),
  SID(SidField.class),
  STAR(StarField.class),
  VOICE(VoiceField.class),
  AGATE(AgateField.class),
  DGATE(DgateField.class),
  ARWY(ArwyField.class),
  DRWY(DrwyField.class),
  /**
   * The identifier IC selects ClimbDescentLabelField, because matching uses the constant name and
   * never the class name.
   */
  IC(ClimbDescentLabelField.class),
  MODES(ModesLabelField.class),
  DSA(SectorLabelField.class),
  TEXT2(Text2Field.class),
  TRACK(TrackNumberField.class),
  /**
   * TEXT and TEXT2 resolve to different classes, TextField2 and Text2Field respectively.
   */
  TEXT(TextField2.class);

  /**
   * Implementing class, fixed for each constant when the enum is initialized.
   */
  private Class<? extends TrackLabelField> fieldClass_;

  TrackLabelFields(final Class<? extends TrackLabelField> fieldClass) {
    fieldClass_ = fieldClass;
  }

  /**
   * Handed to the factory, which creates a new instance from it on every call.
   */
  public Class<? extends TrackLabelField> getLabelFieldClass() {
    return fieldClass_;
  }
}
