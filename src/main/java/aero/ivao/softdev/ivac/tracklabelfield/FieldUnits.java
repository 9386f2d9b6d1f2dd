/*
 * Units a label field can carry; altitude formatting treats DEFAULT as FL.
 */
package aero.ivao.softdev.ivac.tracklabelfield;

/** Units for fields. */

public enum FieldUnits {

  DEFAULT,
  FL,
  FL100,
  FL10,
  FLM,
  N,
  KTS,
  N10,
  KTS10,
  KMH,
  K,
  KMH100,
  K100,
  KMH10,
  K10,
  ERROR;

}
