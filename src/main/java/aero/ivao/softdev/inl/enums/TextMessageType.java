/*
 * Lists six text message types: one unicast, one frequency and four broadcast variants.
 */
package aero.ivao.softdev.inl.enums;

public enum TextMessageType {
  UNICAST,
  FREQUENCY,
  BROADCAST,
  BROADCAST_PILOT,
  BROADCAST_ATC,
  BROADCAST_SUPERVISOR;
  
}
