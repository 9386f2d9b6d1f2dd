package aero.ivao.softdev.ivac.tracklabelfield;

/** Factory for track label fields. */
public final class TrackLabelFieldFactory {

  /** Creates an instance of the labelfield.
   * @param fieldId Identifier of the label field.
   * @return Instance of label field.
   */
  public static TrackLabelField createField(final String fieldId){
    final TrackLabelFields field;
    try {
      // construct field type
      field = TrackLabelFields.valueOf(fieldId.toUpperCase());
      final Class<? extends TrackLabelField> fieldClass = field.getLabelFieldClass();

      // create new instance of label field
      return fieldClass.newInstance();

    } // error has occurred in creating the label field
    catch (InstantiationException | IllegalAccessException | IllegalArgumentException e) {
    }
    // return null to indicate error
    return null;
  }
}
