/*
 * Classifies a hexadecimal Mode S address string: isInvalid parses it base 16 and hands the number
 * to isReserved, which matches fixed ranges and single values.
 */
package aero.ivao.softdev.ivac.tracker.track;

import org.slf4j.LoggerFactory;

public class ModeSAddressValidator {
    public static boolean isInvalid(final String hexModeS) {
        int address = 0;
        if (hexModeS == null || hexModeS.isEmpty()) {
            return true;
        }
        try {
            address = Integer.parseInt(hexModeS, 16);
        } catch (final NumberFormatException e) {
            LoggerFactory.getLogger(ModeSAddressValidator.class).error("Error: parsing Mode S address [{}]", hexModeS);
            LoggerFactory.getLogger(ModeSAddressValidator.class).error(e.toString());
            return true;
        }
        return !isReserved(address);
    }

    /**
     * Values up to 65535 and from 15728640 up return true before the switch; e.g. "FFFF" parses to
     * 65535 and stops at the first check, as does any negative value from a leading minus.
     */
    private static boolean isReserved(final int address) {
        if (address <= 65535) {
            return true;
        }
        if (address >= 15728640) {
            return true;
        }
        switch (address) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 23:
        case 342391:
        case 2311629:
        case 2396745:
        case 5040665:
        case 16777214:
        case 16777215:
            return true;
        default:
            return false;
        }
    }
}
