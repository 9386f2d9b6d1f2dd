/*
 * Operating system families OSInfo matches from os.name, with UNKNOWN for unmatched names.
 */
package aero.ivao.softdev.common.os;

public enum OSFamily {
    WINDOWS, BSD, SOLARIS, LINUX, MACOSX, UNKNOWN;
}
