/*
 * Widens a signed Byte, Short or Integer to a larger type holding its unsigned value, so Byte -1
 * becomes Integer 255; other Number types are rejected.
 */
package aero.ivao.softdev.ivl.internal.binary.encoding;

public class UnsignedEncoder {

    public static Number toUnsigned(Number number) {
        if ( number instanceof Byte ) {
            return number.intValue() & 0xFF;
        } else if ( number instanceof Short ) {
            return number.intValue() & 0xFFFF;
        } else if ( number instanceof Integer ) {
            return number.longValue() & 0xFFFFFFFFl;
        } else {
            throw new IllegalArgumentException( "Unable to convert type to unsigned" );
        }
    }

}
