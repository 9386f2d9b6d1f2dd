package aero.ivao.softdev.common.os;

import java.util.Locale;

public class OSInfo {

    /**
     * Get the OS family.
     * 
     * @return OS family
     */
    public static OSFamily getOSFamily() {
        // The property can be unset, so a null name maps to UNKNOWN instead of throwing.
        String osName = System.getProperty("os.name");
        if (osName == null)
            return OSFamily.UNKNOWN;
        // A fixed English locale keeps case mapping stable. Under a Turkish default locale,
        // "LINUX" would lowercase to a dotless i and miss the match.
        osName = osName.toLowerCase(Locale.ENGLISH);
        if (osName.contains("windows"))
            return OSFamily.WINDOWS;
        if (osName.contains("linux"))
            return OSFamily.LINUX;
        if (osName.contains("mac os"))
            return OSFamily.MACOSX;
        if (osName.contains("bsd"))
            return OSFamily.BSD;
        if (osName.contains("solaris") || osName.contains("sunos"))
            return OSFamily.SOLARIS;

        return OSFamily.UNKNOWN;
    }

    /**
     * Get the OS version.
     * 
     * @return OS version
     */
    public static String getOSVersion() {
        // May be null when the os.version property is unset.
        return System.getProperty("os.version");
    }

    /**
     * Get the OS CPU architecture.
     * 
     * @return OS architecture
     */
    public static OSArch getOSArch() {
        // A missing os.arch property gives UNKNOWN.
        String osArch = System.getProperty("os.arch");
        if (osArch == null)
            return OSArch.UNKNOWN;

        osArch = osArch.toLowerCase(Locale.ENGLISH);
        if ("x86".equalsIgnoreCase(osArch) || "i386".equalsIgnoreCase(osArch))
            return OSArch.X86;
        if ("amd64".equalsIgnoreCase(osArch) || "x86_64".equalsIgnoreCase(osArch))
            return OSArch.AMD64;
        if ("ppc".equalsIgnoreCase(osArch) || "powerpc".equalsIgnoreCase(osArch))
            return OSArch.POWERPC32;
        if ("ppc64".equalsIgnoreCase(osArch))
            return OSArch.POWERPC64;
        // This is a prefix match, so variants such as "sparcv9" also map to SPARC.
        if (osArch.startsWith("sparc"))
            return OSArch.SPARC;

        return OSArch.UNKNOWN;
    }

    /**
     * Get OS bitness.
     * 
     * This method detects OS bitness with os.arch system property using following
     * processors:
     * <ul>
     * <li>amd64: 64 bit
     * <li>ppc64: 64 bit
     * <li>Every other is 32 bit
     * </ul>
     * 
     * @return OS bits
     */
    public static int getOSBits() {
        // Only AMD64 and POWERPC64 report 64. SPARC, UNKNOWN and unrecognised names such as
        // "aarch64" all report 32.
        switch (getOSArch()) {
        case AMD64:
        case POWERPC64:
            return 64;
        default:
            return 32;
        }
    }
}
