/*
 * Enumerates connection setting keys; SERVER, PORT and CHANNEL are marked deprecated.
 */
package aero.ivao.softdev.ivl.enums;

public enum ConnectionFields
{
    USER_NAME,
    USER_ID,
    PASSWORD,
    URL,

    @Deprecated
    SERVER,
    @Deprecated
    PORT,
    @Deprecated
    CHANNEL

}
