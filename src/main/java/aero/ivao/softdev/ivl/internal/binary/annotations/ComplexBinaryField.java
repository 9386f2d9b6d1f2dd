package aero.ivao.softdev.ivl.internal.binary.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the fields as a complex field. Meaning that further parsing of
 * the type will be conducted to determine binary representation.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ComplexBinaryField {

}
