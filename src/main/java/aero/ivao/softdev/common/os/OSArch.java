/*
 * Architectures OSInfo derives from os.arch, with UNKNOWN for any unmatched value.
 */
package aero.ivao.softdev.common.os;

public enum OSArch {
    X86, AMD64, SPARC, POWERPC32, POWERPC64, UNKNOWN;
}
