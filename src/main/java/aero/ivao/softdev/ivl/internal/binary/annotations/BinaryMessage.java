package aero.ivao.softdev.ivl.internal.binary.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class as a message which then can be serialized to bytes
 * and deserialized from bytes.<br>
 * Internally it serializes them directly like they're represented
 * in memory, using the order of their declaration.<br>
 *
 * WARNING: USE ONLY PRIMITIVES IN BINARY MESSAGES
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BinaryMessage {

}
