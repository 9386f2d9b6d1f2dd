package aero.ivao.softdev.ivl.internal.binary.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Read at runtime, so reflection can see these settings when it builds encoders for a field.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BinaryField {

    /**
     * Marker size meaning the field has no fixed length. A byte array with this size takes every
     * remaining byte of the buffer.
     */
    public static final int DYNAMIC_SIZE = -2;

    /**
     * The size of the field, in bytes.
     * @return The size of the field
     */
    public int size() default -1;

    /**
     * Whether to ignore that field
     * @return Whether to ignore that field
     */
    public boolean ignore() default false;

    /**
     * Returns the amount of bytes for the count field.
     * @return The amount of bytes for the count field.
     */
    public int sizeOfCountField() default 0;

    /**
     * Whether the string field is zero terminated rather than prefixed with a size field
     * @return Whether the string field is zero terminated rather than prefixed with a size field
     */
    public boolean zeroTerminated() default false;

    /**
     * The type of the field. It is used for complex field types such as
     * a list of hashes.
     * @return The type of the field
     */
    public Class<?> type() default Object.class;

}
