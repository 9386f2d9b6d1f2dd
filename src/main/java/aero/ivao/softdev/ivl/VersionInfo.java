/*
 * Constants naming the voice library and its version; STRING_VERSION joins the three numbers with
 * dots.
 */
package aero.ivao.softdev.ivl;

public interface VersionInfo {

    String PROGRAM_FULL_NAME = "IVAO Voice Library";
    String PROGRAM_NAME = "IVL";

    int VERSION_MAJOR = 0;
    int VERSION_MINOR = 0;
    int VERSION_REVISION = 1;
    String STRING_VERSION = VERSION_MAJOR + "." + VERSION_MINOR + "." + VERSION_REVISION;
}
