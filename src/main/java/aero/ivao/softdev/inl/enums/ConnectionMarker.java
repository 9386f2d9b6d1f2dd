package aero.ivao.softdev.inl.enums;

 /** Marker interface.
  */
public interface ConnectionMarker {

}
